package com.jalrania.view;

import java.util.TimerTask;

class SlotReboundResetTask extends TimerTask {
	final BattleSlotView slot;
		
	SlotReboundResetTask(BattleSlotView s) {
		super();
		slot = s;
	}
	
	@Override
	public void run() {
		// One-shot task: it clears the rebound label from the timer thread, so it uses
		// postInvalidate.
		slot.rebounding = false;
		slot.postInvalidate();
	}

}
