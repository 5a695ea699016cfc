/*
 * Runs one minute's tick on the UI thread: lowers the panel's remaining time, refreshes its text
 * and, at zero or below, settles the seclusion and stops the timer.
 */
package com.jalrania.battle;

class TickRunnable implements Runnable {
    final TickTask task;

    TickRunnable(TickTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.remainingTime -= 1;
        task.owner.updateTimeText();
        if (task.owner.remainingTime <= 0) {
            task.owner.exitSeclusion();
            if (task.owner.timer != null) {
                task.owner.timer.cancel();
                task.owner.timer = null;
            }
        }
    }
}
