/*
 * Builds the main menu screen: a title, a version label placed relative to the title, and five
 * round icons. Each icon gets its own touch listener holding this layout. On finger lift, each
 * listener asks MainActivity to switch the current screen to one of the game's screens. All
 * positions and sizes are fixed numbers passed to LayoutParamsFactory, so moving one icon does not
 * shift the others.
 */
package com.jalrania.battle;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrania.view.CircleIconView;
import com.engine.activity.Base;
import com.engine.layout.LayoutParamsFactory;
import com.engine.util.Dimens;

public class MainMenuLayout extends RelativeLayout {

    public MainMenuLayout(Context context) {
        super(context);
        // The 0xff top byte makes the background fully opaque, and StatusLayout uses the same
        // colour.
        this.setBackgroundColor(0xff010319);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        TextView titleView = new TextView(context);
        // The version label's aligned call passes 100 as its first argument, so this id and
        // that argument must change together.
        titleView.setId(100);
        titleView.setText("斗仙胜");
        titleView.setTextColor(Color.WHITE);
        // setTextSize takes sp, so dividing the scaled pixel size by scaledDensity makes the text
        // Dimens.scale(36) pixels tall.
        titleView.setTextSize(Dimens.scale(36) / displayMetrics.scaledDensity);
        this.addView(titleView, LayoutParamsFactory.aligned(View.NO_ID, 0, 5, 256));
        TextView versionView = new TextView(context);
        // The label shows "v" followed by whatever version string the current Base activity
        // reports.
        versionView.setText("v" + Base.getCurrent().getVersion());
        versionView.setTextColor(Color.WHITE);
        versionView.setTextSize(Dimens.scale(8) / displayMetrics.scaledDensity);
        this.addView(versionView, LayoutParamsFactory.aligned(100, 5, 0, 72));
        CircleIconView innerSightIcon = new CircleIconView(context);
        innerSightIcon.setIcon("neishi.png");
        // The four outer icons sit in columns at x 16 and 200 and rows at y 127 and 250, each 96
        // by 96. The retreat icon at (109, 186) centres at (157, 234), close to the middle of the
        // four (156, 236.5).
        this.addView(innerSightIcon, LayoutParamsFactory.positioned(16, 127, 96, 96, true));
        innerSightIcon.setOnTouchListener(new InnerSightTouchListener(this));
        CircleIconView travelIcon = new CircleIconView(context);
        travelIcon.setIcon("youli.png");
        this.addView(travelIcon, LayoutParamsFactory.positioned(200, 127, 96, 96, true));
        travelIcon.setOnTouchListener(new TravelTouchListener(this));
        CircleIconView bagIcon = new CircleIconView(context);
        bagIcon.setIcon("chuwudai.png");
        this.addView(bagIcon, LayoutParamsFactory.positioned(16, 250, 96, 96, true));
        bagIcon.setOnTouchListener(new BagTouchListener(this));
        CircleIconView forgeIcon = new CircleIconView(context);
        forgeIcon.setIcon("duanzhao.png");
        this.addView(forgeIcon, LayoutParamsFactory.positioned(200, 250, 96, 96, true));
        forgeIcon.setOnTouchListener(new ForgeTouchListener(this));
        CircleIconView retreatIcon = new CircleIconView(context);
        retreatIcon.setIcon("biguan.png");
        this.addView(retreatIcon, LayoutParamsFactory.positioned(109, 186, 96, 96, true));
        retreatIcon.setOnTouchListener(new RetreatTouchListener(this));
    }
}
