/*
 * Multiplies the current stake by five on release, capped at the player's spirit stones, then
 * refreshes the total line and the duration derived from it through updateDuration.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.MainActivity;
import com.jalrania.model.CultivationStats;

class MultiplyBy5Listener implements View.OnTouchListener {
	final RetreatView outer;

	MultiplyBy5Listener(RetreatView retreatView) {
		outer = retreatView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			CultivationStats stats=MainActivity.getInstance().getGame().getStats();

			// With a stake of 100 and 10000 stones the result is 500, which updateDuration turns
			// into 100 minutes, shown as 1小时40分钟.
			outer.stake = Math.min(outer.stake *5L, stats.getSpiritStones());
			outer.totalView.setText("灵石总计："+outer.stake);

			outer.updateDuration();
		}
		return true;
	}
}
