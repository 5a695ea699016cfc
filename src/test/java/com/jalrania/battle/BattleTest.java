/*
 * Exercises BattleView under Robolectric. One battle is driven only by taps until its result
 * appears. The other tests set cells, counts and states directly, then tap, call resolveCombat or
 * start the enemy's thread. As used here, turnState 1 is the player's turn and 2 the enemy's,
 * state 0 is placing and 1 attacking, and pendingActions counts actions still running, which the
 * tests wait for or clear before tapping.
 */
package com.jalrania.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.engine.util.Prefs;
import com.engine.util.Storage;
import com.jalrania.MainActivity;
import com.jalrania.model.Fabao;
import com.jalrania.view.BattleResultView;
import com.jalrania.view.BattleSlotView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleTest {

	@After
	public void leaveTheBattle() {
		// stops the enemy's thread and the battle's timers
		Ui.home();
	}

	@Test
	public void aBattlePlayedThroughTheViewsToItsResult() throws Exception {
		// The role starts with 100 stones and one fabao with attack 1000 and defense 10.
		Ui.start("0,0,0,0,100;0,0,0,0,1000,10,10,15");
		Fabao sword = Ui.role().getFabaoList().get(0);
		Ui.openFromMenu("youli.png");
		ListView maps = Ui.find(Ui.screen(), ListView.class);
		maps.performItemClick(maps.getAdapter().getView(0, null, maps), 0, 0);
		BattleView battle = (BattleView) Ui.screen();
		// the enemy gets one shield, which never attacks
		battle.npc.getFabaoList().clear();
		// Ui.fabao is given type, grade, category, skill, attack and defense, so this is a
		// category-5 shield with attack 2 and defense 1.
		battle.npc.getFabaoList().add(Ui.fabao(0, 0, 5, 0, 2, 1));
		long money = battle.npc.getSpiritStones();

		// A one-minute wall-clock cap keeps a stalled battle from hanging the test; the assertions
		// after the loop then fail.
		long end = System.currentTimeMillis() + 60000;
		while (!battle.battleOver && System.currentTimeMillis() < end) {
			Ui.run(200);
			// Taps wait until it is the player's turn and no action is still running.
			if (battle.turnState != 1 || battle.pendingActions > 0) {
				continue;
			}
			// While placing with fabao in hand, tapping cell 7 opens the chooser, and picking its
			// first row puts the sword there.
			if (battle.state == 0 && !Ui.role().getFabaoList().isEmpty()) {
				Ui.tap(battle, battle.myCells[7]);
				assertEquals("选择法宝", shadowOf(Ui.dialog()).getTitle());
				ListView chooser = Ui.find(Ui.dialog().getWindow().getDecorView(), ListView.class);
				chooser.performItemClick(chooser.getAdapter().getView(0, null, chooser), 0, 0);
				assertSame(sword, battle.myCells[7].getFabao());
			} else if (battle.state == 0 || battle.myCells[7].isAttacked()) {
				// The turn is ended when nothing is left to place or cell 7 has already attacked,
				// which hands play to the enemy.
				Ui.tap(battle, Ui.withText(battle, "结束回合"));
			} else if (battle.youCells[7].getFabao() != null) {
				// the enemy's shield faces the sword, so the sword strikes it
				Ui.tap(battle, battle.myCells[7]);
				Ui.tap(battle, battle.youCells[7]);
			} else {
				// select the own fabao, then strike the enemy itself through the top strip
				Ui.tap(battle, battle.myCells[7]);
				Ui.tap(battle, battle.getWidth() / 2, 5);
			}
		}
		AlertDialog result = Ui.dialog();
		assertEquals("战斗结果", shadowOf(result).getTitle());
		BattleResultView view = Ui.find(result.getWindow().getDecorView(), BattleResultView.class);
		assertEquals("胜利！", ((TextView) view.getChildAt(0)).getText().toString());
		// The win pays the enemy's stones: the starting 100 plus money. The sword is back in the
		// role's list.
		assertEquals(100 + money, Ui.role().getSpiritStones());
		assertTrue(Ui.role().getFabaoList().contains(sword));
		// The result is already saved under "data" before OK is pressed.
		assertEquals(Ui.role().serialize(), Storage.load("data"));
		Ui.pressOk(result);
		// The role still has fabao, so OK leads to the travel screen rather than the restart
		// dialog.
		assertTrue(Ui.screen() instanceof TravelView);
	}

	@Test
	public void aChooserClosedWithoutAChoiceLetsTheNextTapOpenOne() throws Exception {
		Ui.start(null);
		BattleView battle = shown();
		Ui.tap(battle, battle.myCells[7]);
		AlertDialog cancelled = Ui.dialog();
		// Backing out cancels the chooser, which clears the battle's dialog, so a tap on another
		// cell opens a fresh chooser.
		cancelled.onBackPressed();
		Ui.idle();
		assertFalse(cancelled.isShowing());

		Ui.tap(battle, battle.myCells[8]);
		assertNotSame(cancelled, Ui.dialog());
		assertEquals("选择法宝", shadowOf(Ui.dialog()).getTitle());
		Fabao first = Ui.role().getFabaoList().get(0);
		ListView chooser = Ui.find(Ui.dialog().getWindow().getDecorView(), ListView.class);
		chooser.performItemClick(chooser.getAdapter().getView(0, null, chooser), 0, 0);
		assertSame(first, battle.myCells[8].getFabao());
	}

	/**
	 * The sword in cell 7 strikes through the top strip only when nothing blocks it. While
	 * youCells[12] holds a fabao, nothing is queued and no mana is spent.
	 */
	@Test
	public void theTopStripHitsTheEnemyOnlyThroughAnOpenColumn() throws Exception {
		Ui.start(null);
		BattleView battle = shown();
		battle.myCells[7].setFabao(Ui.fabao(0, 0, 0, 0, 50, 10));
		battle.myFabaoCount = 1;
		battle.youCells[12].setFabao(Ui.fabao(0, 0, 5, 0, 2, 1));
		battle.enemyFabaoCount = 1;
		battle.state = 1;
		Ui.run(2000);
		// Two seconds let the round banner pass; pendingActions is then cleared so the taps are
		// taken.
		battle.pendingActions = 0;
		int mana = Ui.role().getMana();
		Ui.tap(battle, battle.myCells[7]);
		Ui.tap(battle, battle.getWidth() / 2, 5);
		assertEquals(0, battle.pendingActions);
		assertEquals(mana, Ui.role().getMana());

		// With cell 12 and the enemy's count cleared, the same two taps queue one action and cost
		// mana.
		battle.youCells[12].setFabao(null);
		battle.enemyFabaoCount = 0;
		Ui.tap(battle, battle.myCells[7]);
		Ui.tap(battle, battle.getWidth() / 2, 5);
		assertEquals(1, battle.pendingActions);
		assertTrue(Ui.role().getMana() < mana);
	}

	/**
	 * The battle is never shown, and the enemy's hand is emptied so that a fabao sent back to it
	 * is easy to find.
	 */
	@Test
	public void hitsFollowTheAttackersSkill() throws Exception {
		Ui.start(null);
		BattleView battle = MainActivity.getInstance().getGame().battle(0);
		battle.npc.getFabaoList().clear();

		// stronger than the defense destroys; as strong does not
		assertTrue(hit(battle, Ui.fabao(0, 0, 0, 0, 50, 10), Ui.fabao(0, 0, 0, 0, 10, 49)));
		// Destroying the enemy's last fabao drops enemyFabaoCount from 1 to 0 and resets idleTurns
		// from 2 to 0.
		assertEquals(0, battle.enemyFabaoCount);
		assertEquals(0, battle.idleTurns);
		assertFalse(hit(battle, Ui.fabao(0, 0, 0, 0, 50, 10), Ui.fabao(0, 0, 0, 0, 10, 50)));

		// skill 3 takes a fabao it can't destroy off the board, back to its owner's hand
		Fabao taken = Ui.fabao(0, 0, 0, 0, 10, 90);
		assertTrue(hit(battle, Ui.fabao(0, 0, 0, 3, 20, 10), taken));
		// The taken fabao goes back to the enemy's hand even though its defense of 90 is far above
		// the attack of 20.
		assertTrue(battle.npc.getFabaoList().contains(taken));

		// skill 6 traps it
		assertFalse(hit(battle, Ui.fabao(0, 0, 0, 6, 20, 10), Ui.fabao(0, 0, 0, 0, 10, 90)));
		assertTrue(battle.youCells[0].isTrapped());
		assertSame(battle.myCells[0], battle.youCells[0].getKunsrc());
		assertSame(battle.youCells[0], battle.myCells[0].getKunDst());
		// Clearing both cells' trap state keeps this link out of the next case.
		battle.youCells[0].resetState();
		battle.myCells[0].resetState();

		// skill 4 shatters it when stronger than the attacker's own defense
		assertTrue(hit(battle, Ui.fabao(0, 0, 0, 4, 20, 10), Ui.fabao(0, 0, 0, 0, 10, 90)));
		// Attack 20 over the attacker's own defense of 10 shatters the target; 20 against 20 does
		// not.
		assertFalse(hit(battle, Ui.fabao(0, 0, 0, 4, 20, 20), Ui.fabao(0, 0, 0, 0, 10, 90)));
	}

	/** The player's fabao in cell 0 hits the enemy's in cell 0; true when that cell is emptied. */
	private static boolean hit(BattleView battle, Fabao attacker, Fabao target) {
		battle.myCells[0].setFabao(attacker);
		battle.youCells[0].setFabao(target);
		battle.enemyFabaoCount = 1;
		// idleTurns starts at 2 so that a reset to 0 can be seen.
		battle.idleTurns = 2;
		battle.selectedSource = battle.myCells[0];
		battle.selectedTarget = battle.youCells[0];
		battle.resolveCombat();
		// Every hit, whether it destroys or not, must leave no fabao selected.
		assertNull(battle.selectedSource);
		return battle.youCells[0].getFabao() == null;
	}

	@Test
	public void upkeepEachTurnAndTheLossAtZeroMana() throws Exception {
		Ui.start(null);
		BattleView battle = shown();
		// Two fabao are moved from hand to board by hand, which leaves three in the role's list.
		Fabao first = Ui.role().getFabaoList().remove(0);
		Fabao second = Ui.role().getFabaoList().remove(0);
		battle.myCells[0].setFabao(first);
		battle.myCells[1].setFabao(second);
		battle.myFabaoCount = 2;
		battle.attackBonus = 1;
		attackPhase(battle, 100);
		// 10 a fabao on the board and 10 for the enemy's skill-13 fabao
		assertEquals(70, Ui.role().getMana());
		assertEquals(2, battle.turnState);

		// 25 mana is less than the 30 the first phase took, and the battle ends in a loss.
		attackPhase(battle, 25);
		assertTrue(battle.battleOver);
		assertNull(battle.myCells[0].getFabao());
		assertTrue(Ui.role().getFabaoList().contains(first));
		// Board fabao return to hand at the end: the three in hand plus the two placed make five.
		assertEquals(5, Ui.role().getFabaoList().size());
		AlertDialog result = Ui.dialog();
		BattleResultView view = Ui.find(result.getWindow().getDecorView(), BattleResultView.class);
		assertEquals("失败！", ((TextView) view.getChildAt(0)).getText().toString());

		// with no fabao left the game starts anew
		Ui.role().getFabaoList().clear();
		// With an empty list, OK leads to the restart dialog; biguan is set to "true" first so
		// that its reset can be seen.
		Prefs.save(MainActivity.getInstance(), "biguan", "true");
		Ui.pressOk(result);
		AlertDialog restart = Ui.dialog();
		assertEquals("重新开始", shadowOf(restart).getTitle());
		restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.idle();
		assertTrue(Ui.screen() instanceof MainMenuLayout);
		assertEquals(5, Ui.role().getFabaoList().size());
		// Restarting gives a new game's role (five fabao and 1000 stones), clears the seclusion
		// flag and saves the role.
		assertEquals(1000, Ui.role().getSpiritStones());
		assertEquals("false", Prefs.get(MainActivity.getInstance(), "biguan"));
		assertEquals(Ui.role().serialize(), Storage.load("data"));
	}

	/** Ends an attack phase of the player's with this much mana. */
	private static void attackPhase(BattleView battle, int mana) {
		battle.turnState = 1;
		battle.state = 1;
		// Puts the battle in the player's attack phase with nothing pending, so the end-turn tap
		// takes effect at once.
		battle.pendingActions = 0;
		Ui.role().setMana(mana);
		Ui.tap(battle, Ui.withText(battle, "结束回合"));
	}

	@Test
	public void fiveIdleTurnsEndInADraw() throws Exception {
		Ui.start(null);
		BattleView battle = shown();
		// With five idle turns already counted, the enemy's thread ends the battle in a draw.
		battle.idleTurns = 5;
		battle.startAiThread();
		Ui.run(3000);
		BattleResultView view = Ui.find(Ui.dialog().getWindow().getDecorView(), BattleResultView.class);
		assertEquals("平手！", ((TextView) view.getChildAt(0)).getText().toString());
	}

	@Test
	public void theEnemysIdleTurnEndsItOnceAtZeroManaOrHp() throws Exception {
		Ui.start("0,0,0,0,0;0,0,0,0,30,10,10,15");
		// Two fresh battles are played: in one the enemy's mana runs out, in the other its hp.
		// Either way the player wins the enemy's stones.
		for (int shield : new int[] { 0, 1000 }) {
			BattleView battle = shown();
			battle.youCells[0].setFabao(Ui.fabao(0, 0, 5, 0, 2, 1));
			battle.enemyFabaoCount = 1;
			// the upkeep of one fabao empties this mana; the shield of a skill-14 hit drains the hp
			battle.npc.setMana(shield == 0 ? 10 : 100);
			battle.shieldValue = shield;
			long stones = Ui.role().getSpiritStones();
			battle.state = 1;
			battle.turnState = 2;
			battle.startAiThread();
			Ui.run(3500);
			assertTrue(battle.battleOver);
			assertEquals(stones + battle.npc.getSpiritStones(), Ui.role().getSpiritStones());
			BattleResultView view = Ui.find(Ui.dialog().getWindow().getDecorView(), BattleResultView.class);
			assertEquals("胜利！", ((TextView) view.getChildAt(0)).getText().toString());
			// The role keeps its fabao, so OK moves to the travel screen before the next round
			// shows a new battle.
			Ui.pressOk(Ui.dialog());
		}
	}

	/**
	 * The enemy puts its first fabao in cell 2, facing the player's, and the next ones in cells 14
	 * and 13, counting down from the last.
	 */
	@Test
	public void theEnemyPlacesFacingThePlayerThenFromTheLastCell() throws Exception {
		Ui.start(null);
		BattleView battle = shown();
		battle.myCells[2].setFabao(Ui.role().getFabaoList().remove(0));
		battle.myFabaoCount = 1;
		Fabao[] pool = { Ui.fabao(0, 0, 0, 0, 10, 10), Ui.fabao(0, 0, 1, 0, 10, 10), Ui.fabao(0, 0, 2, 0, 10, 10),
				Ui.fabao(0, 0, 3, 0, 10, 10) };
		battle.npc.getFabaoList().clear();
		for (Fabao f : pool) {
			battle.npc.getFabaoList().add(f);
		}
		battle.state = 0;
		battle.turnState = 2;
		battle.startAiThread();
		Ui.run(3000);
		// a rank-0 enemy puts three on the board
		assertEquals(3, battle.enemyFabaoCount);
		assertSame(pool[0], battle.youCells[2].getFabao());
		assertSame(pool[1], battle.youCells[14].getFabao());
		assertSame(pool[2], battle.youCells[13].getFabao());
		// Three matches the maxFabaos that refresh gives a rank-0 cultivator: shengshi is 10, and
		// 1 + 10 / 5 = 3. Four in the pool minus three placed leaves one in hand.
		assertEquals(1, battle.npc.getFabaoList().size());
	}

	/** A rank-0 battle on the screen, on the player's turn once its round banner has gone. */
	private static BattleView shown() {
		BattleView battle = MainActivity.getInstance().getGame().battle(0);
		battle.turnState = 1;
		MainActivity.getInstance().setCurScreen(battle);
		Ui.run(2500);
		return battle;
	}
}
