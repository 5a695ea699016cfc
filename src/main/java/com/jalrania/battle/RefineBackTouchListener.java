/*
 * Back-image handler for the refining panel: on release it hands slotted treasures back to the
 * stats list, then shows the main screen.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.MainActivity;

class RefineBackTouchListener implements View.OnTouchListener {
	final RefinePanel owner;

	RefineBackTouchListener(RefinePanel owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			owner.collectFabaos();
			MainActivity.getInstance().setCurScreen(
					MainActivity.getInstance().getGame().getMainScreen());
		}
		// True keeps the gesture here.
		return true;
	}
}
