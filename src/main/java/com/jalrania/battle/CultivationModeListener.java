/*
 * Touch handler for the first retreat-type option, which is checked by default. On release it
 * checks the tapped option and sets the view's mode back to 0.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.view.RadioOption;

class CultivationModeListener implements View.OnTouchListener {
	final RetreatView outer;

	CultivationModeListener(RetreatView retreatView) {
		outer = retreatView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			((RadioOption)v).setChecked(true);
			outer.mode=0;
		}
		return true;
	}
}
