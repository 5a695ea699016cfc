/*
 * Click handler for the battle treasure list that hands the tapped row's treasure to
 * BattleView.placeTreasure.
 */
package com.jalrania.battle;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.jalrania.view.FabaoInfoView;

class FabaoItemClickListener implements AdapterView.OnItemClickListener {
    final BattleView battle;
    final FabaoListView view;

    FabaoItemClickListener(FabaoListView fabaoListView, BattleView battleView) {
        this.view = fabaoListView;
        this.battle = battleView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row must be a RelativeLayout holding a FabaoInfoView tagged "fabao", as
        // FabaoListView builds it; a row of any other shape fails the cast.
        this.battle.placeTreasure(((FabaoInfoView) ((RelativeLayout) view).findViewWithTag("fabao")).getFabao());
    }
}
