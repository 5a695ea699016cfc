/*
 * On finger release, checks the touched radio option and sets the retreat view's mode to 1; the
 * touched view must be a RadioOption, or the cast throws.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.view.RadioOption;

class SpiritSenseModeListener implements View.OnTouchListener {
	final RetreatView container;

	SpiritSenseModeListener(RetreatView retreatView) {
		container = retreatView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			((RadioOption)v).setChecked(true);
			container.mode=1;
		}
		return true;
	}
}
