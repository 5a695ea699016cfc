package com.engine.util;

import com.engine.display.Screen;

/**
 * Converts design units (Screen's 320 x 480) to pixels and back. Base sets the factors when an
 * activity is created.
 */
public class Dimens {
	private static float widthFactor = 1f;
	private static float heightFactor = 1f;
	private static int screenWidth = Screen.width;

	public static void setScreenSize(int pixelWidth, int pixelHeight) {
		screenWidth = pixelWidth;
		widthFactor = (float) pixelWidth / Screen.width;
		heightFactor = (float) pixelHeight / Screen.height;
	}

	public static int scale(int v) {
		return (int) (v * widthFactor);
	}

	public static int scaleY(int v) {
		return (int) (v * heightFactor);
	}

	public static int toDesign(int px) {
		return (int) (px / widthFactor);
	}

	public static int getScreenWidth() {
		return screenWidth;
	}
}
