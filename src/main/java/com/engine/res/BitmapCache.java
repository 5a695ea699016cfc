package com.engine.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.engine.activity.Base;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Bitmaps of asset files, each decoded once and kept.
 */
public class BitmapCache {
	private static final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	/**
	 * Null when the asset is missing or can't be decoded.
	 */
	public static synchronized Bitmap getBitmap(String name) {
		Bitmap bitmap = bitmaps.get(name);
		if (bitmap == null) {
			try {
				InputStream in = Base.getCurrent().getAssets().open(name);
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				return null;
			}
			bitmaps.put(name, bitmap);
		}
		return bitmap;
	}
}
