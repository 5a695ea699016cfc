/*
 * Stretches a cached bitmap, looked up by name, over the whole view; with no name or no cached
 * bitmap only the superclass drawing happens.
 */
package com.jalrania.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.View;

public class ImageDisplayView extends View {
	private String img;
	/**
	 * Protected, so visible to subclasses; the rect is refilled with the view bounds on every
	 * draw.
	 */
	protected Rect rect=new Rect();
	protected PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG );
	
	public ImageDisplayView(Context context) {
		super(context);
	}

	public String getImg() {
		return img;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(drawFilter);
		rect.left = 0;
		rect.top = 0;
		rect.right = super.getWidth(); 
    	rect.bottom = super.getHeight();
    	if (this.img != null) {
    		Bitmap td = com.engine.res.BitmapCache.getBitmap(this.img);
    		if (td != null)
    			 canvas.drawBitmap(td, null, rect, null);
    	}
	}

	public void setImg(String img) {
		this.img = img;
	}	
}
