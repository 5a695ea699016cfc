package com.jalrania.model;

import com.engine.util.RandomUtil;

import java.util.ArrayList;

/**
 * A cultivator's stats, the role's or an enemy's. The exps, the spirit stones and the fabao are
 * kept; refresh() derives the realm and the attributes from them; hp and mana last one battle.
 */
public class CultivationStats {
	/** The exp each realm needs to pass to the next; the last realm is never passed. */
	static final long[] NEXT_STAGE = { 1000L, 10000L, 100000L, 1000000L };
	static final String[] LV_NAMES = { "炼气期", "筑基期", "结丹期", "元婴期" };

	private long exp, shengshiExp, lingliExp, roushengExp, spiritStones;
	private ArrayList<Fabao> fabaoList = new ArrayList<Fabao>();

	private int level, shengshi, lingli, rousheng, maxHp, maxMana, maxFabaos;
	private int hp, mana;

	/**
	 * A new game's role.
	 */
	public static CultivationStats newRole() {
		CultivationStats stats = new CultivationStats();
		stats.endBattle();
		return stats;
	}

	/**
	 * The enemy of a map of that level, with full hp and mana, a board's worth of fabao and the
	 * spirit stones a win pays.
	 */
	public static CultivationStats createNpc(int rank) {
		CultivationStats npc = new CultivationStats();
		npc.exp = rank > 0 ? NEXT_STAGE[rank - 1] : 0L;
		npc.refresh();
		for (int i = 0; i < npc.maxFabaos; i++) {
			npc.fabaoList.add(Fabao.createRandom(npc.level));
		}
		npc.spiritStones = 100L * (rank + 1) + RandomUtil.nextInt(100 * (rank + 1));
		npc.resetForBattle();
		return npc;
	}

	/**
	 * Reads back what serialize() wrote.
	 */
	public static CultivationStats deserialize(String data) {
		String[] parts = data.split(";");
		String[] kept = parts[0].split(",");
		CultivationStats stats = new CultivationStats();
		stats.exp = Long.parseLong(kept[0]);
		stats.shengshiExp = Long.parseLong(kept[1]);
		stats.lingliExp = Long.parseLong(kept[2]);
		stats.roushengExp = Long.parseLong(kept[3]);
		stats.spiritStones = Long.parseLong(kept[4]);
		for (int i = 1; i < parts.length; i++) {
			String[] f = parts[i].split(",");
			stats.fabaoList.add(new Fabao(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]),
					Integer.parseInt(f[3]), Integer.parseInt(f[4]), Integer.parseInt(f[5]), Integer.parseInt(f[6]),
					Integer.parseInt(f[7])));
		}
		stats.resetForBattle();
		return stats;
	}

	/**
	 * Every kept field, then each fabao, separated by ';'.
	 */
	public String serialize() {
		StringBuilder sb = new StringBuilder();
		sb.append(exp).append(',').append(shengshiExp).append(',').append(lingliExp).append(',')
				.append(roushengExp).append(',').append(spiritStones);
		for (Fabao f : fabaoList) {
			sb.append(';').append(f.getType()).append(',').append(f.getGrade()).append(',').append(f.getCategory())
					.append(',').append(f.getSkill()).append(',').append(f.getAttack()).append(',')
					.append(f.getDefense()).append(',').append(f.getMinValue()).append(',').append(f.getMaxValue());
		}
		return sb.toString();
	}

	/**
	 * Derives the realm and the attributes from the exps. The realm never passes level 3.
	 */
	public void refresh() {
		level = 0;
		while (level < NEXT_STAGE.length - 1 && exp >= NEXT_STAGE[level]) {
			level++;
		}
		shengshi = 10 + 10 * level + (int) (shengshiExp / 100);
		lingli = 10 + 10 * level + (int) (lingliExp / 100);
		rousheng = 10 + 10 * level + (int) (roushengExp / 100);
		maxHp = rousheng * 10;
		maxMana = lingli * 50;
		maxFabaos = Math.min(15, 1 + shengshi / 5);
	}

	/**
	 * Fills hp and mana to their maximum.
	 */
	public void resetForBattle() {
		refresh();
		hp = maxHp;
		mana = maxMana;
	}

	/**
	 * After the last fabao is lost the role becomes a new game's role again.
	 */
	public void endBattle() {
		exp = shengshiExp = lingliExp = roushengExp = 0L;
		spiritStones = 1000L;
		fabaoList.clear();
		for (int i = 0; i < 5; i++) {
			fabaoList.add(Fabao.create(0, 0));
		}
		resetForBattle();
	}

	public long getNextStageCultivation() {
		return NEXT_STAGE[level];
	}

	public void removeFabao(Fabao fabao) {
		fabaoList.remove(fabao);
	}

	public ArrayList<Fabao> getFabaoList() {
		return fabaoList;
	}

	public String getLvName() {
		return LV_NAMES[level];
	}

	public int getLevel() {
		return level;
	}

	public int getMaxFabaos() {
		return maxFabaos;
	}

	public int getShengshi() {
		return shengshi;
	}

	public int getLingli() {
		return lingli;
	}

	public int getRousheng() {
		return rousheng;
	}

	public int getMaxHp() {
		return maxHp;
	}

	public int getMaxMana() {
		return maxMana;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getMana() {
		return mana;
	}

	public void setMana(int mana) {
		this.mana = mana;
	}

	public long getExp() {
		return exp;
	}

	public void setExp(long exp) {
		this.exp = exp;
	}

	public long getShengshiExp() {
		return shengshiExp;
	}

	public void setShengshiExp(long shengshiExp) {
		this.shengshiExp = shengshiExp;
	}

	public long getLingliExp() {
		return lingliExp;
	}

	public void setLingliExp(long lingliExp) {
		this.lingliExp = lingliExp;
	}

	public long getRoushengExp() {
		return roushengExp;
	}

	public void setRoushengExp(long roushengExp) {
		this.roushengExp = roushengExp;
	}

	public long getSpiritStones() {
		return spiritStones;
	}

	public void setSpiritStones(long spiritStones) {
		this.spiritStones = spiritStones;
	}
}
