package com.jalrania.battle;

class BattleVictoryRunnable implements Runnable {
    final BattleLoopTask task;

    BattleVictoryRunnable(BattleLoopTask battleLoopTask) {
        this.task = battleLoopTask;
    }

    public void run() {
        // Posted once the enemy's mana runs out and its treasures are taken back. Shows result 1.
        this.task.battle.showResult(1);
    }
}
