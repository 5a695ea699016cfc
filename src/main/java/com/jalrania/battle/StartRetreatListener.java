/*
 * Forwards a finger lift on the start button to RetreatView.startRetreat, which does nothing if a
 * retreat is already recorded. Every touch event is consumed.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

class StartRetreatListener implements View.OnTouchListener {
	final RetreatView outer;

	StartRetreatListener(RetreatView retreatView) {
		outer = retreatView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			outer.startRetreat();
		}
		return true;
	}
}
