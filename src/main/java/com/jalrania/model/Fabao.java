package com.jalrania.model;

import com.engine.util.RandomUtil;

/**
 * A treasure. Type 0 to 4 runs from 法器 to 通天灵宝 and grade 0 to 3 from 初阶 to 极品; both
 * raise its attack, defense and value. Categories 5 and 6 never attack.
 */
public class Fabao {
	/** Name and icon of each category. */
	static final String[] CATEGORY_NAMES = { "飞剑", "宝刀", "长枪", "法印", "宝镜", "玄盾", "宝鼎" };
	/** The word shown as 属性 for each skill; 0 is none. */
	static final String[] SKILL_NAMES = { "无", "无", "穿透", "收取", "破碎", "破甲", "困敌", "夺宝", "闪避", "金", "木",
			"水", "灭杀", "聚灵", "护体" };

	private String name;
	private int type;
	private int grade;
	private int category;
	private int skill;
	private int attack;
	private int defense;
	private int minValue;
	private int maxValue;

	Fabao(int type, int grade, int category, int skill, int attack, int defense, int minValue, int maxValue) {
		this.name = CATEGORY_NAMES[category];
		this.type = type;
		this.grade = grade;
		this.category = category;
		this.skill = skill;
		this.attack = attack;
		this.defense = defense;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * A treasure of that type and grade with a random category and skill.
	 */
	public static Fabao create(int type, int grade) {
		int skill = RandomUtil.nextInt(SKILL_NAMES.length - 1);
		if (skill > 0) {
			skill++; // skill 1 is unused
		}
		int step = 10 * (type + 1);
		int value = 50 * (type + 1) * (grade + 1);
		return new Fabao(type, grade, RandomUtil.nextInt(CATEGORY_NAMES.length), skill,
				2 + step + 10 * grade + RandomUtil.nextInt(step), step / 2 + 5 * grade + RandomUtil.nextInt(step), value,
				2 * value);
	}

	/**
	 * A random treasure whose type never passes level.
	 */
	public static Fabao createRandom(int level) {
		return create(RandomUtil.nextInt(level + 1), RandomUtil.nextInt(4));
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getGrade() {
		return grade;
	}

	public int getCategory() {
		return category;
	}

	public int getSkill() {
		return skill;
	}

	public int getAttack() {
		return attack;
	}

	public int getDefense() {
		return defense;
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public String getIcon() {
		return "fabao" + category + ".png";
	}

	public String getAttribute() {
		return SKILL_NAMES[skill];
	}
}
