/*
 * Storage bag back-image handler: on finger release the app shows the game's main screen.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.MainActivity;

class ReturnTouchListener implements View.OnTouchListener {
	final StorageBagPanel owner;

	ReturnTouchListener(StorageBagPanel owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			MainActivity.getInstance().setCurScreen(
					MainActivity.getInstance().getGame().getMainScreen());
		}
		// True keeps the gesture, so ACTION_UP arrives here.
		return true;
	}
}
