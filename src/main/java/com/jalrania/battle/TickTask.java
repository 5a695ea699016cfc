/*
 * Timer task that posts each tick to the current activity's UI thread, where view updates must
 * run.
 */
package com.jalrania.battle;

import com.engine.activity.Base;

import java.util.TimerTask;

class TickTask extends TimerTask {
	final SeclusionPanel owner;

	TickTask(SeclusionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Base.getCurrent().runOnUiThread(new TickRunnable(this));
	}
}
