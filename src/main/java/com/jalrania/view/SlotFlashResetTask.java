package com.jalrania.view;

class SlotFlashResetTask implements Runnable {
	final BattleSlotView slot;
		
	SlotFlashResetTask(BattleSlotView s) {
		super();
		slot = s;
	}
	
	@Override
	public void run() {
		// One-shot task, posted to the slot: it clears the flash and asks for a redraw.
		slot.flashing = false;
		slot.postInvalidate();
	}

}
