/*
 * Draws a sword bitmap flying across the screen and a round banner. Both are animated by a
 * SwordFlyTask on a timer that ticks every 100 ms while the window is visible. attachToView places
 * the sword over a view, setTarget sets the per-tick step and startRound opens the banner. The
 * task calls the listener's runOnUi when a flight arrives and when a banner ends.
 */
package com.jalrania.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.View;

import com.jalrania.battle.BattleView;

import java.util.Timer;

public class SwordFlyView extends View {
	BattleView listener;
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG );
	private Paint paint=new Paint();
	private Rect rect=new Rect();
	private Timer timer;
	/**
	 * Written by SwordFlyTask, which sets screenX and targetX back to 0 on arrival; onDraw shows
	 * the sword only while screenX is nonzero.
	 */
	int screenX,screenY;
	int targetX,targetY,stepX,stepY;
	Matrix transform;
	int round = -1;
	int roundFrame = 10;
	
	public SwordFlyView(Context context,BattleView l) {
		super(context);		
		listener = l;
		paint.setTextSize(com.engine.util.Dimens.scale(18));
	}
	
	private void startTimer() {
		if (timer == null) {		
			timer = new Timer();
			timer.schedule(new SwordFlyTask(this), 0, 100);
		}
	}
	
	public void startRound(int r) {
		round = r;
		roundFrame = 0;
	}
	
	public void setTarget(int x,int y) {
		targetX = x;
		targetY = y;
		// Each axis moves 64 px per tick toward the target, or not at all if already level. From x
		// 100 to 300 the drawn sword moves on the ticks where screenX becomes 164, 228 and 292. On
		// the fourth tick screenX reaches 356 and the sword stays put.
		stepX = targetX > screenX?64:(targetX < screenX?-64:0);
		stepY = targetY > screenY?64:(targetY < screenY?-64:0);
	}
	
	public void attachToView(View v,boolean rotate) {
		int[] location = new int[2];
    	v.getLocationOnScreen(location);
    	screenX = location[0];
    	screenY = location[1];
    	transform = new Matrix();
	    transform.postScale((float)com.engine.util.Dimens.getScreenWidth()/com.engine.display.Screen.width, (float)com.engine.util.Dimens.getScreenWidth()/com.engine.display.Screen.width);
	    if (rotate) {
	    	transform.preRotate(180);
	    	transform.postTranslate(com.engine.util.Dimens.scale(48), com.engine.util.Dimens.scale(48));
	    }
	    transform.postTranslate(screenX, screenY);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);		
		if (screenX != 0) {
		    canvas.drawBitmap(com.engine.res.BitmapCache.getBitmap("sword.png"), transform, paint);		   
		}
		if (round >= 0) {
			paint.setColor(0xff010319);			
			paint.setStyle(Style.FILL);
			// The band grows 10 px per frame to 100 px over frames 0 to 10; the label appears from
			// frame 10, and the task ends the banner at frame 20.
			int f = Math.min(10, roundFrame)*10;
			int top = (super.getHeight()-f)/2;
			canvas.drawRect(0, top, super.getWidth(), top + f ,paint);
			paint.setColor(Color.WHITE);			
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(2);
			canvas.drawLine(0, top, super.getWidth(), top ,paint);
			canvas.drawLine(0, top + f - 2, super.getWidth(), top + f - 2 ,paint);
			if (roundFrame >= 10) {
				paint.setColor(Color.WHITE);			
				paint.setStyle(Style.FILL);
				String text = "回合" + round;				
				canvas.drawText(text, (super.getWidth()-paint.measureText(text))/2, top+f/2, paint);
			}
		}
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE) {
			startTimer();
		}
		else if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
}
