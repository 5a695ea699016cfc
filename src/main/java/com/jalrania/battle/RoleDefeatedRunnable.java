/*
 * Posted by BattleLoopTask when the player has nothing placed or in reserve; shows result 2.
 */
package com.jalrania.battle;

class RoleDefeatedRunnable implements Runnable {
    final BattleLoopTask task;

    RoleDefeatedRunnable(BattleLoopTask battleLoopTask) {
        this.task = battleLoopTask;
    }

    public void run() {
        this.task.battle.showResult(2);
    }
}
