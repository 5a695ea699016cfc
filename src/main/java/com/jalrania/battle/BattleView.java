/*
 * Runs one turn-based battle between the player's stats and a generated npc on two 3-by-5 slot
 * grids, youCells for the npc above and myCells for the player below. The constructor builds the
 * layout and picks who moves first. onTouchEvent then drives placement (state 0, via
 * showTreasureChooser and placeTreasure) and attack selection (state 1, via attackFromSelection),
 * and resolveCombat applies the chosen source and target to health, slots and counters. Turns pass
 * through onEndTurn, placeTreasure, refreshPhase and advanceTurn, and startAiThread starts a
 * background thread at most once. Touch is ignored while pendingActions is above zero or once
 * showResult ends the battle.
 */
package com.jalrania.battle;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrania.MainActivity;
import com.jalrania.model.CultivationStats;
import com.jalrania.model.Fabao;
import com.jalrania.view.BattleResultView;
import com.jalrania.view.BattleSlotView;
import com.jalrania.view.Bar;
import com.jalrania.view.SwordFlyView;
import com.jalrania.view.TextLabelView;
import com.engine.activity.Base;
import com.engine.display.Screen;
import com.engine.layout.LayoutParamsFactory;
import com.engine.util.Dimens;
import com.engine.util.RandomUtil;
import com.engine.util.Storage;

public class BattleView extends RelativeLayout {

	/**
	 * resolveCombat refills bottomBar with npc HP over max HP after each direct hit from a player
	 * slot, and changes its colour when that hit comes from a skill-14 fabao.
	 */
	Bar topBar, bottomBar;
	/**
	 * These hold role's HP and mana fractions and are redrawn whenever onEndTurn,
	 * attackFromSelection or resolveCombat change those values.
	 */
	private Bar myHpBar, myManaBar;
	/**
	 * youHint is the 15-high strip at the top. updateHint sets its visibility and resetCellStates
	 * clears it, and that visibility decides whether a tap there may attack the npc directly.
	 */
	private TextLabelView youHint, endTurnButton;
	TextLabelView enemyHint;
	private TextView statusText;

	/**
	 * It follows the selected source slot and attackFromSelection aims it at the target;
	 * startRound receives the round number each time a round opens.
	 */
	SwordFlyView hintView;
	AlertDialog dialog;

	/**
	 * role is the game's shared stats object. It is changed in place (mana, HP, spirit stones,
	 * fabao list) and saved by showResult; npc is built fresh from enemyRank.
	 */
	CultivationStats role, npc;
	/**
	 * Slot i sits in column i % 5 and row i / 5. youCells carry whoes 2 and myCells whoes 1, which
	 * resolveCombat uses to pick whose counters and lists change.
	 */
	BattleSlotView[] youCells = new BattleSlotView[15];
	BattleSlotView[] myCells = new BattleSlotView[15];

	/**
	 * myFabaoCount counts the player's fabao on the board and enemyFabaoCount the enemy's; each
	 * kill or capture must decrement the owner's count.
	 */
	int myFabaoCount, enemyFabaoCount;
	/**
	 * turns counts half-turns from 0, and the round number is turns / 2 + 1. attackBonus drops
	 * when an npc skill-13 fabao leaves the board and specialCount when a player one does;
	 * attackBonus also scales upkeep in onEndTurn and attack cost in attackFromSelection.
	 */
	int turns, actionPhase, shieldValue, attackBonus, specialCount;
	int turnState; // 1:player, 2:npc
	/**
	 * The constructor, each new round, each placement and each attack raise pendingActions; while
	 * it is above zero onTouchEvent returns false at once.
	 */
	int pendingActions, state;
	// 0:put tools, 1:attack
	BattleSlotView selectedSource, selectedTarget;
	/**
	 * Counts player turns ended while attackPhase is still true, meaning no kill, capture or
	 * direct hit happened since it was set; resolveCombat zeroes it on those results.
	 */
	int idleTurns;
	/**
	 * Once it is non-null, startAiThread will not create a second thread.
	 */
	Thread aiThread;

