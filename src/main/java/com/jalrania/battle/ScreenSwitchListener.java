/*
 * Touch listener that, when a finger lifts, sets MainActivity's current screen back to the game's
 * main screen, and consumes every touch event it receives.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.MainActivity;

class ScreenSwitchListener implements View.OnTouchListener {
	final StatusLayout owner;

	ScreenSwitchListener(StatusLayout owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent touchEvent) {
		if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
			MainActivity.getInstance().setCurScreen(MainActivity.getInstance().getGame().getMainScreen());
		}

		return true;
	}
}
