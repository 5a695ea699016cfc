/*
 * Left-arrow touch handler that moves TravelView's pager one page back when the finger lifts.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

class PrevPageTouchListener implements View.OnTouchListener {

final TravelView owner;


PrevPageTouchListener(TravelView listener) {
owner = listener;
}

public boolean onTouch(View v, MotionEvent event) {
if (event.getAction() == MotionEvent.ACTION_UP){owner.pager.setCurrentItem(owner.pager.getCurrentItem() - 1);}
// The down event must be consumed for the lift to be delivered.
return true;
}
}
