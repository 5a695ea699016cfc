/*
 * Click handler for TravelView's map rows that opens a battle for the row's level.
 */
package com.jalrania.battle;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.jalrania.MainActivity;
import com.jalrania.view.MapItemView;

class MapItemClickListener implements AdapterView.OnItemClickListener {

final TravelView owner;


MapItemClickListener(TravelView listener) {
owner = listener;
}

/**
 * Saves the current page in lastPage so the next TravelView reopens on it, then starts a battle
 * using only the row's level, not its map index.
 */
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {TravelView.lastPage = owner.pager.getCurrentItem();MapItemView cv = (MapItemView) ((RelativeLayout) view).getChildAt(0);MainActivity.getInstance().setCurScreen(MainActivity.getInstance().getGame().battle(cv.getLv()));}
}
