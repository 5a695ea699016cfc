package com.engine.display;

/**
 * The design size that every layout is written in; Dimens scales it to the real display.
 */
public class Screen {
	public static int width = 320;
	public static int height = 480;
}
