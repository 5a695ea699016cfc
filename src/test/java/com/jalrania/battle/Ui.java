package com.jalrania.battle;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrania.MainActivity;
import com.jalrania.model.CultivationStats;
import com.jalrania.model.Fabao;
import com.jalrania.view.CircleIconView;
import com.jalrania.view.TextLabelView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives the app as a user does: starts it with a saved role, releases views, taps and presses
 * dialog buttons.
 */
public class Ui {

	/** Starts the app; a role given as saved data is what it loads. */
	public static MainActivity start(String data) throws Exception {
		if (data != null) {
			Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "data").toPath(),
					data.getBytes(StandardCharsets.UTF_8));
		}
		return Robolectric.setupActivity(MainActivity.class);
	}

	/** A fabao as the save data holds it. */
	public static Fabao fabao(int type, int grade, int category, int skill, int attack, int defense) {
		return CultivationStats.deserialize("0,0,0,0,0;" + type + "," + grade + "," + category + "," + skill + ","
				+ attack + "," + defense + ",10,15").getFabaoList().get(0);
	}

	public static CultivationStats role() {
		return MainActivity.getInstance().getGame().getStats();
	}

	/** Back to the main menu, which also stops what the screen left ran. */
	public static void home() {
		MainActivity.getInstance().setCurScreen(MainActivity.getInstance().getGame().getMainScreen());
		idle();
	}

	public static View screen() {
		return ((ViewGroup) MainActivity.getInstance().findViewById(android.R.id.content)).getChildAt(0);
	}

	public static void release(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	/** Opens the menu icon that shows this image. */
	public static void openFromMenu(String icon) {
		ViewGroup menu = (ViewGroup) screen();
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (menu.getChildAt(i) instanceof CircleIconView
					&& icon.equals(((CircleIconView) menu.getChildAt(i)).getIcon())) {
				release(menu.getChildAt(i));
				return;
			}
		}
		throw new AssertionError("no icon " + icon);
	}

	/** A finger put down and lifted on the screen at x, y of the window. */
	public static void tap(View root, int x, int y) {
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** A tap in the middle of the view. */
	public static void tap(View root, View view) {
		int[] loc = new int[2];
		view.getLocationOnScreen(loc);
		tap(root, loc[0] + view.getWidth() / 2, loc[1] + view.getHeight() / 2);
	}

	/** The first view under root that shows this text. */
	public static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
				|| root instanceof TextLabelView && text.equals(((TextLabelView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first view under root of that class. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static void pressOk(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the battle's timers and thread run for a while, running what they post. */
	public static void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		} while (System.currentTimeMillis() < end);
	}
}
