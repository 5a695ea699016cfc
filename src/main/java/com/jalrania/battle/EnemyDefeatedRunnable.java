/*
 * Posted by BattleLoopTask when the enemy has nothing on the field or in reserve; shows result 1.
 */
package com.jalrania.battle;

class EnemyDefeatedRunnable implements Runnable {
    final BattleLoopTask task;

    EnemyDefeatedRunnable(BattleLoopTask battleLoopTask) {
        this.task = battleLoopTask;
    }

    public void run() {
        this.task.battle.showResult(1);
    }
}
