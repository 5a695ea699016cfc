/*
 * Builds the storage bag screen: a stone count and a list with one row per owned treasure, each
 * row with a sell button. Every row holds a FabaoInfoView tagged "fabao" plus its button, and
 * bindSellListener gives each button a SellItemTouchListener tied to that row. The listener reads
 * and changes spiritStoneText, adapter, listView and listTop, so the constructor sets them all
 * before any touch. The list height is capped so the list ends above the bottom 50.
 */
package com.jalrania.battle;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrania.MainActivity;
import com.jalrania.R;
import com.jalrania.model.CultivationStats;
import com.jalrania.model.Fabao;
import com.jalrania.view.FabaoInfoView;
import com.jalrania.view.ImageDisplayView;
import com.jalrania.view.LineDividerView;
import com.jalrania.view.TextLabelView;

import java.util.ArrayList;
import java.util.Iterator;

public class StorageBagPanel extends RelativeLayout {
	/**
	 * Updated by SellItemTouchListener after each sale.
	 */
	TextView spiritStoneText;
	int listTop;
	RowListAdapter adapter;
	ListView listView;

	public StorageBagPanel(Context context) {
		super(context);
		super.setBackgroundColor(0xff010319);
		DisplayMetrics metrics = super.getContext().getResources()
				.getDisplayMetrics();
		TextView title = new TextView(context);
		title.setText("储物袋");
		title.setTextColor(0xffffffff);
		title.setTextSize(com.engine.util.Dimens.scale(36) / metrics.scaledDensity);
		super.addView(
				title,
				com.engine.layout.LayoutParamsFactory.aligned(View.NO_ID, 0, 5,
						256));
		ImageDisplayView back = new ImageDisplayView(context);
		back.setImg("back.png");
		super.addView(
				back,
				com.engine.layout.LayoutParamsFactory.positioned(com.engine.display.Screen.width - 48,
						0, 48, 46, true));
		back.setOnTouchListener(new ReturnTouchListener(this));
		CultivationStats pStats = MainActivity.getInstance().getGame().getStats();
		spiritStoneText = new TextView(context);
		spiritStoneText.setText("灵石：" + pStats.getSpiritStones());
		spiritStoneText.setTextColor(0xffffffff);
		spiritStoneText.setTextSize(com.engine.util.Dimens.scale(18)
				/ metrics.scaledDensity);
		super.addView(spiritStoneText,
				com.engine.layout.LayoutParamsFactory.positioned(5, 50, -1, -1, false));
		super.addView(new LineDividerView(context),
				com.engine.layout.LayoutParamsFactory.positioned(5, 76,
						com.engine.display.Screen.width - 10, 2, false));
		// Kept so SellItemTouchListener can reposition the list at the same top.
		listTop = 84;
		// Rows of 54 that fit below the list top while keeping 50 free at the bottom: a height of
		// 480 gives (480-84-50)/54 = 6.
		int maxVisibleItems = (com.engine.display.Screen.height - 84 - 50)
				/ 54;
		ArrayList<Fabao> treasures = pStats.getFabaoList();
		// Shorter lists shrink to their rows; 3 treasures give a height of 162.
		int listHeight = (treasures.size() >= maxVisibleItems) ? 54 * maxVisibleItems
				: 54 * treasures.size();
		listView = (ListView) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.list, null);
		// The list takes focus only when no child in a row wants it.
		listView.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
		listView.setDividerHeight(0);
		super.addView(listView,
				com.engine.layout.LayoutParamsFactory.positioned(5, 84,
						com.engine.display.Screen.width - 10,
						listHeight, false));

		ArrayList<View> views = new ArrayList<View>();
		// vertical offset that centers the sell button inside a row
		int yOffset = com.engine.util.Dimens.scale((com.engine.util.Dimens.scaleY(54) - com.engine.util.Dimens.scale(50)) / 2);
		Iterator<Fabao> iter = treasures.iterator();
		while (iter.hasNext()) {
			Fabao treasure = iter.next();
			FabaoInfoView treasureView = new FabaoInfoView(context);
			treasureView.setTag("fabao");
			treasureView.setFabao(treasure);
			RelativeLayout entryLayout = new RelativeLayout(context);
			entryLayout.addView(
					treasureView,
					com.engine.layout.LayoutParamsFactory.positioned(0, 0,
							com.engine.display.Screen.width - 10,
							54, false));
			TextLabelView sellButton = new TextLabelView(context);
			sellButton.setText("出售");
			sellButton
					.setSize(com.engine.util.Dimens.scale(24));
			// Placed 60 in from the right edge and 50 wide, so the button covers the right end of
			// the info view.
			entryLayout.addView(
					sellButton,
					com.engine.layout.LayoutParamsFactory.positioned(
							com.engine.display.Screen.width - 60,
							yOffset, 50, 50, true));
			bindSellListener(sellButton, entryLayout);
			views.add(entryLayout);
		}
		this.adapter = new RowListAdapter(views);
		this.listView.setAdapter(this.adapter);
	}

	/**
	 * Pairs the button with its own row, so a sale removes that exact row from the adapter.
	 */
	private void bindSellListener(TextLabelView sellButton,
			RelativeLayout entry) {
		sellButton.setOnTouchListener(new SellItemTouchListener(this, entry));
	}
}
