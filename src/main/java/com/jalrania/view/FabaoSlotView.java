/*
 * Draws a white square slot, vertically centered, with the icon of the assigned fabao inside it,
 * or an empty square when there is none.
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

public class FabaoSlotView extends View {
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG );
	private Paint paint=new Paint();
	private Rect destRect=new Rect();
	
	private Fabao fabao;
		
	public FabaoSlotView(Context context) {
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
		// Unlike FabaoInfoView no room is kept for a bottom line: at height 60 with border 50, top
		// is 5.
		int top = (super.getHeight()-border)/2;
		canvas.setDrawFilter(drawFilter);
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2);				
		canvas.drawRect(1, top, 1+border ,top+border, paint);				
		if (fabao != null) {
			int size = com.engine.util.Dimens.scale(34);
			// The icon is centered in the square: with size 34 and border 50 it starts 8 px below
			// the square's top and 1 + 8 = 9 px from the left.
			this.destRect.top = top + (border - size)/2;
			this.destRect.left = 1 + (border - size)/2;
			this.destRect.bottom = this.destRect.top + size;
			this.destRect.right = this.destRect.left + size;
			Bitmap td = com.engine.res.BitmapCache.getBitmap(fabao.getIcon());
    		if (td != null)
    			 canvas.drawBitmap(td, null, this.destRect, paint);    		    	
    	}
	}

	public void setFabao(Fabao fabao) {
		this.fabao = fabao;
	}
	
	
}
