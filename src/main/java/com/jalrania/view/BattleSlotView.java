/*
 * Draws one square battle slot: a colored border, an optional highlight image, the fabao icon
 * fading in, and two text markers. setFabao starts a java.util.Timer whose SlotFadeTask raises
 * alpha on the timer's thread and calls the BattleView listener once the icon is opaque.
 * flashHighlight and triggerRebound post one-shot tasks that clear their flags after 1000 ms. The
 * fields those tasks write are package-private.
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
import com.jalrania.battle.BattleView;

import java.util.Timer;

public class BattleSlotView extends View {
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG );
	private Paint paint=new Paint();
	private Rect destRect=new Rect();
	private final int colorNone = 0xffffffff;
	private final int colorBlue = 0xff0000ff;
	private final int colorGreen = 0xff00ff00;
	private int color = colorNone;
	
	private Fabao fabao;
	private int whoes;
	private int pos;
	/**
	 * Links to other slots, set from outside and cleared by resetState.
	 */
	private BattleSlotView kunSrc,kunDst;
	private boolean trapped;
	private boolean attacked;
	
	
	boolean flashing;
	boolean rebounding;

	/**
	 * Shared with SlotFadeTask, which raises alpha (0 on a new slot) by 16 per tick and cancels
	 * and nulls fadeTimer at 255.
	 */
	Timer fadeTimer;
	int alpha;
	BattleView listener;
	
	public BattleSlotView(Context context,BattleView l) {
		super(context);
		listener = l;
		paint.setAntiAlias(true);
	}
	
	private void startFadeIn() {
		// The null check keeps one fade timer per slot. alpha is not reset here, so a slot already
		// at 255 finishes on its first tick, at 0 ms.
		if (fadeTimer == null) {
			fadeTimer = new Timer();
			fadeTimer.schedule(new SlotFadeTask(this), 0, 100);
		}
	}
	
	/**
	 * 0, 1 and 2 pick white, blue and green; any other value keeps the current color but still
	 * redraws.
	 */
	public void setColorState(int c) {
		if (c == 0)
			color = colorNone;
		else if (c == 1)
			color = colorBlue;
		else if (c == 2)
			color = colorGreen;
		super.invalidate();
	}
	
	public void setTrapped(boolean t) {
		trapped = t;
		invalidate();
	}

	public boolean isAttacked() {
		return attacked;
	}

	public boolean contains(int x,int y) {
		int[] location = new int[2];
    	super.getLocationOnScreen(location);
    	// Edges are inclusive, in screen coordinates: at location (100, 200) and width 50, x from
    	// 100 through 150 counts.
    	if ((x >= location[0]) && x <= (location[0]+super.getWidth()))
    		if ((y >= location[1]) && y <= (location[1]+super.getHeight()))
    			return true;
		return false;
	}

	/**
	 * The reset task, posted to this slot, clears the flag after 1000 ms.
	 */
	public void flashHighlight() {
		flashing = true;
		this.invalidate();
		super.postDelayed(new SlotFlashResetTask(this), 1000);
	}

	public boolean isTrapped() {
		return trapped;
	}
	
	public void triggerRebound() {
		rebounding = true;
		// Unlike flashHighlight this does not invalidate; the label appears on the next redraw,
		// and the reset task's postInvalidate hides it.
		super.postDelayed(new SlotReboundResetTask(this), 1000);
	}

	public Fabao getFabao() {
		return fabao;
	}

	public BattleSlotView getKunDst() {
		return kunDst;
	}

	public BattleSlotView getKunsrc() {
		return kunSrc;
	}

	public int getPos() {
		return pos;
	}

	public int getWhoes() {
		return whoes;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		int border = com.engine.util.Dimens.scale(50);
		paint.setAlpha(255);
		paint.setColor(color);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2);				
		canvas.setDrawFilter(drawFilter);		
		canvas.drawRect(1, 1, border-1 ,border-1,paint);
		if (flashing) {
			int size = com.engine.util.Dimens.scale(48);
			// Centers the image in the border square: with border 50 and size 48 the offset is
			// (50-48)/2 = 1, so the rect starts at 2.
			this.destRect.top = 1 + (border - size)/2;
			this.destRect.left = 1 + (border - size)/2;
			this.destRect.bottom = this.destRect.top + size;
			this.destRect.right = this.destRect.left + size;
			Bitmap td = com.engine.res.BitmapCache.getBitmap("posui.png");
    		if (td != null)
    			 canvas.drawBitmap(td, null, this.destRect, paint);		    				
		}
		if (fabao != null) {
			int size = com.engine.util.Dimens.scale(34);
			this.destRect.top = 1 + (border - size)/2;
			this.destRect.left = 1 + (border - size)/2;
			this.destRect.bottom = this.destRect.top + size;
			this.destRect.right = this.destRect.left + size;
			Bitmap td = com.engine.res.BitmapCache.getBitmap(fabao.getIcon());
    		if (td != null) {
    			// The fade alpha applies only to the icon; it goes back to 255 before the markers
    			// so they draw opaque.
    			paint.setAlpha(alpha);
    			 canvas.drawBitmap(td, null, this.destRect, paint);		    			
    		}
    		paint.setAlpha(255);
    		paint.setColor(Color.WHITE);
			paint.setStyle(Style.FILL);
			paint.setTextSize(com.engine.util.Dimens.scale(12));
			// Markers show only while a fabao is set: the trap mark sits top-left with baseline 2
			// + |ascent|, the rebound label near the bottom.
			if (trapped)
				canvas.drawText("困", 2, 2 + Math.abs(paint.ascent()), paint);
			if (rebounding)
				canvas.drawText("反弹", 2, super.getHeight() - 2 - Math.abs(paint.descent()), paint);
		}
	}
		
	/**
	 * Puts an emptied slot back to its starting state: white border, not attacked, not trapped and
	 * linked to no trap.
	 */
	public void resetState() {
		// Does not invalidate and leaves fabao, alpha and flashing as they are.
		color = colorNone;
		attacked = false;
		trapped = false;
		kunSrc = null;
		kunDst = null;
	}

	public void setAttacked(boolean attacked) {
		this.attacked = attacked;
	}

	public void setFabao(Fabao fabao) {
		this.fabao = fabao;
		if (fabao != null)
			startFadeIn();
	}

	public void setKunDst(BattleSlotView kunDst) {
		this.kunDst = kunDst;
	}

	public void setKunsrc(BattleSlotView kunSrc) {
		this.kunSrc = kunSrc;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public void setWhoes(int whoes) {
		this.whoes = whoes;
	}	
}
