package com.engine.util;

import java.util.Random;

/**
 * One Random shared by the whole game.
 */
public class RandomUtil {
	private static final Random random = new Random();

	public static int nextInt(int n) {
		return random.nextInt(n);
	}
}
