/*
 * Doubles the current stake on release, capped at the player's spirit stones, then refreshes the
 * total line and the duration derived from it through updateDuration.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.MainActivity;
import com.jalrania.model.CultivationStats;

class MultiplyBy2Listener implements View.OnTouchListener {
	final RetreatView outer;

	MultiplyBy2Listener(RetreatView retreatView) {
		outer = retreatView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			CultivationStats stats=MainActivity.getInstance().getGame().getStats();

			// With a stake of 1000 and 1500 stones the result is min(2000, 1500) = 1500. A stake
			// of 0 stays 0 however often this is tapped.
			outer.stake = Math.min(outer.stake *2L, stats.getSpiritStones());
			outer.totalView.setText("灵石总计："+outer.stake);

			outer.updateDuration();
		}
		return true;
	}
}
