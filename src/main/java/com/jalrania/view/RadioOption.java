package com.jalrania.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

import java.util.ArrayList;

/**
 * One option of a group: checking it unchecks the others. A checked option is filled white with
 * dark text, an unchecked one is a white outline with white text.
 */
public class RadioOption extends View {
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG );
	private Paint paint=new Paint();
	private ArrayList<RadioOption> group;
	private String text;
	private int size;
	private boolean checked;

	public RadioOption(Context context) {
		super(context);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		paint.setColor(0xffffffff);
		paint.setStyle(checked ? Style.FILL : Style.STROKE);
		paint.setStrokeWidth(2);
		canvas.drawRect(1, 1, super.getWidth()-1 ,super.getHeight()-1, paint);
		if (this.text != null) {
			paint.setColor(checked ? 0xff010319 : 0xffffffff);
			paint.setStyle(Style.FILL);
			// size is in design units
			paint.setTextSize(com.engine.util.Dimens.scale(size));
			int px = (super.getWidth() - (int)paint.measureText(this.text))/2;
			canvas.drawText(this.text,px,super.getHeight()/2 + Math.abs(paint.ascent())/2-2,paint);
		}
	}

	public void setChecked(boolean checked) {
		if (checked && group != null) {
			for (RadioOption option : group) {
				option.setChecked(false);
			}
		}
		this.checked = checked;
		super.invalidate();
	}

	public void setGroup(ArrayList<RadioOption> group) {
		this.group = group;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setText(String text) {
		this.text = text;
	}
}
