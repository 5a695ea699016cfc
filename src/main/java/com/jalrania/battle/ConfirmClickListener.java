/*
 * Handles the positive button of the exit-seclusion dialog by closing the dialog and returning to
 * the game's main screen.
 */
package com.jalrania.battle;

import android.content.DialogInterface;

import com.jalrania.MainActivity;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final SeclusionPanel owner;

	ConfirmClickListener(SeclusionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		MainActivity.getInstance().setCurScreen(
				MainActivity.getInstance().getGame().getMainScreen());
	}
}
