/*
 * Tests the storage bag screen. Selling a fabao pays the mean of its value range, removes its row
 * and is kept across a restart. An empty bag lists no rows.
 */
package com.jalrania.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.engine.util.Dimens;
import com.jalrania.model.Fabao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BagTest {

	@Test
	public void sellingTakesTheFabaoAndPaysItsMeanValue() throws Exception {
		// The role starts with 100 stones and two fabao. The first has min value 10 and max value
		// 15, the second 100 and 200.
		Ui.start("0,0,0,0,100;0,0,0,0,30,10,10,15;1,2,3,4,50,20,100,200");
		Fabao kept = Ui.role().getFabaoList().get(1);
		Ui.openFromMenu("chuwudai.png");
		StorageBagPanel bag = (StorageBagPanel) Ui.screen();
		assertEquals(2, bag.adapter.getCount());
		RelativeLayout row = (RelativeLayout) bag.adapter.getView(0, null, bag.listView);
		Ui.release(Ui.withText(row, "出售"));

		// (10 + 15) / 2, rounded down
		assertEquals(112, Ui.role().getSpiritStones());
		assertEquals("灵石：112", bag.spiritStoneText.getText().toString());
		// 100 + 12 = 112. The sold fabao leaves the role's list, and the remaining one is the same
		// object as before.
		assertEquals(1, Ui.role().getFabaoList().size());
		assertSame(kept, Ui.role().getFabaoList().get(0));
		assertEquals(1, bag.adapter.getCount());
		// The list's height follows its rows: one row gives scaleY(54), and the empty bag in the
		// next test gives 0.
		assertEquals(Dimens.scaleY(54), bag.listView.getLayoutParams().height);

		Ui.release(bag.getChildAt(1));
		assertTrue(Ui.screen() instanceof MainMenuLayout);

		// the next start reads the sale back
		Ui.start(null);
		assertEquals(112, Ui.role().getSpiritStones());
		assertEquals(1, Ui.role().getFabaoList().size());
	}

	@Test
	public void anEmptyBagHasNoRows() throws Exception {
		Ui.start("0,0,0,0,100");
		Ui.openFromMenu("chuwudai.png");
		StorageBagPanel bag = (StorageBagPanel) Ui.screen();
		assertEquals(0, bag.adapter.getCount());
		assertEquals(0, bag.listView.getLayoutParams().height);
		assertEquals("灵石：100", bag.spiritStoneText.getText().toString());
	}
}
