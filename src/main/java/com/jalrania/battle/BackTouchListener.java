/*
 * Touch handler for the back image on the retreat setup screen: on finger lift it switches the
 * current screen to the game's main screen, and it consumes every touch event.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.MainActivity;

class BackTouchListener implements View.OnTouchListener {
	final RetreatView outer;

	BackTouchListener(RetreatView retreatView) {
		outer = retreatView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			MainActivity.getInstance().setCurScreen(MainActivity.getInstance().getGame().getMainScreen());
		}
		return true;
	}
}
