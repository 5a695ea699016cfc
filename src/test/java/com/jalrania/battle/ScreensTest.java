/*
 * Robolectric tests of the main menu's screens. Each icon opens its class, and inner sight shows
 * stats computed from the saved exps. Travel pages through areas, where a map row starts a battle
 * and the page is remembered in TravelView.lastPage.
 */
package com.jalrania.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void eachMenuIconOpensItsScreen() throws Exception {
		Ui.start(null);
		String[] icons = { "neishi.png", "youli.png", "chuwudai.png", "duanzhao.png", "biguan.png" };
		Class<?>[] screens = { StatusLayout.class, TravelView.class, StorageBagPanel.class, RefinePanel.class,
				RetreatView.class };
		for (int i = 0; i < icons.length; i++) {
			Ui.openFromMenu(icons[i]);
			// home() between icons brings the menu back, since openFromMenu searches the current
			// screen.
			assertEquals(screens[i], Ui.screen().getClass());
			Ui.home();
		}
	}

	@Test
	public void innerSightShowsTheRolesOwnStats() throws Exception {
		// The save holds exp 1500, then 200, 300 and 400 for 神识, 灵力 and 肉身, and no stones. 生命 is
		// 肉身 24 × 10 and 法力 is 灵力 23 × 50.
		Ui.start("1500,200,300,400,0");
		Ui.openFromMenu("neishi.png");
		// exp 1500 passes the first realm: 10 + 10 per realm + an exp's hundredths
		for (String text : new String[] { "境界：筑基期", "神识：22", "灵力：23", "肉身：24", "生命：240", "法力：1150",
				"法宝数量：5", "下一阶：1500/10000" }) {
			assertNotNull(text, Ui.withText(Ui.screen(), text));
		}
		// Child 1 is the back control.
		Ui.release(((RelativeLayout) Ui.screen()).getChildAt(1));
		assertTrue(Ui.screen() instanceof MainMenuLayout);
	}

	@Test
	public void travelHasAPageALevelAndAMapRowStartsABattle() throws Exception {
		Ui.start("10000,0,0,0,0;0,0,0,0,30,10,10,15");
		Ui.openFromMenu("youli.png");
		TravelView travel = (TravelView) Ui.screen();
		assertEquals(3, travel.pager.getAdapter().getCount());
		RelativeLayout first = page(travel, "落霞宗");
		assertNotNull(Ui.withText(first, "落霞宗"));
		// The last child of a page is its map list; the first page has ten maps.
		assertEquals(10, ((ListView) first.getChildAt(first.getChildCount() - 1)).getAdapter().getCount());
		// the first page has only the arrow to the next one, the last only the one back
		assertEquals(3, first.getChildCount());
		// The 皇城 page has four children, one more than the first page.
		assertEquals(4, page(travel, "皇城").getChildCount());
		// Child 1 of the first page is its arrow to the next page.
		Ui.release(first.getChildAt(1));
		assertEquals(1, travel.pager.getCurrentItem());

		RelativeLayout second = page(travel, "皇城");
		ListView maps = (ListView) second.getChildAt(3);
		// The fifth map row is built and clicked as the list would do on a tap.
		RelativeLayout row = (RelativeLayout) maps.getAdapter().getView(4, null, maps);
		maps.performItemClick(row, 4, 4);
		BattleView battle = (BattleView) Ui.screen();
		assertEquals(1, battle.npc.getLevel());
		// The page of the battle's map is kept in the static TravelView.lastPage, which travel
		// reads again when reopened.
		assertEquals(1, TravelView.lastPage);
		Ui.home();
		Ui.openFromMenu("youli.png");
		assertEquals(1, ((TravelView) Ui.screen()).pager.getCurrentItem());
		// The static outlives this activity, so it is set back to 0 for later tests.
		TravelView.lastPage = 0;
	}

	/** The page of the pager that has this title. */
	private static RelativeLayout page(TravelView travel, String title) {
		// Only the pages the pager holds as children are searched.
		for (int i = 0; i < travel.pager.getChildCount(); i++) {
			if (Ui.withText(travel.pager.getChildAt(i), title) != null) {
				return (RelativeLayout) travel.pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + title);
	}
}
