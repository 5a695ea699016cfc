/*
 * Returns the seclusion panel's back image to the game's main screen when the finger lifts.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.MainActivity;

class ClosePanelTouchListener implements View.OnTouchListener {
	final SeclusionPanel owner;

	ClosePanelTouchListener(SeclusionPanel owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			MainActivity.getInstance().setCurScreen(
					MainActivity.getInstance().getGame().getMainScreen());
		}
		// True claims the whole gesture, so ACTION_UP is delivered here.
		return true;
	}
}
