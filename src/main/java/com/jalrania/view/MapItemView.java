package com.jalrania.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

/**
 * A map row: its name over a divider along the bottom. It keeps the map's level and index for the
 * row's click listener.
 */
public class MapItemView extends View {
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG );
	private Paint paint=new Paint();
	private String name;
	private int lv;
	private int map;

	public MapItemView(Context context) {
		super(context);
		paint.setAntiAlias(true);
		paint.setTextSize(com.engine.util.Dimens.scale(18));
	}

	public int getLv() {
		return lv;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		canvas.drawLine(0, super.getHeight()-2, super.getWidth(), super.getHeight()-2, paint);
		if (name != null) {
			// The name is centred vertically, 5 pixels in from the left.
			canvas.drawText(name, 5, super.getHeight()/2 + Math.abs(paint.ascent())/2-2, paint);
		}
	}

	public void setLv(int lv) {
		this.lv = lv;
	}

	public void setMap(int map) {
		this.map = map;
	}

	public void setName(String name) {
		this.name = name;
	}
}
