/*
 * Selects the 100 preset on release. It sets the stake outright rather than scaling it, caps it at
 * the player's spirit stones, then refreshes the total and duration lines.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.MainActivity;
import com.jalrania.model.CultivationStats;
import com.jalrania.view.RadioOption;

class Stake100Listener implements View.OnTouchListener {
	final RetreatView retreatView;

	Stake100Listener(RetreatView retreatView) {
		this.retreatView = retreatView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			((RadioOption)v).setChecked(true);
			CultivationStats stats=MainActivity.getInstance().getGame().getStats();

			// This resets any multiplied stake back to 100. With 45 stones the stake becomes 45,
			// which updateDuration turns into 9 minutes, shown as 9分钟.
			retreatView.stake =Math.min(100L, stats.getSpiritStones());
			retreatView.totalView.setText("灵石总计："+retreatView.stake);
			retreatView.updateDuration();
		}
		return true;
	}
}
