package com.jalrania.battle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over prebuilt row views. Each row is its own item, so rows are never recycled.
 */
public class RowListAdapter extends BaseAdapter {
	private ArrayList<View> views;

	public RowListAdapter(ArrayList<View> views) {
		this.views = views;
	}

	public void addItem(View view) {
		this.views.add(view);
	}

	public void removeItem(View view) {
		this.views.remove(view);
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

	@Override
	public Object getItem(int position) {
		return this.views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return this.views.get(position);
	}
}
