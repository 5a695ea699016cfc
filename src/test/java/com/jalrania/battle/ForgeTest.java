/*
 * Tests the refine screen opened from the duanzhao.png icon. Fabao go into slots when slot() taps
 * their list rows. The title's chance line, the slot and list counts, the 合成 result and the back
 * button are then checked against the role's list and save.
 */
package com.jalrania.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.engine.util.RandomUtil;
import com.engine.util.Storage;
import com.jalrania.model.Fabao;
import com.jalrania.view.FabaoInfoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgeTest {
	/**
	 * The first part is the role, with 100 spirit stones. Then come four fabao, each as type,
	 * grade, category, skill, attack, defense and two more values: three of type 0 at grades 0, 0
	 * and 1, and one of type 1 at grade 0.
	 */
	private static final String ROLE = "0,0,0,0,100;0,0,0,0,30,10,10,15;0,0,1,0,30,10,10,15;0,1,2,0,40,20,20,30;"
			+ "1,0,3,0,50,20,20,30";

	@Test
	public void threeSlottedFabaoRefineIntoOne() throws Exception {
		Ui.start(ROLE);
		// The copy keeps the starting fabao, since slotting takes them out of the role's list and
		// slot() finds rows by identity.
		ArrayList<Fabao> start = new ArrayList<Fabao>(Ui.role().getFabaoList());
		Ui.openFromMenu("duanzhao.png");
		RefinePanel forge = (RefinePanel) Ui.screen();
		for (int i = 0; i < 3; i++) {
			slot(forge, start.get(i));
		}
		// grades 0, 0 and 1: 30 + 30 + 100, 0.125 + 0.125 + 30, ...
		assertEquals("法器  初阶：160%  中阶：30%  顶阶：0%  极品：0%", forge.titleText.getText().toString());
		assertEquals(1, Ui.role().getFabaoList().size());

		// a roll of 0 gets no grade whose chance is 0%: here 中阶, at 30%
		Field shared = RandomUtil.class.getDeclaredField("random");
		shared.setAccessible(true);
		long seed = 0;
		// Tries seeds 0, 1, 2, ... until a fresh Random's first nextInt(100) returns 0.
		while (new Random(seed).nextInt(100) != 0) {
			seed++;
		}
		((Random) shared.get(null)).setSeed(seed);
		Ui.release(Ui.withText(forge, "合成"));
		assertEquals(0, forge.slotContainer.getChildCount());
		// These are the type-1 fabao left out of the slots and the new one, appended after it at
		// index 1.
		assertEquals(2, Ui.role().getFabaoList().size());
		Fabao made = Ui.role().getFabaoList().get(1);
		assertEquals(0, made.getType());
		assertEquals(1, made.getGrade());
		assertEquals(2, forge.adapter.getCount());
		assertEquals("炼器成功", org.robolectric.Shadows.shadowOf(Ui.dialog()).getTitle());
		// After the forge, the role was written to storage under "data".
		assertEquals(Ui.role().serialize(), Storage.load("data"));
	}

	@Test
	public void theSlotsRules() throws Exception {
		Ui.start(ROLE);
		ArrayList<Fabao> start = new ArrayList<Fabao>(Ui.role().getFabaoList());
		Ui.openFromMenu("duanzhao.png");
		RefinePanel forge = (RefinePanel) Ui.screen();
		slot(forge, start.get(0));
		slot(forge, start.get(2));

		// the first slotted fabao fixed the type: one of another type stays in the list
		slot(forge, start.get(3));
		// Only the two type-0 fabao are slotted, and the list still shows start.get(1) and
		// start.get(3).
		assertEquals(2, forge.slotContainer.getChildCount());
		assertTrue(Ui.role().getFabaoList().contains(start.get(3)));
		assertEquals(2, forge.adapter.getCount());

		// fewer than three do nothing
		Ui.release(Ui.withText(forge, "合成"));
		assertEquals(2, forge.slotContainer.getChildCount());
		assertEquals(2, Ui.role().getFabaoList().size());

		// a slot tapped goes back to the list and takes its chances off
		Ui.release(forge.slotContainer.getChildAt(1));
		assertEquals(1, forge.slotContainer.getChildCount());
		assertTrue(Ui.role().getFabaoList().contains(start.get(2)));
		assertEquals(3, forge.adapter.getCount());
		// With only the grade-0 fabao left, its 30% stays on 初阶 and the grade-1 share is gone.
		assertEquals("法器  初阶：30%  中阶：0%  顶阶：0%  极品：0%", forge.titleText.getText().toString());

		// back puts the slotted fabao back into the role's list
		Ui.release(forge.getChildAt(1));
		assertTrue(Ui.screen() instanceof MainMenuLayout);
		assertEquals(4, Ui.role().getFabaoList().size());
		assertTrue(Ui.role().getFabaoList().containsAll(start));
	}

	/** Taps the list row of that fabao. */
	private static void slot(RefinePanel forge, Fabao fabao) {
		// Each row is built fresh from the adapter and matched by its FabaoInfoView tagged
		// "fabao". A fabao already slotted has no row, so the search ends in the AssertionError.
		for (int i = 0; i < forge.adapter.getCount(); i++) {
			RelativeLayout row = (RelativeLayout) forge.adapter.getView(i, null, forge.listView);
			if (((FabaoInfoView) row.findViewWithTag("fabao")).getFabao() == fabao) {
				forge.listView.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row");
	}
}
