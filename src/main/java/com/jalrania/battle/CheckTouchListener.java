package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.view.RadioOption;

class CheckTouchListener implements View.OnTouchListener {
	final RetreatView owner;

	CheckTouchListener(RetreatView retreatview) {
		this.owner = retreatview;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// Action 1 is ACTION_UP. On release the option becomes checked and the owner's selected
		// type becomes 1.
		if (motionevent.getAction() == 1) {
			((RadioOption) view).setChecked(true);
			this.owner.selectedType = 1;
		}
		return true;
	}
}
