/*
 * Draws a bordered text label whose text is centered in the view, with a hit test in screen
 * coordinates.
 */
package com.jalrania.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

public class TextLabelView extends View {
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG );
	private Paint paint=new Paint();
	private String text;
	private int color = 0xffffffff;
	private int size;
	
	public TextLabelView(Context context) {
		super(context);
		paint.setAntiAlias(true);
	}
	
	/**
	 * Edges count as inside: the test accepts x from the left edge through left + width.
	 */
	public boolean contains(int x,int y) {
		int[] location = new int[2];
    	super.getLocationOnScreen(location);
    	if ((x >= location[0]) && x <= (location[0]+super.getWidth()))
    		if ((y >= location[1]) && y <= (location[1]+super.getHeight()))
    			return true;
		return false;
	}

	public int getSize() {
		return size;
	}

	public String getText() {
		return text;
	}

	@Override
	protected void onDraw(Canvas canvas) {		
		canvas.setDrawFilter(drawFilter);
		paint.setColor(color);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2);				
		canvas.drawRect(1, 1, super.getWidth()-1 ,super.getHeight()-1, paint);
		if (this.text != null) {
			paint.setStyle(Style.FILL);
			// a size of 0 means: fit the text to the view height
			this.paint.setTextSize(this.size == 0 ? super.getHeight()*0.6f : this.size);
			int tw = (int)paint.measureText(this.text);
			int px = (super.getWidth() - tw)/2;
			// The baseline is half the ascent below the vertical middle, less 2 px: at height 50
			// with ascent 28 it is 25 + 14 - 2 = 37.
			canvas.drawText(this.text,px,super.getHeight()/2 + Math.abs(paint.ascent())/2-2,paint);							
		}
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * Setters only store the values; none calls invalidate.
	 */
	public void setText(String text) {
		this.text = text;
	}
	
}
