/*
 * Back-button touch handler on the travel screen that switches to the main screen when the finger
 * lifts, and consumes every event.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.MainActivity;

class TravelReturnTouchListener implements View.OnTouchListener {
final TravelView owner;


TravelReturnTouchListener(TravelView listener) {
owner = listener;

}

public boolean onTouch(View v, MotionEvent event) {if (event.getAction()==MotionEvent.ACTION_UP) {MainActivity.getInstance().setCurScreen(MainActivity.getInstance().getGame().getMainScreen());}return true;}
}
