/*
 * Reports every key on the exit-seclusion dialog as handled.
 */
package com.jalrania.battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ConsumeKeyListener implements DialogInterface.OnKeyListener {
	final SeclusionPanel owner;

	ConsumeKeyListener(SeclusionPanel owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int i,
			KeyEvent keyEvent) {
		// Back included, no key reaches the dialog's own key handling.
		return true;
	}
}
