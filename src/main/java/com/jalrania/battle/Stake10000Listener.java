/*
 * Selects the 10000 preset on release. It sets the stake outright rather than scaling it, caps it
 * at the player's spirit stones, then refreshes the total and duration lines.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.MainActivity;
import com.jalrania.model.CultivationStats;
import com.jalrania.view.RadioOption;

class Stake10000Listener implements View.OnTouchListener {
	final RetreatView outer;

	Stake10000Listener(RetreatView retreatView) {
		outer = retreatView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			((RadioOption)v).setChecked(true);
			CultivationStats stats=MainActivity.getInstance().getGame().getStats();

			// This replaces any multiplied stake. With 3500 stones the stake becomes 3500, which
			// updateDuration turns into 700 minutes, shown as 11小时40分钟.
			outer.stake =Math.min(10000L, stats.getSpiritStones());
			outer.totalView.setText("灵石总计："+outer.stake);
			outer.updateDuration();
		}
		return true;
	}
}
