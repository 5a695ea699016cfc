/*
 * Multiplies the current stake by ten on release, capped at the player's spirit stones, then
 * refreshes the total line and the derived duration through updateDuration.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.MainActivity;
import com.jalrania.model.CultivationStats;

class MultiplyBy10Listener implements View.OnTouchListener {
	final RetreatView outer;

	MultiplyBy10Listener(RetreatView retreatView) {
		outer = retreatView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			CultivationStats stats=MainActivity.getInstance().getGame().getStats();

			// With a stake of 100 and 600 stones the result is min(1000, 600) = 600. The preset
			// radio option stays checked even though the stake no longer matches it.
			outer.stake = Math.min(outer.stake *10L, stats.getSpiritStones());
			outer.totalView.setText("灵石总计："+outer.stake);

			outer.updateDuration();
		}
		return true;
	}
}
