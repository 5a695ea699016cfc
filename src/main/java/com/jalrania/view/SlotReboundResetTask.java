package com.jalrania.view;

class SlotReboundResetTask implements Runnable {
	final BattleSlotView slot;
		
	SlotReboundResetTask(BattleSlotView s) {
		super();
		slot = s;
	}
	
	@Override
	public void run() {
		// One-shot task, posted to the slot: it clears the rebound label and asks for a redraw.
		slot.rebounding = false;
		slot.postInvalidate();
	}

}
