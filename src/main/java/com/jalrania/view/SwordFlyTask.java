package com.jalrania.view;

import java.util.TimerTask;

/**
 * Timer tick for SwordFlyView. It runs off the UI thread, so it only changes fields and asks for a
 * redraw with postInvalidate.
 */
class SwordFlyTask extends TimerTask {
	final SwordFlyView view;
		
	SwordFlyTask(SwordFlyView v) {
		super();
		view = v;
	}
	
	@Override
	public void run() {
		int dx = 0, dy = 0;
		// A targetX of 0 means no flight is in progress.
		if (view.targetX != 0) {
			view.screenX += view.stepX;
			view.screenY += view.stepY;
			boolean rowReached = ((view.stepY < 0) && (view.screenY <= view.targetY)) || ((view.stepY >= 0) && (view.screenY >= view.targetY));
			// vertical movement likewise stops once the target row is reached
			if (!rowReached) {
				dy = view.stepY;
			}
			// horizontal movement stops once the target column is reached
			if (((view.stepX < 0) && (view.screenX <= view.targetX)) || ((view.stepX >= 0) && (view.screenX >= view.targetX))) {
				// Once both axes reach the target, the listener is told and the flight is reset.
				if (rowReached) {
					view.listener.runOnUi();
					view.screenX = 0;
					view.targetX = 0;
				}
			}
			else {
				dx = view.stepX;
			}
			
			view.transform.postTranslate(dx, dy);		
		}
		
		if (view.round >= 0) {
			++view.roundFrame;
			// The banner lasts 20 ticks, about 2 seconds, before round is cleared and the listener
			// notified.
			if (view.roundFrame >= 20) {
				view.round = -1;
				view.listener.runOnUi();
			}
		}
		view.postInvalidate();
	}

}
