package com.jalrania.battle;

import android.content.DialogInterface;

/**
 * A fabao chooser closed without a choice clears the battle's dialog, so the next tap opens one.
 */
class ChooserCancelListener implements DialogInterface.OnCancelListener {

	final BattleView owner;

	ChooserCancelListener(BattleView owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.dialog = null;
	}
}