	/**
	 * An npc skill-14 direct hit sets this to a random amount below its attack, and that amount is
	 * then taken from role's HP each time the player ends an attack turn.
	 */
	private int enemyShieldValue;
	/**
	 * The empty player slot tapped during placement; placeTreasure fills it.
	 */
	private BattleSlotView pendingCell;
	/**
	 * Records who moved first (1 player, 2 npc). When the npc started, the constructor already
	 * called startAiThread, so onEndTurn skips that call.
	 */
	private int startTurn;
	/**
	 * True from entering the attack phase until a kill, capture or direct hit; onEndTurn reads it
	 * to count idleTurns.
	 */
	boolean attackPhase;
	/**
	 * showResult sets this, and from then on onTouchEvent ignores every touch.
	 */
	boolean battleOver;

	public BattleView(Context context, int enemyRank) {
		super(context);

		super.setBackgroundColor(0xFF010319);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		role = MainActivity.getInstance().getGame().getStats();
		npc = CultivationStats.createNpc(enemyRank);
		role.resetForBattle();
		topBar = new Bar(context);
		topBar.setPer(1);
		topBar.setColor(0xFF32669B);
		super.addView(topBar, LayoutParamsFactory.positioned(0, 0, Screen.width, 2, false));

		bottomBar = new Bar(context);
		bottomBar.setPer(1);
		bottomBar.setColor(0xFFEC6941);
		super.addView(bottomBar, LayoutParamsFactory.positioned(0, 4, Screen.width, 2, false));

		int VERTICALSPACE = 15;
		// Fits five 50-wide slots and six equal gaps across the width; for example, Screen.width
		// 480 gives (480 - 250) / 6 = 38.
		int HORIZONTALSPACE = (Screen.width - 50 * 5) / 6;
		for (int i = 0; i < 15; ++i) {
			BattleSlotView v;
			v = new BattleSlotView(context, this);
			v.setPos(i);
			youCells[i] = v;
			v.setWhoes(2);
			// A slot's x is gap + column * (50 + gap), and rows step by the same 50 + gap; the
			// player grid has the same shape shifted 220 down. With gap 38, slot 7 (column 2, row
			// 1) lands at x 214, y 103 for the npc and y 323 for the player.
			super.addView(v, LayoutParamsFactory.positioned(HORIZONTALSPACE + i % 5
					* (50 + HORIZONTALSPACE), VERTICALSPACE + i / 5
					* (50 + HORIZONTALSPACE), 50, 50, true));

			v = new BattleSlotView(context, this);
			v.setPos(i);
			myCells[i] = v;
			v.setWhoes(1);
			super.addView(v, LayoutParamsFactory.positioned(HORIZONTALSPACE + i % 5
					* (50 + HORIZONTALSPACE), VERTICALSPACE + 220 + i / 5
					* (50 + HORIZONTALSPACE), 50, 50, true));
		}

		// This line sits below the player grid: its 235 offset plus two row steps, plus a 50-unit
		// slot height scaled and converted back to design units. The HP and mana bars and
		// enemyHint are placed from it.
		int top = VERTICALSPACE + 220 + 2 * (50 + HORIZONTALSPACE)
				+ Dimens.toDesign(Dimens.scale(50));

		myHpBar = new Bar(context);
		myHpBar.setPer(1);
		myHpBar.setColor(0xFFEC6941);
		super.addView(myHpBar, LayoutParamsFactory.positioned(0, top, Screen.width, 2, false));

		myManaBar = new Bar(context);
		myManaBar.setPer(1);
		myManaBar.setColor(0xFF32669B);
		super.addView(myManaBar, LayoutParamsFactory.positioned(0, top + 4, Screen.width, 2, false));

		youHint = new TextLabelView(context);
		youHint.setVisibility(View.INVISIBLE);
		youHint.setColor(0xFF0000FF);
		super.addView(youHint, LayoutParamsFactory.positioned(0, 0, Screen.width, 15, false));

		enemyHint = new TextLabelView(context);
		enemyHint.setVisibility(View.INVISIBLE);
		enemyHint.setColor(0xFF0000FF);
		super.addView(enemyHint, LayoutParamsFactory.positioned(0, top + 4 - 15, Screen.width, 15, false));

		endTurnButton = new TextLabelView(context);

		endTurnButton.setText("结束回合");
		int h = 40;
		int bw = 154;
		endTurnButton.setSize(Dimens.scale(24));

		super.addView(endTurnButton, LayoutParamsFactory.positioned(162, 187, bw, h, false));

		statusText = new TextView(context);
		statusText.setTextColor(0xFFFFFFFF);
		// setTextSize takes scaled pixels, so the pixel size from Dimens.scale(24) is divided by
		// scaledDensity to appear at that pixel size.
		statusText.setTextSize((Dimens.scale(24)) / metrics.scaledDensity);
		super.addView(statusText, LayoutParamsFactory.positioned(8, 187, bw, h, false));

		hintView = new SwordFlyView(context, this);
		super.addView(hintView, LayoutParamsFactory.positioned(0, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false));

		turnState = RandomUtil.nextInt(2) + 1;
		// turnState is 1 or 2 here. An npc start hides the end-turn label and launches the thread
		// at once.
		if (turnState == 2) {

			endTurnButton.setVisibility(View.INVISIBLE);
			statusText.setText("敌方回合");
			startAiThread();
			startTurn = 2;
		} else {
			endTurnButton.setVisibility(View.VISIBLE);
			state = 0;
			statusText.setText("放置法宝");
			startTurn = 1;
		}

		// turns is still 0, so this opens round 1 and blocks touch until pendingActions is
		// lowered.
		pendingActions += 1;
		hintView.startRound(turns / 2 + 1);
	}

