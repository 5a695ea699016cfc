/*
 * Drives the enemy side of a battle on a background thread, polling the shared BattleView state
 * about once a second. It acts only when turnState is 2 and pendingActions has drained to zero, so
 * each placement or attack it starts holds the loop until BattleTickRunnable counts it down. In
 * state 0 it places enemy treasures, first opposite the player's occupied cells, then from the
 * last cell backward. In state 1 it makes at most one attack per pass or, failing that, pays mana
 * upkeep and asks the UI to refresh. Results and refreshes are posted to the UI thread through
 * small runnables, and each early return follows the posting of a result.
 */
package com.jalrania.battle;

import com.jalrania.model.Fabao;
import com.engine.activity.Base;
import com.engine.util.Dimens;

import java.util.ArrayList;

class BattleLoopTask implements Runnable {
    /**
     * The view whose fields hold all battle state; this loop reads and writes them from its own
     * thread.
     */
    final BattleView battle;
    /**
     * Set after a pass with no attack so the next ready pass posts refreshPhase instead of acting;
     * cleared when that post is made.
     */
    boolean refreshNext;

    BattleLoopTask(BattleView battleView) {
        this.battle = battleView;
    }

    public void run() {
        try {
            // Gives the battle screen two seconds before the enemy first acts; an interrupt only
            // cuts the wait short.
            Thread.sleep(2000);
        } catch (Exception ignored) {
        }
        // Stops once the view is hidden or battleOver is set. aiThread is cleared on exit.
        while (this.battle.isShown() && !this.battle.battleOver) {
            // Checked on every pass whatever the turn; idleTurns grows here once per no-attack
            // pass after attackPhase is set, so the fifth such pass ends the battle with result 3.
            if (this.battle.idleTurns >= 5) {
                Base.getCurrent().runOnUiThread(new BattleEndRunnable(this));
                return;
            }
            // Acts only on turn state 2 and only once every earlier placement or attack has been
            // counted down; otherwise the pass just sleeps.
            if (this.battle.turnState == 2 && this.battle.pendingActions <= 0) {
                if (this.refreshNext) {
                    this.refreshNext = false;
                    Base.getCurrent().runOnUiThread(new BattleUpdateRunnable(this));
                } else {
                    int i;
                    // A side is beaten when nothing is on its field and its list is empty; the
                    // enemy is checked before the player.
                    if (this.battle.enemyFabaoCount <= 0 && this.battle.npc.getFabaoList().size() == 0) {
                        Base.getCurrent().runOnUiThread(new EnemyDefeatedRunnable(this));
                        return;
                    } else if (this.battle.myFabaoCount <= 0 && this.battle.role.getFabaoList().size() == 0) {
                        Base.getCurrent().runOnUiThread(new RoleDefeatedRunnable(this));
                        return;
                    } else if (this.battle.state == 0) {
                        // Placement ends when the enemy reaches its cap, has no mana left, or has
                        // nothing left to place.
                        if (this.battle.enemyFabaoCount >= this.battle.npc.getMaxFabaos() || this.battle.npc.getMana() <= 0 || this.battle.npc.getFabaoList().size() == 0) {
                            this.battle.state = 1;
                            // Clears attacked flags so each placed enemy treasure may strike once
                            // in the coming attack phase.
                            for (i = 0; i < this.battle.youCells.length; i++) {
                                if (this.battle.youCells[i].getFabao() != null) {
                                    this.battle.youCells[i].setAttacked(false);
                                }
                            }
                            this.battle.attackPhase = true;
                            // Skips the one-second sleep so the next pass starts the attack phase
                            // at once.
                            continue;
                        } else {
                            // Indices of player cells holding a treasure; the enemy fills youCells
                            // at these same indices first.
                            ArrayList<Integer> occupied = new ArrayList<Integer>();
                            // Enemy reserve; treasures are taken from its front, so it shrinks as
                            // they go on the board.
                            ArrayList<Fabao> pool = this.battle.npc.getFabaoList();
                            for (i = 0; i < this.battle.myCells.length; i++) {
                                if (this.battle.myCells[i].getFabao() != null) {
                                    occupied.add(i);
                                }
                            }
                            i = 0;
                            // i counts occupied player slots examined, stopping at the cap, an
                            // empty reserve or a full enemy count; a slot whose mirror cell is
                            // already filled is still counted.
                            while (i < occupied.size() && i < this.battle.npc.getMaxFabaos() && !pool.isEmpty() && this.battle.enemyFabaoCount < this.battle.npc.getMaxFabaos()) {
                                int slot = occupied.get(i);
                                if (this.battle.youCells[slot].getFabao() == null) {
                                    this.battle.youCells[slot].setFabao(pool.remove(0));
                                    // postInvalidate is the redraw request Android allows from a
                                    // non-UI thread.
                                    this.battle.youCells[slot].postInvalidate();
                                    // Each placed treasure with skill 13 raises attackBonus by
                                    // one.
                                    if (this.battle.youCells[slot].getFabao().getSkill() == 13) {
                                        this.battle.attackBonus++;
                                    }
                                    this.battle.enemyFabaoCount++;
                                    // Every placement adds a pending action, so the loop waits for
                                    // it to be counted down before acting again.
                                    this.battle.pendingActions++;
                                }
                                i++;
                            }
                            // The remaining quota is the cap minus slots examined, not slots
                            // filled. Example: cap 4, three occupied slots, one mirror already
                            // filled, two placed: quota 4 - 3 = 1, and enemyFabaoCount < cap still
                            // limits it.
                            i = this.battle.npc.getMaxFabaos() - i;
                            if (i > 0) {
                                // Fills free enemy cells from the last index backward until the
                                // quota, the reserve or the cap runs out.
                                for (int slot = this.battle.youCells.length - 1; slot >= 0 && i > 0 && !pool.isEmpty() && this.battle.enemyFabaoCount < this.battle.npc.getMaxFabaos(); slot--) {
                                    if (this.battle.youCells[slot].getFabao() == null) {
                                        this.battle.youCells[slot].setFabao(pool.remove(0));
                                        this.battle.youCells[slot].postInvalidate();
                                        if (this.battle.youCells[slot].getFabao().getSkill() == 13) {
                                            this.battle.attackBonus++;
                                        }
                                        this.battle.enemyFabaoCount++;
                                        this.battle.pendingActions++;
                                        i--;
                                    }
                                }
                            }
                        }
                    } else if (this.battle.state == 1) {
                        boolean attacked = false;
                        // No attack is tried until turns exceeds 1.
                        if (this.battle.turns > 1) {
                            for (i = 0; i < this.battle.youCells.length; i++) {
                                // Enemy cells are tried in index order; one that holds a treasure,
                                // has not attacked, is neither category 5 nor 6 and is not trapped
                                // is chosen, and if it cannot pay its cost the next cell is tried.
                                if (this.battle.youCells[i].getFabao() != null && !this.battle.youCells[i].isAttacked() && this.battle.youCells[i].getFabao().getCategory() != 5 && this.battle.youCells[i].getFabao().getCategory() != 6 && !this.battle.youCells[i].isTrapped()) {
                                    this.battle.selectedSource = this.battle.youCells[i];
                                    int power = this.battle.selectedSource.getFabao().getAttack() / 10;
                                    // Cost grows with specialCount. Example: attack 85 gives power
                                    // 8; with specialCount 2, cost is 8 + (int) 4.0 * 2 = 16.
                                    int cost = power + ((int) (power * 0.5f) * this.battle.specialCount);
                                    if (this.battle.npc.getMana() >= cost) {
                                        this.battle.hintView.attachToView(this.battle.selectedSource, true);
                                        // Column in a five-wide grid; the player cells at i2, i2 +
                                        // 5 and i2 + 10 share it and are checked in that order.
                                        int i2 = i % 5;
                                        // Skill 2 always leaves selectedTarget null and aims at
                                        // enemyHint's screen position shifted half a screen width
                                        // right; the same point is used when the whole column is
                                        // empty.
                                        if (this.battle.selectedSource.getFabao().getSkill() == 2) {
                                            this.battle.selectedTarget = null;
                                            int[] loc = new int[2];
                                            this.battle.enemyHint.getLocationOnScreen(loc);
                                            this.battle.hintView.setTarget(loc[0] + (Dimens.getScreenWidth() / 2), loc[1]);
                                        } else if (this.battle.myCells[i2].getFabao() != null) {
                                            this.battle.selectedTarget = this.battle.myCells[i2];
                                            int[] loc = new int[2];
                                            this.battle.selectedTarget.getLocationOnScreen(loc);
                                            this.battle.hintView.setTarget(loc[0], loc[1]);
                                        } else if (this.battle.myCells[i2 + 5].getFabao() != null) {
                                            this.battle.selectedTarget = this.battle.myCells[i2 + 5];
                                            int[] loc = new int[2];
                                            this.battle.selectedTarget.getLocationOnScreen(loc);
                                            this.battle.hintView.setTarget(loc[0], loc[1]);
                                        } else if (this.battle.myCells[i2 + 10].getFabao() != null) {
                                            this.battle.selectedTarget = this.battle.myCells[i2 + 10];
                                            int[] loc = new int[2];
                                            this.battle.selectedTarget.getLocationOnScreen(loc);
                                            this.battle.hintView.setTarget(loc[0], loc[1]);
                                        } else {
                                            this.battle.selectedTarget = null;
                                            int[] loc = new int[2];
                                            this.battle.enemyHint.getLocationOnScreen(loc);
                                            this.battle.hintView.setTarget(loc[0] + (Dimens.getScreenWidth() / 2), loc[1]);
                                        }
                                        // actionPhase 2 marks an attack that BattleTickRunnable
                                        // resolves through resolveCombat when it next runs.
                                        this.battle.actionPhase = 2;
                                        this.battle.selectedSource.setAttacked(true);
                                        this.battle.pendingActions++;
                                        // The cost is paid from enemy mana and the top bar shows
                                        // mana as a fraction of max mana.
                                        this.battle.npc.setMana(this.battle.npc.getMana() - cost);
                                        this.battle.topBar.setPer((float) this.battle.npc.getMana() / this.battle.npc.getMaxMana());
                                        attacked = true;
                                        // At most one attack per pass; the loop then waits for it
                                        // to be counted down.
                                        break;
                                    }
                                }
                            }
                        }
                        if (!attacked) {
                            // Upkeep when no attack was made: ten mana per placed enemy treasure
                            // plus ten per specialCount. Example: three treasures and specialCount
                            // 1 cost 40.
                            this.battle.npc.setMana((this.battle.npc.getMana() - (this.battle.enemyFabaoCount * 10)) - (this.battle.specialCount * 10));
                            this.battle.topBar.setPer((float) this.battle.npc.getMana() / this.battle.npc.getMaxMana());
                            if (this.battle.npc.getMana() <= 0) {
                                // With mana gone, every placed enemy treasure goes back to the npc
                                // list and leaves the board before the win is posted.
                                for (i = 0; i < this.battle.youCells.length; i++) {
                                    if (this.battle.youCells[i].getFabao() != null) {
                                        this.battle.npc.getFabaoList().add(this.battle.youCells[i].getFabao());
                                        this.battle.youCells[i].setFabao(null);
                                        this.battle.enemyFabaoCount--;
                                    }
                                }
                                Base.getCurrent().runOnUiThread(new BattleVictoryRunnable(this));
                                return;
                            } else {
                                // A positive shieldValue damages the enemy on each upkeep pass and
                                // can win the battle on its own.
                                if (this.battle.shieldValue > 0) {
                                    this.battle.npc.setHp(this.battle.npc.getHp() - this.battle.shieldValue);
                                    this.battle.bottomBar.setPer((float) this.battle.npc.getHp() / this.battle.npc.getMaxHp());
                                    if (this.battle.npc.getHp() <= 0) {
                                        Base.getCurrent().runOnUiThread(new BattleVictoryRunnable(this));
                                        return;
                                    }
                                }
                                // Idle passes count only once attackPhase has been set by the
                                // first switch to state 1.
                                if (this.battle.attackPhase) {
                                    this.battle.idleTurns++;
                                }
                                // The next ready pass then posts refreshPhase rather than acting
                                // again.
                                this.refreshNext = true;
                            }
                        }
                    }
                }
            }
            try {
                // About one pass per second; an interrupt is swallowed and the loop goes on.
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
        // Reached only when the while test fails; the early returns that post a result leave
        // aiThread as it was.
        this.battle.aiThread = null;
    }
}
