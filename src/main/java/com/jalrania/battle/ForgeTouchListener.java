package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.MainActivity;

class ForgeTouchListener implements View.OnTouchListener {

    final MainMenuLayout menu;

    ForgeTouchListener(MainMenuLayout menu) {
        super();
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Opens the forge screen only on ACTION_UP; returning true keeps the gesture on this
        // icon.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            MainActivity.getInstance().setCurScreen(MainActivity.getInstance().getGame().getForgeScreen());
        }
        return true;
    }
}
