/*
 * Completes one queued action: a marked attack is resolved once and cleared, the pending count
 * drops by one, and at zero control passes to the AI thread or the attack phase.
 */
package com.jalrania.battle;

class BattleTickRunnable implements Runnable {
    final BattleView view;

    BattleTickRunnable(BattleView battleView) {
        this.view = battleView;
    }

    public void run() {
        if (this.view.actionPhase > 0) {
            this.view.actionPhase = 0;
            this.view.resolveCombat();
        }
        this.view.pendingActions--;
        if (this.view.pendingActions <= 0) {
            // Turn state 2 restarts the enemy loop; turn state 1 starts attacks only in state 1.
            if (this.view.turnState == 2) {
                this.view.startAiThread();
            } else if (this.view.turnState == 1 && this.view.state == 1) {
                this.view.startAttackPhase();
            }
        }
    }
}
