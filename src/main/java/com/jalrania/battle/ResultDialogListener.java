/*
 * Click handler for the battle result dialog.
 */
package com.jalrania.battle;

import android.content.DialogInterface;

import com.jalrania.MainActivity;

class ResultDialogListener implements DialogInterface.OnClickListener {

final BattleView owner;


ResultDialogListener(BattleView bv) {
owner = bv;
}

public void onClick(DialogInterface dialog, int which) {
dialog.dismiss();
	// With no treasures left the player is offered a restart; otherwise play returns to the travel
	// screen.
	if (owner.role.getFabaoList().size() == 0) {
		owner.showRestartDialog();
	} else {
		MainActivity.getInstance().setCurScreen(MainActivity.getInstance().getGame().getTravelScreen());
	}
}
}
