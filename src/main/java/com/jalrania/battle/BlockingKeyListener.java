/*
 * Dialog key listener that reports every key as handled, so no key press, Back included, reaches
 * the dialog.
 */
package com.jalrania.battle;

import android.content.DialogInterface;

class BlockingKeyListener implements android.content.DialogInterface.OnKeyListener {

final BattleView owner;


BlockingKeyListener(BattleView bv) {
owner = bv;
}

public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {return true;}
}
