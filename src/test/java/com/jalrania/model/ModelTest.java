/*
 * Plain JUnit tests of the role model. They cover the realm level from exp, attributes from their
 * exps, enemy generation per rank, a serialize/deserialize round trip, the reset done by endBattle
 * and the bounds of created fabao.
 */
package com.jalrania.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModelTest {

	@Test
	public void theRealmFollowsExpAndNeverPassesLevelThree() {
		CultivationStats stats = new CultivationStats();
		long[] exps = { 0, 999, 1000, 9999, 10000, 100000, 1000000, 99000000 };
		// Levels change at exp 1000, 10000 and 100000 and stay at 3 above that.
		int[] levels = { 0, 0, 1, 1, 2, 3, 3, 3 };
		for (int i = 0; i < exps.length; i++) {
			stats.setExp(exps[i]);
			stats.refresh();
			assertEquals(exps[i] + "", levels[i], stats.getLevel());
		}
		assertEquals("元婴期", stats.getLvName());
		assertEquals(1000000, stats.getNextStageCultivation());
		// each hundred of an attribute's exp adds one
		stats.setShengshiExp(250);
		stats.setLingliExp(199);
		stats.setRoushengExp(100);
		stats.refresh();
		// At level 3 the base is 10 + 10 × 3 = 40. 250 exp adds 2 for 42, 199 adds only 1 for 41,
		// and 100 makes 肉身 41, so max hp is 41 × 10.
		assertEquals(42, stats.getShengshi());
		assertEquals(41, stats.getLingli());
		assertEquals(410, stats.getMaxHp());
		assertEquals(41 * 50, stats.getMaxMana());
		assertEquals(9, stats.getMaxFabaos());
	}

	@Test
	public void anEnemyHasItsMapsLevelAndFabaoOfNoHigherType() {
		for (int rank = 0; rank < 4; rank++) {
			CultivationStats npc = CultivationStats.createNpc(rank);
			assertEquals(rank, npc.getLevel());
			assertEquals(npc.getMaxFabaos(), npc.getFabaoList().size());
			assertEquals(npc.getMaxHp(), npc.getHp());
			assertEquals(npc.getMaxMana(), npc.getMana());
			// Stones lie in [100(rank+1), 200(rank+1)), e.g. 200 to 399 for rank 1.
			assertTrue(npc.getSpiritStones() >= 100 * (rank + 1) && npc.getSpiritStones() < 200 * (rank + 1));
			for (Fabao f : npc.getFabaoList()) {
				assertTrue(f.getType() <= rank);
			}
		}
	}

	@Test
	public void whatIsSerializedIsReadBack() {
		CultivationStats stats = CultivationStats.newRole();
		stats.setExp(12345);
		stats.setShengshiExp(1);
		stats.setLingliExp(2);
		stats.setRoushengExp(3);
		stats.setSpiritStones(777);
		// This is read back below as index 5, the role's sixth fabao.
		stats.getFabaoList().add(Fabao.create(4, 3));
		CultivationStats back = CultivationStats.deserialize(stats.serialize());
		assertEquals(stats.serialize(), back.serialize());
		// 12345 exp lies between 10000 and 100000, so the level is 2; mana is full after loading.
		assertEquals(2, back.getLevel());
		assertEquals(back.getMaxMana(), back.getMana());
		Fabao last = back.getFabaoList().get(5);
		assertEquals(Fabao.CATEGORY_NAMES[last.getCategory()], last.getName());
		assertEquals("fabao" + last.getCategory() + ".png", last.getIcon());
	}

	@Test
	public void endBattleMakesTheRoleANewGamesRole() {
		CultivationStats stats = CultivationStats.deserialize("50000,500,500,500,3;1,1,1,1,20,20,10,20");
		// The save held exps 50000 and 500 each, 3 stones and one type-1 fabao; all of it is
		// replaced.
		stats.endBattle();
		assertEquals(0, stats.getExp());
		assertEquals(0, stats.getShengshiExp());
		assertEquals(1000, stats.getSpiritStones());
		assertEquals(0, stats.getLevel());
		assertEquals(5, stats.getFabaoList().size());
		assertEquals(0, stats.getFabaoList().get(0).getType());
	}

	@Test
	public void createdFabaoStayInTheirBounds() {
		// i % 5 and i % 4 meet every pair of type 0–4 and grade 0–3 in each 20 steps, 25 times
		// over.
		for (int i = 0; i < 500; i++) {
			Fabao f = Fabao.create(i % 5, i % 4);
			assertEquals(i % 5, f.getType());
			assertEquals(i % 4, f.getGrade());
			assertTrue(f.getAttack() >= 2);
			assertTrue(f.getSkill() != 1 && f.getSkill() <= 14);
			assertTrue(f.getCategory() >= 0 && f.getCategory() <= 6);
			assertTrue(f.getMinValue() <= f.getMaxValue());
			Fabao r = Fabao.createRandom(i % 4);
			assertTrue(r.getType() <= i % 4 && r.getGrade() <= 3);
		}
	}
}
