/*
 * Draws an icon from BitmapCache inside a white circle; nothing is drawn until setIcon gives a
 * non-null name.
 */
package com.jalrania.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.View;

public class CircleIconView extends View {
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG );
	private Paint paint=new Paint();
	private Rect destRect=new Rect();
	
	private String icon;
	
	public CircleIconView(Context context) {
		super(context);		
		paint.setAntiAlias(true);
	}

	public String getIcon() {
		return icon;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);		
		if (this.icon != null) {
			paint.setColor(Color.WHITE);
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(2);				
			// The radius is half the width, so the circle touches the left and right edges of the
			// view.
			canvas.drawCircle(super.getWidth()/2, super.getHeight()/2, super.getWidth()/2 ,paint);
			Bitmap td = com.engine.res.BitmapCache.getBitmap(this.icon);
    		if (td != null) {
    			// The icon is scaled to 60% of the width and centered: at width 100 the rect is 60
    			// square, starting at x 20 and y (height-60)/2.
    			int size = (int)(super.getWidth()*0.6f);
    			this.destRect.top = (super.getHeight() - size)/2;
    			this.destRect.left = (super.getWidth() - size)/2;
    			this.destRect.right = this.destRect.left + size;
    			this.destRect.bottom = this.destRect.top + size;
    			 canvas.drawBitmap(td, null, this.destRect, paint);
    		}
		}		
	}

	/**
	 * Only stores the name; it shows on the next redraw.
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}	
}
