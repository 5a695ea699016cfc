/*
 * When the finger lifts on an equipped slot, the slot is removed from the panel's slot container
 * and its fabao is added back to the player's list. A new list row is built for that fabao, and
 * the list view is resized with the same row-count rule SlotItemClickListener uses. The fabao's
 * grade bonuses are then subtracted from the panel's four refine percentages and the title is
 * redrawn. This reverses the move that SlotItemClickListener makes from list to slot.
 */
package com.jalrania.battle;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrania.MainActivity;
import com.jalrania.model.CultivationStats;
import com.jalrania.model.Fabao;
import com.jalrania.view.FabaoInfoView;
import com.jalrania.view.FabaoSlotView;
import com.engine.activity.Base;
import com.engine.display.Screen;
import com.engine.layout.LayoutParamsFactory;

import java.util.ArrayList;

class UnequipTouchListener implements View.OnTouchListener {

    final RefinePanel panel;

    UnequipTouchListener(RefinePanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            Base activity = Base.getCurrent();
            // The touched view itself is removed, so this listener must be attached to the slot
            // RelativeLayout that is a direct child of slotContainer.
            this.panel.slotContainer.removeView(view);
            RelativeLayout slot = (RelativeLayout)view;
            FabaoSlotView fabaoSlotView = (FabaoSlotView)slot.findViewWithTag("fabao");
            CultivationStats stats = MainActivity.getInstance().getGame().getStats();
            // The fabao goes back into the stats list before the resize below, so the new row is
            // counted in fabaoList.size().
            stats.getFabaoList().add(fabaoSlotView.getFabao());
            FabaoInfoView fabaoInfoView = new FabaoInfoView(activity);
            // The "fabao" tag is what SlotItemClickListener looks up when this new row is later
            // clicked.
            fabaoInfoView.setTag("fabao");
            fabaoInfoView.setFabao(fabaoSlotView.getFabao());
            RelativeLayout layout = new RelativeLayout(activity);
            // Rows are 54px tall, matching the 54px per row used to size the list view.
            layout.addView(fabaoInfoView, LayoutParamsFactory.positioned(0, 0, Screen.width - 10, 54, false));
            this.panel.adapter.addItem(layout);
            this.panel.adapter.notifyDataSetChanged();
            this.panel.adapter.notifyDataSetInvalidated();
            ArrayList<Fabao> fabaoList = stats.getFabaoList();
            // Same rule as on equip: with Screen.height 800 and listTop 200, at most
            // (800-200-102)/54 = 9 rows, so ten fabaos still give 486px.
            int maxRows = (Screen.height - this.panel.listTop - 102) / 54;
            this.panel.updateViewLayout(this.panel.listView, LayoutParamsFactory.positioned(5, this.panel.listTop, Screen.width-10, (fabaoList.size() >= maxRows ? maxRows*54 : fabaoList.size()*54), false));
            // Take the removed fabao's bonus off the refine chances
            int grade = fabaoInfoView.getFabao().getGrade();
            // refineChances is indexed by grade, then by the four tiers. A grade outside its first
            // dimension throws before any percentage changes.
            this.panel.percentages[0] -= RefinePanel.refineChances[grade][0];
            this.panel.percentages[1] -= RefinePanel.refineChances[grade][1];
            this.panel.percentages[2] -= RefinePanel.refineChances[grade][2];
            this.panel.percentages[3] -= RefinePanel.refineChances[grade][3];
            // Each (int) cast drops the fraction, so a chance of 12.7 shows as 12.
            this.panel.titleText.setText((this.panel.getTypeName() + "  初阶：" + ((int)this.panel.percentages[0]) + "%  中阶：" + ((int)this.panel.percentages[1]) + "%  顶阶：" + ((int)this.panel.percentages[2]) + "%  极品：" + ((int)this.panel.percentages[3]) + "%"));
            // Requests a redraw so the updated percentages appear at once.
            this.panel.titleText.invalidate();
        }
        return true;
    }
}