	/**
	 * type 1 follows an npc defeat, 2 a player loss (HP or mana at zero), and 3 the turn limit in
	 * advanceTurn. Fabao still on the player's board go back into role's list first.
	 */
	void showResult(int type) {

		battleOver = true;
		for (int i = 0; i < myCells.length; ++i) {
			BattleSlotView cell = myCells[i];
			if (cell.getFabao() != null) {
				role.getFabaoList().add(cell.getFabao());
			}
		}

		View resultView;

		if (type == 1) {
			int money = (int) npc.getSpiritStones();

			Fabao fabao = null;

			// A reward fabao at the npc's level is granted when RandomUtil.nextInt(100) returns 40
			// or more.
			if (RandomUtil.nextInt(100) >= 40) {
				fabao = Fabao.createRandom(npc.getLevel());
			}
			resultView = new BattleResultView(Base.getCurrent(), 1, money, fabao);
			role.setSpiritStones(role.getSpiritStones() + money);
			if (fabao != null) {
				role.getFabaoList().add(fabao);
			}
		} else if (type == 2) {
			resultView = new BattleResultView(Base.getCurrent(), 2, 0, null);
		} else {
			resultView = new BattleResultView(Base.getCurrent(), 3, 0, null);
		}

		dialog = new AlertDialog.Builder(Base.getCurrent()).setView(resultView)
				.setTitle("战斗结果")
				.setPositiveButton("确定", new ResultDialogListener(this))
				.setOnKeyListener(new BlockingKeyListener(this)).create();

		dialog.show();

		// The save happens right after the dialog opens, so rewards and returned fabao are stored
		// whichever button is pressed.
		Storage.save("data", role.serialize());
	}

