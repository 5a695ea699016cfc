/*
 * Posted by BattleLoopTask once idleTurns reaches 5; shows battle result 3 on the UI thread.
 */
package com.jalrania.battle;

class BattleEndRunnable implements Runnable {
    final BattleLoopTask task;

    BattleEndRunnable(BattleLoopTask battleLoopTask) {
        this.task = battleLoopTask;
    }

    public void run() {
        this.task.battle.showResult(3);
    }
}
