/*
 * Builds the status screen from the player's CultivationStats. It lays out a title, a back image
 * in the top-right corner, and three groups of text rows separated by thin dividers. The first
 * group is the level name, then shengshi, lingli and rousheng; the second is max HP, mana and the
 * maximum fabao count. The last shows exp against the next stage's requirement. stats.refresh()
 * runs before any getter is read. Every value is copied into a label once, in the constructor, so
 * the screen shows the numbers as they stood when this layout was built. A change to the stats
 * afterwards needs a new layout.
 */
package com.jalrania.battle;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrania.MainActivity;
import com.jalrania.model.CultivationStats;
import com.jalrania.view.ImageDisplayView;
import com.jalrania.view.LineDividerView;
import com.engine.display.Screen;
import com.engine.layout.LayoutParamsFactory;
import com.engine.util.Dimens;

public class StatusLayout extends RelativeLayout {

    public StatusLayout(Context context) {
        super(context);
        this.setBackgroundColor(0xff010319);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        TextView titleView = new TextView(context);
        titleView.setText("内视");
        titleView.setTextColor(Color.WHITE);
        // As in the main menu, dividing by scaledDensity turns the scaled pixel size into the sp
        // units setTextSize expects.
        titleView.setTextSize(Dimens.scale(36) / displayMetrics.scaledDensity);
        this.addView(titleView, LayoutParamsFactory.aligned(View.NO_ID, 0, 5, 256));
        ImageDisplayView backImage = new ImageDisplayView(context);
        backImage.setImg("back.png");
        // Placing the 48px-wide image at Screen.width - 48 puts its right edge on the screen edge.
        // On a 480px-wide screen it sits at x 432.
        this.addView(backImage, LayoutParamsFactory.positioned(Screen.width - 48, 0, 48, 46, true));
        backImage.setOnTouchListener(new ScreenSwitchListener(this));
        CultivationStats stats = MainActivity.getInstance().getGame().getStats();
        // Called before the first getter so that every label below reads from the same refreshed
        // stats object.
        stats.refresh();
        TextView realmText = new TextView(context);
        realmText.setText("境界：" + stats.getLvName());
        realmText.setTextColor(Color.WHITE);
        realmText.setTextSize(Dimens.scale(18) / displayMetrics.scaledDensity);
        // Rows within a group are 23px apart (84, 107, 130 and 164, 187, 210).
        this.addView(realmText, LayoutParamsFactory.positioned(5, 50, -1, -1, false));
        LineDividerView hline1 = new LineDividerView(context);
        // Each 2px divider is followed by text 8px below it: 76 to 84, 156 to 164, 236 to 244.
        this.addView(hline1, LayoutParamsFactory.positioned(5, 76, Screen.width - 10, 2, false));
        TextView spiritText = new TextView(context);
        spiritText.setText("神识：" + stats.getShengshi());
        spiritText.setTextColor(Color.WHITE);
        spiritText.setTextSize(Dimens.scale(18) / displayMetrics.scaledDensity);
        this.addView(spiritText, LayoutParamsFactory.positioned(5, 84, -1, -1, false));
        TextView powerText = new TextView(context);
        powerText.setText("灵力：" + stats.getLingli());
        powerText.setTextColor(Color.WHITE);
        powerText.setTextSize(Dimens.scale(18) / displayMetrics.scaledDensity);
        this.addView(powerText, LayoutParamsFactory.positioned(5, 107, -1, -1, false));
        TextView bodyText = new TextView(context);
        bodyText.setText("肉身：" + stats.getRousheng());
        bodyText.setTextColor(Color.WHITE);
        bodyText.setTextSize(Dimens.scale(18) / displayMetrics.scaledDensity);
        this.addView(bodyText, LayoutParamsFactory.positioned(5, 130, -1, -1, false));
        LineDividerView hline2 = new LineDividerView(context);
        this.addView(hline2, LayoutParamsFactory.positioned(5, 156, Screen.width - 10, 2, false));
        TextView lifeText = new TextView(context);
        lifeText.setText("生命：" + stats.getMaxHp());
        lifeText.setTextColor(Color.WHITE);
        lifeText.setTextSize(Dimens.scale(18) / displayMetrics.scaledDensity);
        this.addView(lifeText, LayoutParamsFactory.positioned(5, 164, -1, -1, false));
        TextView forceText = new TextView(context);
        forceText.setText("法力：" + stats.getMana());
        forceText.setTextColor(Color.WHITE);
        forceText.setTextSize(Dimens.scale(18) / displayMetrics.scaledDensity);
        this.addView(forceText, LayoutParamsFactory.positioned(5, 187, -1, -1, false));
        TextView fabaoText = new TextView(context);
        // The label reads getMaxFabaos, the capacity, not the current size of the fabao list.
        fabaoText.setText("法宝数量：" + stats.getMaxFabaos());
        fabaoText.setTextColor(Color.WHITE);
        fabaoText.setTextSize(Dimens.scale(18) / displayMetrics.scaledDensity);
        this.addView(fabaoText, LayoutParamsFactory.positioned(5, 210, -1, -1, false));
        LineDividerView hline3 = new LineDividerView(context);
        this.addView(hline3, LayoutParamsFactory.positioned(5, 236, Screen.width - 10, 2, false));
        TextView nextRealmText = new TextView(context);
        // Exp and the next-stage requirement are joined as "a/b", so 120 of 300 shows as 120/300.
        nextRealmText.setText("下一阶：" + stats.getExp() + "/" + stats.getNextStageCultivation());
        nextRealmText.setTextColor(Color.WHITE);
        nextRealmText.setTextSize(Dimens.scale(18) / displayMetrics.scaledDensity);
        this.addView(nextRealmText, LayoutParamsFactory.positioned(5, 244, -1, -1, false));
    }
}
