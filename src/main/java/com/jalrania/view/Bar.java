package com.jalrania.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.View;

/**
 * A horizontal bar filled from the left to a fraction of its width. setPer may be called from the
 * battle's thread, so it redraws with postInvalidate.
 */
public class Bar extends View {
	private Paint paint=new Paint();
	private int color = 0xffffffff;
	private float per;

	public Bar(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		// A fraction below 0 draws nothing and one above 1 stops at the full width.
		canvas.drawRect(0, 0, super.getWidth() * Math.max(0f, Math.min(1f, per)), super.getHeight(), paint);
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setPer(float per) {
		this.per = per;
		super.postInvalidate();
	}
}
