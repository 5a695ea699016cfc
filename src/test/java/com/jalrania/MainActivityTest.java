/*
 * Checks how MainActivity starts under Robolectric. With nothing saved it shows the main menu and
 * a new game's role. A role saved under "data" is read back by the next activity that is created.
 */
package com.jalrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.engine.util.Storage;
import com.jalrania.battle.MainMenuLayout;
import com.jalrania.model.CultivationStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheMainMenu() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		MainMenuLayout menu = (MainMenuLayout) content.getChildAt(0);
		assertEquals("斗仙胜", ((TextView) menu.getChildAt(0)).getText().toString());
		assertEquals("v1.0", ((TextView) menu.getChildAt(1)).getText().toString());
		// The five fabao come from newRole, whose endBattle fills the list with five
		// Fabao.create(0, 0).
		assertEquals(5, activity.getGame().getStats().getFabaoList().size());
	}

	@Test
	public void nextStartLoadsTheSavedRole() {
		Robolectric.setupActivity(MainActivity.class);
		CultivationStats role = MainActivity.getInstance().getGame().getStats();
		role.setSpiritStones(4321);
		role.getFabaoList().remove(0);
		// Storage writes the file that the next onCreate loads, so the second activity
		// deserializes it instead of calling newRole.
		Storage.save("data", role.serialize());

		MainActivity next = Robolectric.setupActivity(MainActivity.class);
		// A different object with an equal serialization shows that the role was rebuilt from the
		// saved string, with 4321 stones and the four remaining fabao.
		assertTrue(next.getGame().getStats() != role);
		assertEquals(4321, next.getGame().getStats().getSpiritStones());
		assertEquals(role.serialize(), next.getGame().getStats().serialize());
	}
}