	/**
	 * In placement, turns 0 and 1 hand play to the npc, and later turns switch to attacking
	 * without passing the turn. In the attack state, ending a turn clears attacked flags, charges
	 * upkeep, applies enemyShieldValue and then passes to the npc.
	 */
	private void onEndTurn() {

		if (this.state == 0) {
			if (this.turns <= 1) {
				turnState = 2;
				advanceTurn();
				state = 0;
				endTurnButton.setVisibility(View.INVISIBLE);
				statusText.setText("敌方回合");
				if (startTurn != 2) {
					startAiThread();
				}
			} else {
				attackPhase = true;
				state = 1;
				statusText.setText("开始攻击");
				startAttackPhase();
			}
		} else {

			for (int i = 0; i < myCells.length; ++i) {
				BattleSlotView cell = myCells[i];
				if (cell.getFabao() != null) {
					cell.setAttacked(false);
				}
			}

			// upkeep for every placed fabao plus the enemy's skill-13 fabao
			role.setMana(role.getMana() - this.myFabaoCount * 10 - this.attackBonus * 10);
			// With three fabao placed and attackBonus 1, upkeep is 30 + 10 = 40 mana.
			myManaBar.setPer((float) role.getMana() / role.getMaxMana());
			if (role.getMana() <= 0) {
				// Running out of mana loses the battle. The slots are emptied here so that
				// showResult's own sweep of myCells does not add the same fabao to the list a
				// second time.
				for (int i = 0; i < myCells.length; ++i) {
					BattleSlotView cell = myCells[i];
					if (cell.getFabao() != null) {
						role.getFabaoList().add(cell.getFabao());
						cell.setFabao(null);
						--myFabaoCount;
					}
				}
				showResult(2);
				return;
			}

			if (enemyShieldValue > 0) {
				role.setHp(role.getHp() - enemyShieldValue);

				myHpBar.setPer((float) role.getHp() / role.getMaxHp());
				if (role.getHp() <= 0) {
					showResult(2);
					return;
				}
			}

			if (attackPhase) {
				idleTurns += 1;
			}

			resetCellStates();

			turnState = 2;
			advanceTurn();
			state = 0;
			endTurnButton.setVisibility(View.INVISIBLE);
			statusText.setText("敌方回合");

			if (startTurn != 2) {
				startAiThread();
			}
		}
	}

	/**
	 * dialog doubles as the open-dialog guard. Nothing opens while one is showing, and
	 * placeTreasure sets dialog to null after dismissing it so the chooser can open again; an
	 * empty fabao list opens nothing and leaves pendingCell set.
	 */
	private void showTreasureChooser() {
		if (dialog == null) {
			if (role.getFabaoList().size() == 0) {
				return;
			}

			Base ctx = Base.getCurrent();

			dialog = new AlertDialog.Builder(ctx).create();

			FabaoListView view = new FabaoListView(ctx, this);
			dialog.setView(view);
			dialog.setTitle("选择法宝");
			dialog.setOnCancelListener(new ChooserCancelListener(this));
			dialog.show();
		}
	}

	private void attackFromSelection() {
		actionPhase = 1;

		resetCellStates();

		// A direct attack aims the hint at the horizontal middle of the youHint strip; a slot
		// attack aims at that slot.
		if (selectedTarget == null) {
			int[] loc = new int[2];
			youHint.getLocationOnScreen(loc);
			hintView.setTarget(loc[0] + Dimens.getScreenWidth() / 2, loc[1]);
		} else {
			int[] loc = new int[2];
			selectedTarget.getLocationOnScreen(loc);
			hintView.setTarget(loc[0], loc[1]);
		}
		// Marking the source stops it from attacking again this turn, and raising pendingActions
		// blocks touch until the counter is lowered.
		selectedSource.setAttacked(true);
		pendingActions += 1;

		// Cost is a tenth of attack, plus half of that for each attackBonus. Attack 85 gives 8,
		// and with attackBonus 2 it becomes 8 + 2 * 4 = 16; onTouchEvent checks only the base
		// tenth, so mana may end below zero, and the next onEndTurn then ends the battle.
		int cost = selectedSource.getFabao().getAttack() / 10;
		cost += this.attackBonus * (int) (0.5f * cost);

		role.setMana(role.getMana() - cost);
		myManaBar.setPer((float) role.getMana() / role.getMaxMana());
	}

	/**
	 * Each call is one half-turn. Past 100 the battle ends as type 3, and each even count opens a
	 * new round; going from turns 3 to 4 starts round 3.
	 */
	private void advanceTurn() {
		turns += 1;
		if (turns > 100) {
			showResult(3);
		} else if (turns % 2 == 0) {
			pendingActions += 1;
			hintView.startRound(turns / 2 + 1);
		}
	}

