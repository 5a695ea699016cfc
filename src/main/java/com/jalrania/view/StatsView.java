/*
 * Draws a panel comparing current cultivation values with the next ones. The current values come
 * from the setters; the next ones are read from the game on every draw. Each of five text lines
 * shows a current value, an arrow and the matching next value. The block of lines is centered
 * horizontally on its widest line, between white rules at the top and bottom.
 */
package com.jalrania.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

import com.jalrania.MainActivity;
import com.jalrania.model.CultivationStats;

public class StatsView extends View {
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG );
	private Paint paint=new Paint();
	
	
	/**
	 * The setters only store values; none calls invalidate, so new values show on the next redraw.
	 */
	private long exp;
	private String lvName;
	private int shengshi;
	private int rousheng;
	private int lingli;
	
	public StatsView(Context context) {
		super(context);		
	}

	public long getExp() {
		return exp;
	}

	public int getLingli() {
		return lingli;
	}

	public String getLvName() {
		return lvName;
	}

	public int getRousheng() {
		return rousheng;
	}

	public int getShengshi() {
		return shengshi;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		paint.setColor(0xff010319);			
		paint.setStyle(Style.FILL);
		// The dark fill covers the whole view before the rules and text are drawn over it.
		canvas.drawRect(0, 0, super.getWidth(), super.getHeight() ,paint);
		paint.setColor(Color.WHITE);			
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2);
		// Lines at y 1 and height-2 keep both 2 px strokes inside the view.
		canvas.drawLine(0, 1, super.getWidth(), 1 ,paint);
		canvas.drawLine(0, super.getHeight()-2, super.getWidth(), super.getHeight()-2 ,paint);						
		paint.setColor(Color.WHITE);			
		paint.setStyle(Style.FILL);
		paint.setTextSize(com.engine.util.Dimens.scale(18));
		
		// current values on the left, the stats they change to on the right
		CultivationStats cs = MainActivity.getInstance().getGame().getNextStats();
		String s1 = "经验:" + this.exp + "  -->  " + cs.getExp();
		String s2 = "神识:" + this.shengshi + "  -->  " + cs.getShengshi();
		String s3 = "灵力:" + this.lingli + "  -->  " + cs.getLingli();
		String s4 = "肉身:" + this.rousheng + "  -->  " + cs.getRousheng();
		String s5 = "境界:" + this.lvName + "  -->  " + cs.getLvName();
		
		// All lines start at the same x, found from the widest: at view width 480 with a widest
		// line of 300 px, left is 90.
		float textWidth = Math.max(paint.measureText(s1), Math.max(paint.measureText(s2), 
				Math.max(paint.measureText(s3), Math.max(paint.measureText(s4), paint.measureText(s5)))));
		
		// The first baseline is scaleY(40); each next one is scale(18) + 5 lower, one text size
		// plus 5 px, since the text size is scale(18).
		int base = com.engine.util.Dimens.scaleY(40);
		int left = (int)((super.getWidth()-textWidth)/2f);
		
		canvas.drawText(s1, left, base, paint);
		base += com.engine.util.Dimens.scale(18) + 5;
		canvas.drawText(s2, left, base, paint);
		base += com.engine.util.Dimens.scale(18) + 5;
		canvas.drawText(s3, left, base, paint);
		base += com.engine.util.Dimens.scale(18) + 5;
		canvas.drawText(s4, left, base, paint);
		base += com.engine.util.Dimens.scale(18) + 5;
		canvas.drawText(s5, left, base, paint);
		base += com.engine.util.Dimens.scale(18) + 5;
		
	}

	public void setExp(long exp) {
		this.exp = exp;
	}

	public void setLingli(int lingli) {
		this.lingli = lingli;
	}

	public void setLvName(String lvName) {
		this.lvName = lvName;
	}

	public void setRousheng(int rousheng) {
		this.rousheng = rousheng;
	}

	public void setShengshi(int shengshi) {
		this.shengshi = shengshi;
	}
	
	
}
