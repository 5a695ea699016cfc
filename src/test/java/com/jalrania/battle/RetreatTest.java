/*
 * Tests the retreat screen opened from the biguan.png icon. Choosing a stake and a mode takes the
 * stones from the role and records the seclusion in Prefs. Reopening shows SeclusionPanel until 出关
 * is pressed, and an early exit refunds the unserved minutes.
 */
package com.jalrania.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.engine.util.Prefs;
import com.engine.util.Storage;
import com.jalrania.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetreatTest {

	@Test
	public void aRetreatStartedAndEnded() throws Exception {
		Ui.start("0,0,0,0,5000");
		Ui.openFromMenu("biguan.png");
		RetreatView retreat = (RetreatView) Ui.screen();
		// the options 100, 1000 and 10000 are children 4 to 6, the modes 修为 to 肉身 10 to 13
		Ui.release(retreat.getChildAt(5));
		Ui.release(Ui.withText(retreat, "×2"));
		Ui.release(retreat.getChildAt(11));
		Ui.release(Ui.withText(retreat, "开始闭关"));
		Context context = MainActivity.getInstance();
		assertEquals(3000, Ui.role().getSpiritStones());
		assertEquals("true", Prefs.get(context, "biguan"));
		assertEquals("2000", Prefs.get(context, "lingshi"));
		// One minute is bought per 5 stones: 2000 / 5 = 400.
		assertEquals("400", Prefs.get(context, "time"));
		assertEquals("1", Prefs.get(context, "type"));
		assertTrue(Ui.screen() instanceof SeclusionPanel);

		// started anew, the app is still in seclusion, with the stake taken
		Ui.start(null);
		assertEquals(3000, Ui.role().getSpiritStones());
		Ui.openFromMenu("biguan.png");
		SeclusionPanel seclusion = (SeclusionPanel) Ui.screen();
		Ui.release(Ui.withText(seclusion, "出关"));
		AlertDialog dialog = Ui.dialog();
		assertEquals("出关", shadowOf(dialog).getTitle());
		assertEquals("false", Prefs.get(context, "biguan"));
		// The role is already saved while the dialog is still open.
		assertEquals(Ui.role().serialize(), Storage.load("data"));
		Ui.pressOk(dialog);
		assertTrue(Ui.screen() instanceof MainMenuLayout);
	}

	@Test
	public void theStakeIsCappedAtTheStonesHeld() throws Exception {
		Ui.start("0,0,0,0,3000");
		Ui.openFromMenu("biguan.png");
		RetreatView retreat = (RetreatView) Ui.screen();
		assertEquals(100, retreat.stake);
		Ui.release(Ui.withText(retreat, "×2"));
		assertEquals(200, retreat.stake);
		// ×5 multiplies the current 200, not the base 100, which gives 1000; 1000 / 5 = 200
		// minutes.
		Ui.release(Ui.withText(retreat, "×5"));
		assertEquals(1000, retreat.stake);
		assertEquals("灵石总计：1000", retreat.totalView.getText().toString());
		assertTrue(Ui.withText(retreat, "闭关时间：3小时20分钟") != null);
		Ui.release(Ui.withText(retreat, "×10"));
		// 1000 × 10 would be 10000, held at the 3000 the role has; the 10000 option is held there
		// too.
		assertEquals(3000, retreat.stake);
		Ui.release(retreat.getChildAt(6));
		assertEquals(3000, retreat.stake);
		Ui.release(retreat.getChildAt(4));
		// The 100 option resets the stake, and 100 / 5 = 20 minutes.
		assertEquals(100, retreat.stake);
		assertTrue(Ui.withText(retreat, "闭关时间：20分钟") != null);
	}

	@Test
	public void anEarlyExitRefundsTheMinutesLeftAndTrainsWithTheRest() throws Exception {
		Ui.start("0,0,0,0,1000");
		Context context = MainActivity.getInstance();
		Prefs.save(context, "biguan", "true");
		Prefs.save(context, "lingshi", "600");
		Prefs.save(context, "time", "120");
		Prefs.save(context, "type", "3");
		// 100 of the 120 minutes served
		Prefs.save(context, "start-time", Long.toString(System.currentTimeMillis() - 100 * 60000L - 30000L));
		Ui.openFromMenu("biguan.png");
		Ui.release(Ui.withText(Ui.screen(), "出关"));
		// The 20 unserved minutes at 5 stones a minute come back as 100 stones. The other 500 of
		// the 600 go to 肉身 exp for type 3, and none go to exp.
		assertEquals(1000 + 20 * 5, Ui.role().getSpiritStones());
		assertEquals(600 - 20 * 5, Ui.role().getRoushengExp());
		assertEquals(0, Ui.role().getExp());
	}
}
