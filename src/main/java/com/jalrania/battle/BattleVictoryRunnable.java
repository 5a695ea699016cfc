package com.jalrania.battle;

class BattleVictoryRunnable implements Runnable {
    final BattleLoopTask task;

    BattleVictoryRunnable(BattleLoopTask battleLoopTask) {
        this.task = battleLoopTask;
    }

    public void run() {
        // Posted once the enemy's hp, or its mana, runs out. Shows result 1.
        this.task.battle.showResult(1);
    }
}
