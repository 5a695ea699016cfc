package com.engine.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.engine.util.Dimens;

/**
 * The activity the game's activity extends: it keeps the running one and sets Dimens' factors
 * from the display when created.
 */
public class Base extends Activity {
	private static Base current;

	public static Base getCurrent() {
		return current;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Dimens.setScreenSize(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * The manifest's versionName.
	 */
	public String getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
