package com.jalrania.view;

import java.util.TimerTask;

class SlotFlashResetTask extends TimerTask {
	final BattleSlotView slot;
		
	SlotFlashResetTask(BattleSlotView s) {
		super();
		slot = s;
	}
	
	@Override
	public void run() {
		// One-shot task: it clears the flash from the timer thread, so it uses postInvalidate.
		slot.flashing = false;
		slot.postInvalidate();
	}

}
