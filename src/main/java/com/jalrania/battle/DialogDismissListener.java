/*
 * Dialog button listener that dismisses the dialog whichever button was pressed, since the which
 * argument is never checked.
 */
package com.jalrania.battle;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final RefinePanel panel;

    DialogDismissListener(RefinePanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
