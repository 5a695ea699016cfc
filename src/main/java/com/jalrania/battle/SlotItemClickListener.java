/*
 * When a row in the fabao list is clicked, it first asks the panel to place that row's fabao. Only
 * if placement succeeds does it drop the row from the adapter, remove the fabao from the player's
 * stats list, and shrink the list view to fit the rows left.
 */
package com.jalrania.battle;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.jalrania.MainActivity;
import com.jalrania.model.CultivationStats;
import com.jalrania.model.Fabao;
import com.jalrania.view.FabaoInfoView;
import com.engine.display.Screen;
import com.engine.layout.LayoutParamsFactory;

import java.util.ArrayList;

class SlotItemClickListener implements AdapterView.OnItemClickListener {

    final RefinePanel panel;

    SlotItemClickListener(RefinePanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RelativeLayout slot = (RelativeLayout)view;
        // The clicked row must hold a FabaoInfoView tagged "fabao", as the rows built by
        // UnequipTouchListener do. Otherwise the lookup gives null and the next line throws.
        FabaoInfoView fabaoInfoView = (FabaoInfoView)slot.findViewWithTag("fabao");
        // A fabao the slots refuse stays in the player's list and in the list view.
        if (!this.panel.placeFabao(fabaoInfoView.getFabao())) {
            return;
        }
        this.panel.adapter.removeItem(view);
        this.panel.adapter.notifyDataSetChanged();
        // Both change and invalidation notices are sent so the list view rebuilds from the
        // shortened adapter.
        this.panel.adapter.notifyDataSetInvalidated();
        CultivationStats stats = MainActivity.getInstance().getGame().getStats();
        // List.remove(Object) drops only the first element equal to this fabao.
        stats.getFabaoList().remove(fabaoInfoView.getFabao());
        ArrayList<Fabao> fabaoList = stats.getFabaoList();
        // The list shows at most as many 54px rows as fit below it on screen
        int maxRows = (Screen.height - this.panel.listTop - 102) / 54;
        // With Screen.height 800 and listTop 200, maxRows is (800-200-102)/54 = 9. Twelve fabaos
        // then give 486px, while four give 216px.
        int listHeight = (fabaoList.size() >= maxRows ? maxRows * 54 : fabaoList.size() * 54);
        this.panel.updateViewLayout(this.panel.listView, LayoutParamsFactory.positioned(5, this.panel.listTop, Screen.width-10, listHeight, false));
    }
}
