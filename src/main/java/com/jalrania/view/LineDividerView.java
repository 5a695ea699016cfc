/*
 * Draws a single white 2 px horizontal line along the top edge of the view, across its full width.
 */
package com.jalrania.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

public class LineDividerView extends View {
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG );
	private Paint paint=new Paint();
	
	public LineDividerView(Context context) {
		super(context);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {		
		canvas.setDrawFilter(drawFilter);
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2);				
		// Color, style and width are set on each draw, so nothing else has to configure the paint.
		canvas.drawLine(0, 0, super.getWidth(), 0 ,paint);
	}	
}
