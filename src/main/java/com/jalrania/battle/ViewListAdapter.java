/*
 * PagerAdapter over a fixed list of views, using each view itself as its page key.
 */
package com.jalrania.battle;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewListAdapter extends PagerAdapter {
	private ArrayList<View> views;

	public ViewListAdapter(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(this.views.get(position));
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The page is inserted at index 0 of the container, which must be a ViewPager or the cast
		// throws.
		View view = this.views.get(position);
		((ViewPager) container).addView(view, 0);
		return this.views.get(position);
	}

	@Override
	public boolean isViewFromObject(View invoke, Object view) {
		return invoke == view;
	}

}
