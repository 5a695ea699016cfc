/*
 * Touch listener for the panel's refine control: it calls panel.refine() once each time the finger
 * lifts and returns true, consuming the whole gesture.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;

class RefineTouchListener implements View.OnTouchListener {

    final RefinePanel panel;

    RefineTouchListener(RefinePanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            this.panel.refine();
        }
        return true;
    }
}
