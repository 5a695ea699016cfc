/*
 * Dialog key listener that reports every key event as handled, so keys such as Back never get the
 * dialog's default handling.
 */
package com.jalrania.battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BlockKeyListener implements DialogInterface.OnKeyListener {

    final RefinePanel panel;

    BlockKeyListener(RefinePanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
