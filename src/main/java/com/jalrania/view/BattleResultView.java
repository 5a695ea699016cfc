/*
 * Builds a battle result panel as a dark RelativeLayout whose children are all added while the
 * constructor runs. A title line is always added. Result 1 also adds a stone-count line and, when
 * a fabao is given, a row holding a FabaoInfoView. Result 2 and every other value only change the
 * title text.
 */
package com.jalrania.view;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrania.model.Fabao;

public class BattleResultView extends RelativeLayout {

	public BattleResultView(Context context,int result,int stone,Fabao fabao) {
		super(context);
		super.setBackgroundColor(0xff010319);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		TextView t1 = new TextView(context);
		// The ids 100 and 101 are the values passed to the later aligned calls.
		t1.setId(100);
    	t1.setTextColor(Color.WHITE);
    	// setTextSize takes sp, so dividing the scaled pixel size by scaledDensity makes the text
    	// come out at that pixel size.
    	t1.setTextSize(com.engine.util.Dimens.scale(32)/dm.scaledDensity);
    	super.addView(t1, com.engine.layout.LayoutParamsFactory.aligned(View.NO_ID, 0, 10, 256));    	
    	if (result == 1) {
    		t1.setText("胜利！");
    		t1 = new TextView(context);
    		t1.setId(101);
    		t1.setText("获得灵石：" + stone);
        	t1.setTextColor(Color.WHITE);
        	t1.setTextSize(com.engine.util.Dimens.scale(24)/dm.scaledDensity);
    		super.addView(t1, com.engine.layout.LayoutParamsFactory.aligned(100, 0, 10, 384));    		
    		if (fabao != null) {
    			FabaoInfoView fi = new FabaoInfoView(context);
        		fi.setFabao(fabao);
        		// The info view gets its own row layout so it is added as one child, with 101 as
        		// its aligned argument, as the stone line uses 100.
        		RelativeLayout fabaoRow = new RelativeLayout(context);
        		fabaoRow.addView(fi, com.engine.layout.LayoutParamsFactory.positioned(0, 0, com.engine.display.Screen.width,54, false));        		        		
        		super.addView(fabaoRow, com.engine.layout.LayoutParamsFactory.aligned(101, 0, 10, 384));    		
    		}
    	}
    	else if (result == 2) {
    		t1.setText("失败！");
    	}
    	else {
    		t1.setText("平手！");
    	}
	}

}
