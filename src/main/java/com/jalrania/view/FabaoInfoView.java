/*
 * Draws a fabao summary row: a white square holding the fabao icon, three text lines to its right,
 * and a line along the bottom edge. The lines give name and grade, attack and defense, then
 * attribute. The square and the bottom line are drawn even with no fabao set.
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

import com.jalrania.model.Fabao;

public class FabaoInfoView extends View {
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG );
	private Paint paint=new Paint();
	private Rect destRect=new Rect();
	
	private Fabao fabao;
		
	public FabaoInfoView(Context context) {
		super(context);
		paint.setAntiAlias(true);		
		paint.setTextSize(com.engine.util.Dimens.scale(12));
	}

	public Fabao getFabao() {
		return fabao;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int border = com.engine.util.Dimens.scale(50);
		// Centers the square vertically, leaving 2 px for the bottom line: at height 54 with
		// border 50, top is (54-50-2)/2 = 1.
		int top = (super.getHeight()-border-2)/2;
		canvas.setDrawFilter(drawFilter);
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2);				
		canvas.drawRect(1, top, 1+border ,top+border, paint);				
		canvas.drawLine(0, super.getHeight()-2, super.getWidth() ,super.getHeight()-2, paint);
		if (fabao != null) {
			int size = com.engine.util.Dimens.scale(34);
			// With border 50 and size 34 the icon sits (50-34)/2 = 8 px inside the square.
			this.destRect.top = top + (border - size)/2;
			this.destRect.left = 1 + (border - size)/2;
			this.destRect.bottom = this.destRect.top + size;
			this.destRect.right = this.destRect.left + size;
			Bitmap td = com.engine.res.BitmapCache.getBitmap(fabao.getIcon());
    		if (td != null)
    			 canvas.drawBitmap(td, null, this.destRect, paint);    		
    		paint.setStyle(Style.FILL);
    		paint.setStrokeWidth(1);
    		canvas.drawText(fabao.getName() + "  " + fabao.getGrade(), 5+border, top + Math.abs(paint.ascent()), paint);
    		// Each next line's top moves down by one text height, |ascent| plus |descent|, plus 7
    		// px; drawText takes a baseline, so each line adds |ascent| to its top.
    		top = (int)(top + Math.abs(paint.ascent()) + Math.abs(paint.descent())+7);
    		canvas.drawText("威力：" + fabao.getAttack() + "  防御：" + fabao.getDefense(), 5+border, top + Math.abs(paint.ascent()), paint);
    		top = (int)(top + Math.abs(paint.ascent()) + Math.abs(paint.descent())+7);
    		canvas.drawText("属性：" + fabao.getAttribute(), 5+border, top + Math.abs(paint.ascent()), paint);
    	}
	}

	public void setFabao(Fabao fabao) {
		this.fabao = fabao;
	}
	
	
}