	/**
	 * Uses colour state 2 for player slots that may attack (occupied, unused, category not 5 or 6,
	 * not trapped), the same test onTouchEvent applies, and colour state 1 for occupied npc slots.
	 */
	final void startAttackPhase() {
		for (int i = 0; i < myCells.length; ++i) {
			BattleSlotView cell = myCells[i];
			if ((cell.getFabao() != null) && !cell.isAttacked()
					&& cell.getFabao().getCategory() != 5 && cell.getFabao().getCategory() != 6
					&& (cell.isTrapped() == false)) {
				cell.setColorState(2);
			}
		}

		for (int i = 0; i < youCells.length; ++i) {
			BattleSlotView cell = youCells[i];
			if (cell.getFabao() != null) {
				cell.setColorState(1);
			}
		}
	}

	private void updateHint() {
		if (selectedSource != null) {
			// pos % 5 is the selected slot's column. The npc slots at that index, +5 and +10 form
			// that column, so pos 7 checks slots 2, 7 and 12; skill 2 opens a direct attack
			// regardless.
			int row = selectedSource.getPos() % 5;
			if (selectedSource.getFabao().getSkill() == 2) {
				youHint.setVisibility(View.VISIBLE);
				return;
			}
			// the enemy can be hit directly when the whole column in front is empty
			if (youCells[row].getFabao() == null
					&& youCells[(row + 5)].getFabao() == null
					&& youCells[(row + 10)].getFabao() == null) {
				youHint.setVisibility(View.VISIBLE);
			} else {
				youHint.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Drops highlights on occupied slots in both grids and hides youHint, so updateHint recomputes
	 * direct-attack access on the next selection.
	 */
	private void resetCellStates() {
		for (int i = 0; i < myCells.length; ++i) {
			BattleSlotView cell = myCells[i];
			if (cell.getFabao() != null) {
				cell.setColorState(0);
			}
		}

		for (int i = 0; i < youCells.length; ++i) {
			BattleSlotView cell = youCells[i];
			if (cell.getFabao() != null) {
				cell.setColorState(0);
			}
		}

		youHint.setVisibility(View.INVISIBLE);
	}

	/**
	 * Gives play back to the player. With the board full it skips placement and re-enables each
	 * placed fabao for attack; otherwise it returns to placement. Either way the turn counter
	 * advances.
	 */
	final void refreshPhase() {
		turnState = 1;
		if (myFabaoCount >= role.getMaxFabaos()) {
			for (int i = 0; i < myCells.length; ++i) {
				BattleSlotView cell = myCells[i];
				if (cell.getFabao() != null) {
					cell.setAttacked(false);
				}
			}
			attackPhase = true;
			state = 1;
			statusText.setText("开始攻击");
			startAttackPhase();
		} else {
			state = 0;
			statusText.setText("放置法宝");
		}

		endTurnButton.setVisibility(View.VISIBLE);
		advanceTurn();
	}

	protected void showRestartDialog() {
		TextView tv = new TextView(Base.getCurrent());
		tv.setText("你没有法宝了！重新开始游戏！");

		dialog = new AlertDialog.Builder(Base.getCurrent()).setView(tv).setTitle("重新开始")
				.setPositiveButton("确定", new ExitBattleDialogListener(this))
				.create();

		dialog.show();
	}

	/**
	 * Does nothing unless the pending slot exists and is empty. The chooser dialog must be open,
	 * because dialog is dismissed without a null check.
	 */
	public void placeTreasure(Fabao fabao) {
		if ((this.pendingCell == null)
				|| (this.pendingCell.getFabao() != null)) {
			return;
		}

		pendingActions += 1;
		myFabaoCount += 1;
		this.pendingCell.setFabao(fabao);
		role.getFabaoList().remove(fabao);

		if (fabao.getSkill() == 13) {
			this.specialCount += 1;
		}

		this.pendingCell.invalidate();

		dialog.dismiss();
		dialog = null;
		// Once the board reaches role.getMaxFabaos(), turns 0 and 1 pass play to the npc and later
		// turns go straight to attacking.
		if (myFabaoCount < role.getMaxFabaos()) {
			return;
		}

		if (turns <= 1) {
			turnState = 2;
			advanceTurn();
			endTurnButton.setVisibility(View.INVISIBLE);
			statusText.setText("敌方回合");
			state = 0;
		} else {
			attackPhase = true;
			state = 1;
			statusText.setText("开始攻击");
			startAttackPhase();
		}
	}

	public void startAiThread() {
		if (aiThread == null) {
			aiThread = new Thread(new BattleLoopTask(this));
			aiThread.start();
		}
	}

	/**
	 * Views may only be changed on the UI thread, so this posts a BattleTickRunnable there for
	 * callers on other threads.
	 */
	public void runOnUi() {
		Base ctx = Base.getCurrent();
		ctx.runOnUiThread(new BattleTickRunnable(this));
	}

	/**
	 * Applies the current selection, and does nothing when selectedSource is null. Slots from
	 * either grid may act as source or target, and their whoes decides whose HP, counters and
	 * lists change.
	 */
	protected void resolveCombat() {
		int attack;

		if (selectedSource != null) {
			attack = selectedSource.getFabao().getAttack();

			// A direct hit deals the full attack to the opposing character. A skill-14 source also
			// stores a random shield value below its attack and changes that side's bar colour.
			if (selectedTarget == null) {
				if (selectedSource.getWhoes() == 1) {
					if (selectedSource.getFabao().getSkill() == 14) {
						shieldValue = RandomUtil.nextInt(attack);
						bottomBar.setColor(0xFF00FF00);
						bottomBar.invalidate();
					}

					npc.setHp(npc.getHp() - attack);
					bottomBar.setPer((float) npc.getHp() / npc.getMaxHp());
					bottomBar.invalidate();
					if (npc.getHp() <= 0) {
						showResult(1);
					}
				} else if (selectedSource.getWhoes() == 2) {
					if (selectedSource.getFabao().getSkill() == 14) {
						enemyShieldValue = RandomUtil.nextInt(attack);
						myHpBar.setColor(0xFF00FF00);
						myHpBar.invalidate();
					}

					role.setHp(role.getHp() - attack);
					myHpBar.setPer((float) role.getHp() / role.getMaxHp());
					myHpBar.invalidate();
					if (role.getHp() <= 0) {
						showResult(2);
					}
				}
				attackPhase = false;
				idleTurns = 0;
			} else {
				int defense = selectedTarget.getFabao().getDefense();
				int skill = selectedSource.getFabao().getSkill();
				boolean dodge = false;

				// Skill 5 lowers attack by a fifth of defense (attack 50 against defense 40 gives
				// 42). Skill 8 dodges on a roll of 80 or more, and skills 9 to 11 add a random
				// amount below half the attack (attack 60 adds less than 30).
				if (skill == 5) {
					dodge = false;
					attack -= (int) (0.2f * defense);
				} else if (skill == 8) {
					dodge = RandomUtil.nextInt(100) >= 80;
				} else if (skill == 9 || skill == 10 || skill == 11) {
					dodge = false;
					attack += RandomUtil.nextInt((int) (attack * 0.5F));
				}

				// a dodged attack has no effect at all
				if (!dodge) {
					// Beating defense destroys the target whatever the skill; the skill branches
					// below run only when attack is at or below defense.
					if (attack > defense) {
						if (selectedTarget.getWhoes() == 2) {
							enemyFabaoCount -= 1;
							if (selectedTarget.getFabao().getSkill() == 13) {
								attackBonus -= 1;
							}
						} else if (selectedTarget.getWhoes() == 1) {
							myFabaoCount -= 1;
							if (selectedTarget.getFabao().getSkill() == 13) {
								specialCount -= 1;
							}
						}

						// Breaks trap links in both directions: the slot this target trapped is
						// freed, and the slot trapping it drops its link.
						BattleSlotView cell = selectedTarget.getKunDst();
						if (cell != null) {
							selectedTarget.setKunDst(null);
							cell.setKunsrc(null);
							cell.setTrapped(false);
						}
						cell = selectedTarget.getKunsrc();
						if (cell != null) {
							cell.setKunDst(null);
						}

						selectedTarget.setFabao(null);
						selectedTarget.resetState();
						selectedTarget.invalidate();
						attackPhase = false;
						idleTurns = 0;
					} else if (skill == 3) {
						// capture the target fabao for the attacker's owner
						if (selectedSource.getWhoes() == 1) {
							enemyFabaoCount -= 1;
							if (selectedTarget.getFabao().getSkill() == 13) {
								attackBonus -= 1;
							}
							npc.getFabaoList().add(selectedTarget.getFabao());
							selectedTarget.setFabao(null);
							selectedTarget.invalidate();
						} else {
							myFabaoCount -= 1;
							if (selectedTarget.getFabao().getSkill() == 13) {
								specialCount -= 1;
							}

							role.getFabaoList().add(selectedTarget.getFabao());
							selectedTarget.setFabao(null);
							selectedTarget.invalidate();
						}
						attackPhase = false;
						idleTurns = 0;
					} else if (skill == 4) {
						// Skill 4 flashes the target, then destroys it when the attack beats the
						// source's own defense rather than the target's.
						selectedTarget.flashHighlight();
						if (attack > selectedSource.getFabao().getDefense()) {
							if (selectedTarget.getWhoes() == 2) {
								enemyFabaoCount -= 1;
								if (selectedTarget.getFabao().getSkill() == 13) {
									attackBonus -= 1;
								}
							} else if (selectedTarget.getWhoes() == 1) {
								myFabaoCount -= 1;
								if (selectedTarget.getFabao().getSkill() == 13) {
									specialCount -= 1;
								}
							}
							BattleSlotView cell = selectedTarget.getKunDst();
							if (cell != null) {
								selectedTarget.setKunDst(null);
								cell.setKunsrc(null);
								cell.setTrapped(false);
							}
							cell = selectedTarget.getKunsrc();
							if (cell != null) {
								cell.setKunDst(null);
							}
							selectedTarget.setFabao(null);
							selectedTarget.resetState();
							selectedTarget.invalidate();
							attackPhase = false;
							idleTurns = 0;
						}
					} else if (skill == 6) {
						// trap the target unless this source already holds a live one
						if (!selectedTarget.isTrapped()) {
							// A remembered trap whose slot has since been emptied counts as free,
							// so the source can trap again.
							BattleSlotView cell = selectedSource.getKunDst();
							if ((cell != null) && (cell.getFabao() == null)) {
								selectedSource.setKunDst(null);
								cell = null;
							}
							if (cell == null) {
								selectedTarget.setKunsrc(selectedSource);
								selectedTarget.setTrapped(true);
								selectedSource.setKunDst(selectedTarget);
							}
						}
					} else if (skill == 7) {
						// Skill 7 takes the target fabao for the attacker's owner on a roll of 90
						// or more.
						Fabao fabao = selectedTarget.getFabao();
						int prob = RandomUtil.nextInt(100);
						if ((fabao != null) && (prob >= 90)) {
							if (selectedTarget.getWhoes() == 2) {
								enemyFabaoCount -= 1;
								if (selectedTarget.getFabao().getSkill() == 13) {
									attackBonus -= 1;
								}
							} else if (selectedTarget.getWhoes() == 1) {
								myFabaoCount -= 1;
								if (selectedTarget.getFabao().getSkill() == 13) {
									specialCount -= 1;
								}
							}

							BattleSlotView cell = selectedTarget.getKunDst();
							if (cell != null) {
								selectedTarget.setKunDst(null);
								cell.setKunsrc(null);
								cell.setTrapped(false);
							}
							cell = selectedTarget.getKunsrc();
							if (cell != null) {
								cell.setKunDst(null);
							}

							selectedTarget.setFabao(null);
							selectedTarget.invalidate();

							if (selectedSource.getWhoes() == 1) {
								role.getFabaoList().add(fabao);
							} else {
								npc.getFabaoList().add(fabao);
							}

							attackPhase = false;
							idleTurns = 0;
						}
					} else if (skill == 12) {
						// Skill 12 destroys on the same roll but gives the fabao to no one, and
						// leaves attackPhase and idleTurns unchanged.
						int prob = RandomUtil.nextInt(100);
						if (prob >= 90) {
							if (selectedTarget.getWhoes() == 2) {
								enemyFabaoCount -= 1;
								if (selectedTarget.getFabao().getSkill() == 13) {
									attackBonus -= 1;
								}
							} else if (selectedTarget.getWhoes() == 1) {
								myFabaoCount -= 1;
								if (selectedTarget.getFabao().getSkill() == 13) {
									specialCount -= 1;
								}
							}
							BattleSlotView cell = selectedTarget.getKunDst();
							if (cell != null) {
								selectedTarget.setKunDst(null);
								cell.setKunsrc(null);
								cell.setTrapped(false);
							}
							cell = selectedTarget.getKunsrc();
							if (cell != null) {
								cell.setKunDst(null);
							}

							selectedTarget.setFabao(null);
							selectedTarget.resetState();
							selectedTarget.invalidate();
						}
					}
				}
			}

			selectedSource = null;
			selectedTarget = null;
		}
	}

	public BattleSlotView[] getMy() {
		return myCells;
	}

	public CultivationStats getNpc() {
		return npc;
	}

	public CultivationStats getRole() {
		return role;
	}

	public int getState() {
		return state;
	}

	public int getTurns() {
		return turns;
	}

	public BattleSlotView[] getYou() {
		return youCells;
	}

	public int getYouFabao() {
		return enemyFabaoCount;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if ((pendingActions > 0) || battleOver) {
			return false;
		}

		if ((event.getAction() == MotionEvent.ACTION_UP)
				&& (turnState == 1)) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			int size;

			if (state == 0) {
				// Placement needs free board room and mana above zero; the first empty slot under
				// the tap opens the chooser.
				if ((myFabaoCount < role.getMaxFabaos()) && (role.getMana() > 0)) {
					size = myCells.length;
					for (int i = 0; i < size; ++i) {
						BattleSlotView cell = myCells[i];
						if (cell.contains(x, y) && (cell.getFabao() == null)) {
							pendingCell = cell;
							showTreasureChooser();
							break;
						}
					}
				}

			} else if (state == 1) {

				size = myCells.length;
				for (int i = 0; i < size; ++i) {
					BattleSlotView cell = myCells[i];
					// The first eligible slot under the tap ends the search even when mana cannot
					// cover attack / 10, and in that case the selection stays unchanged.
					if (cell.contains(x, y) && (cell.getFabao() != null)
							&& !cell.isAttacked()
							&& cell.getFabao().getCategory() != 5
							&& cell.getFabao().getCategory() != 6
							&& (cell.isTrapped() == false)) {
						int attackCost = cell.getFabao().getAttack() / 10;
						if (role.getMana() >= attackCost) {
							selectedSource = cell;
							hintView.attachToView(selectedSource, false);
							updateHint();
						}
						break;
					}

				}

				if (selectedSource != null) {
					size = youCells.length;
					for (int i = 0; i < size; ++i) {
						BattleSlotView cell = youCells[i];
						if (cell.contains(x, y) && (cell.getFabao() != null)) {
							selectedTarget = cell;
							attackFromSelection();
							break;
						}
					}

					// A tap in the 15-high top strip attacks the enemy directly, allowed while
					// youHint shows the way open and no cell was hit or the source has skill 2.
					if ((y < 15) && (youHint.getVisibility() == View.VISIBLE)
							&& ((selectedTarget == null) || (selectedSource
									.getFabao().getSkill() == 2))) {
						attackFromSelection();
					}
				}

			}

			// The end-turn label is tested after the grid handling in either state, so a tap on it
			// reaches onEndTurn.
			if (endTurnButton.contains(x, y)) {
				onEndTurn();
			}
		}
		// Returns true for every event it does not block, so the whole gesture, not only
		// ACTION_UP, stays with this view.
		return true;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setYouFabao(int youFabao) {
		this.enemyFabaoCount = youFabao;
	}
}
