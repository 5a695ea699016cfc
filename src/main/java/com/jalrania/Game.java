package com.jalrania;

import android.content.Context;
import android.view.View;

import com.engine.util.Prefs;
import com.jalrania.battle.BattleView;
import com.jalrania.battle.MainMenuLayout;
import com.jalrania.battle.RefinePanel;
import com.jalrania.battle.RetreatView;
import com.jalrania.battle.SeclusionPanel;
import com.jalrania.battle.StatusLayout;
import com.jalrania.battle.StorageBagPanel;
import com.jalrania.battle.TravelView;
import com.jalrania.model.CultivationStats;

/**
 * The role and the screens; each screen is built anew when asked for.
 */
public class Game {
	private final Context context;
	private final CultivationStats stats;

	public Game(Context context, CultivationStats stats) {
		this.context = context;
		this.stats = stats;
	}

	public CultivationStats getStats() {
		return stats;
	}

	public MainMenuLayout getMainScreen() {
		return new MainMenuLayout(context);
	}

	public StatusLayout getInnerSightScreen() {
		return new StatusLayout(context);
	}

	public TravelView getTravelScreen() {
		return new TravelView(context);
	}

	public StorageBagPanel getBagScreen() {
		return new StorageBagPanel(context);
	}

	public RefinePanel getForgeScreen() {
		return new RefinePanel(context);
	}

	/**
	 * The seclusion in progress while "biguan" is "true", else the screen that starts one.
	 */
	public View getRetreatScreen() {
		if ("true".equals(Prefs.get(context, "biguan"))) {
			return new SeclusionPanel(context);
		}
		return new RetreatView(context);
	}

	public BattleView battle(int level) {
		return new BattleView(context, level);
	}

	/**
	 * The role's stats refreshed, as they stand after a seclusion.
	 */
	public CultivationStats getNextStats() {
		stats.refresh();
		return stats;
	}
}
