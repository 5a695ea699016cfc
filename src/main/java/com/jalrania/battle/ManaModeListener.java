/*
 * Touch handler for the third retreat-type option. On release it checks the tapped RadioOption and
 * sets the view's mode to 2, which startRetreat saves.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.view.RadioOption;

class ManaModeListener implements View.OnTouchListener {
	final RetreatView outer;

	ManaModeListener(RetreatView retreatView) {
		outer = retreatView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			((RadioOption)v).setChecked(true);
			outer.mode=2;
		}
		return true;
	}
}
