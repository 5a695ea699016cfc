/*
 * Touch handler for the fourth retreat-type option. On release it checks the tapped RadioOption
 * and sets the view's mode to 3, which startRetreat saves.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.view.RadioOption;

class BodyModeListener implements View.OnTouchListener {
	final RetreatView outer;

	BodyModeListener(RetreatView retreatView) {
		outer = retreatView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			((RadioOption)v).setChecked(true);
			outer.mode=3;
		}
		return true;
	}
}
