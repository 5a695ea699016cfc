/*
 * Sells one storage-bag treasure when its sell button is released. The treasure leaves the stats
 * list and half the sum of its min and max value is added to the stones. The data is then saved,
 * and the panel's stone text, list rows and list height are refreshed.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrania.MainActivity;
import com.jalrania.model.CultivationStats;
import com.jalrania.model.Fabao;
import com.jalrania.view.FabaoInfoView;

import java.util.ArrayList;

class SellItemTouchListener implements View.OnTouchListener {
	final StorageBagPanel panel;
	final RelativeLayout itemLayout;

	SellItemTouchListener(StorageBagPanel panel,
			RelativeLayout itemLayout) {
		this.panel = panel;
		this.itemLayout = itemLayout;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			// The treasure comes from the "fabao" tag of the row this listener was built with, not
			// from the touched view.
			FabaoInfoView infoView = (FabaoInfoView) itemLayout
					.findViewWithTag("fabao");
			Fabao fabao = infoView.getFabao();
			// Integer division: values 15 and 20 sell for 17.
			int sellPrice = (fabao.getMinValue() + fabao
					.getMaxValue()) / 2;
			CultivationStats stats = MainActivity.getInstance().getGame()
					.getStats();
			stats.removeFabao(fabao);
			stats.setSpiritStones(sellPrice + stats.getSpiritStones());
			com.engine.util.Storage.save("data", stats.serialize());
			panel.spiritStoneText.setText("灵石：" + stats.getSpiritStones());
			panel.spiritStoneText.invalidate();
			panel.adapter.removeItem(itemLayout);
			panel.adapter.notifyDataSetChanged();
			panel.adapter.notifyDataSetInvalidated();
			// Same height rule as StorageBagPanel's constructor, so the list shrinks once it holds
			// fewer rows than fit.
			int maxVisibleItems = (com.engine.display.Screen.height - panel.listTop - 50)
					/ 54;
			ArrayList<Fabao> items = stats.getFabaoList();
			int newHeight = (items.size() >= maxVisibleItems) ? 54 * maxVisibleItems
					: 54 * items.size();
			panel.updateViewLayout(
					panel.listView,
					com.engine.layout.LayoutParamsFactory.positioned(5, panel.listTop,
							com.engine.display.Screen.width - 10,
							newHeight, false));
		}
		return true;
	}
}
