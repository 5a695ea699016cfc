/*
 * Ends seclusion through the owning panel when a finger lifts off the exit button, consuming the
 * whole gesture so that the release arrives here.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

class ExitSeclusionTouchListener implements View.OnTouchListener {
	final SeclusionPanel owner;

	ExitSeclusionTouchListener(SeclusionPanel owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			owner.exitSeclusion();
		}
		return true;
	}
}
