/*
 * Runs SwordFlyTask ticks by hand on a sword placed at (10, 100) with a target 8 × 64 to the right
 * and 64 up. It then checks the translation its matrix ends with.
 */
package com.jalrania.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;

import com.jalrania.MainActivity;
import com.jalrania.battle.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwordFlyTest {

	@Test
	public void theSwordStopsOnEachAxisAtItsTarget() throws Exception {
		Ui.start(null);
		SwordFlyView sword = new SwordFlyView(MainActivity.getInstance(),
				MainActivity.getInstance().getGame().battle(0));
		sword.screenX = 10;
		sword.screenY = 100;
		// The matrix is fresh, so its translation is only what the ticks add.
		sword.transform = new Matrix();
		// far to the side, one step higher
		sword.setTarget(10 + 8 * 64, 100 - 64);
		SwordFlyTask tick = new SwordFlyTask(sword);
		// The loop stops once targetX is cleared, or after 20 ticks at most.
		for (int i = 0; i < 20 && sword.targetX != 0; i++) {
			tick.run();
		}
		float[] moved = new float[9];
		sword.transform.getValues(moved);
		assertEquals(7 * 64, moved[Matrix.MTRANS_X], 0);
		assertEquals(0, moved[Matrix.MTRANS_Y], 0);
	}
}
