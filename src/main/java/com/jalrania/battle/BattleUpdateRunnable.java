/*
 * Posted by BattleLoopTask after an enemy pass with no attack; calls refreshPhase on the UI
 * thread.
 */
package com.jalrania.battle;

class BattleUpdateRunnable implements Runnable {
    final BattleLoopTask task;

    BattleUpdateRunnable(BattleLoopTask battleLoopTask) {
        this.task = battleLoopTask;
    }

    public void run() {
        this.task.battle.refreshPhase();
    }
}
