package com.jalrania;

import android.os.Bundle;
import android.view.View;

import com.engine.activity.Base;
import com.engine.util.Storage;
import com.jalrania.model.CultivationStats;

/**
 * The start: loads the role saved as "data", or makes a new game's role, and shows the main menu.
 */
public class MainActivity extends Base {
	private Game game;

	public static MainActivity getInstance() {
		return (MainActivity) getCurrent();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String data = Storage.load("data");
		game = new Game(this, data == null ? CultivationStats.newRole() : CultivationStats.deserialize(data));
		setCurScreen(game.getMainScreen());
	}

	public Game getGame() {
		return game;
	}

	public void setCurScreen(View screen) {
		setContentView(screen);
	}
}
