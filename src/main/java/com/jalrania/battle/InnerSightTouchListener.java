package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

import com.jalrania.MainActivity;

class InnerSightTouchListener implements View.OnTouchListener {

    final MainMenuLayout menu;

    InnerSightTouchListener(MainMenuLayout menu) {
        super();
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Switches only on ACTION_UP; returning true keeps the whole gesture on this icon.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            MainActivity.getInstance().setCurScreen(MainActivity.getInstance().getGame().getInnerSightScreen());
        }
        return true;
    }
}
