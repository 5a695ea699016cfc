/*
 * Timer task, run on the slot's timer thread, hence postInvalidate: raises the icon alpha by 16
 * per tick and at 255 calls runOnUi and stops the timer.
 */
package com.jalrania.view;

import java.util.TimerTask;

class SlotFadeTask extends TimerTask {
	final BattleSlotView slot;
		
	SlotFadeTask(BattleSlotView s) {
		super();
		slot = s;
	}
	
	@Override
	public void run() {
		slot.alpha = Math.min(255, slot.alpha+0x10);
		slot.postInvalidate();
		if (slot.alpha == 255) {
			slot.listener.runOnUi();
			slot.fadeTimer.cancel();
			slot.fadeTimer = null;
		}
	}

}
