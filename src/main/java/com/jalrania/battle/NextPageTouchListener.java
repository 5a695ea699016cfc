/*
 * Right-arrow touch handler that moves TravelView's pager one page forward when the finger lifts.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

class NextPageTouchListener implements View.OnTouchListener {

final TravelView owner;


NextPageTouchListener(TravelView listener) {
owner = listener;
}

public boolean onTouch(View v, MotionEvent event) {
if (event.getAction() == MotionEvent.ACTION_UP){owner.pager.setCurrentItem(owner.pager.getCurrentItem() + 1);}
// Returning true on ACTION_DOWN is what lets ACTION_UP arrive here.
return true;
}
}
