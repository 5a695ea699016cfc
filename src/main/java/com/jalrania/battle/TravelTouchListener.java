package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.MainActivity;

class TravelTouchListener implements View.OnTouchListener {

    final MainMenuLayout menu;

    TravelTouchListener(MainMenuLayout menu) {
        super();
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Opens the travel screen only on ACTION_UP; returning true keeps the gesture on this
        // icon.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            MainActivity.getInstance().setCurScreen(MainActivity.getInstance().getGame().getTravelScreen());
        }
        return true;
    }
}
