package com.engine.layout;

import android.view.View;
import android.widget.RelativeLayout;

import com.engine.util.Dimens;

/**
 * RelativeLayout params from design units. -1 and -2 (MATCH_PARENT, WRAP_CONTENT) pass through
 * unscaled.
 */
public class LayoutParamsFactory {

	/**
	 * A box at x, y of size w x h; keepAspect scales the height by the width factor too.
	 */
	public static RelativeLayout.LayoutParams positioned(int x, int y, int w, int h, boolean keepAspect) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				w < 0 ? w : Dimens.scale(w),
				h < 0 ? h : (keepAspect ? Dimens.scale(h) : Dimens.scaleY(h)));
		params.leftMargin = Dimens.scale(x);
		params.topMargin = Dimens.scaleY(y);
		return params;
	}

	/**
	 * A wrap-content box: flag 256 centres it horizontally, 128 puts it below anchorId, 64 right
	 * of it, 8 aligns its bottom with it. An anchorId of View.NO_ID is none.
	 */
	public static RelativeLayout.LayoutParams aligned(int anchorId, int x, int y, int flags) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = Dimens.scale(x);
		params.topMargin = Dimens.scaleY(y);
		if ((flags & 256) != 0) {
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		if (anchorId != View.NO_ID) {
			if ((flags & 128) != 0) {
				params.addRule(RelativeLayout.BELOW, anchorId);
			}
			if ((flags & 64) != 0) {
				params.addRule(RelativeLayout.RIGHT_OF, anchorId);
			}
			if ((flags & 8) != 0) {
				params.addRule(RelativeLayout.ALIGN_BOTTOM, anchorId);
			}
		}
		return params;
	}
}
