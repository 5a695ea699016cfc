/*
 * Builds the travel screen: a title, a back button and a ViewPager with one page per level from 0
 * up to the player's level. Each page shows its title from column 0 of the name table and a list
 * of ten map rows; tapping a row starts a battle for that level, and arrows at the page sides step
 * the pager. The pager is package-visible so the listeners can move it, and the static lastPage
 * reopens it on the page last left for a battle.
 */
package com.jalrania.battle;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrania.MainActivity;
import com.jalrania.R;
import com.jalrania.view.ImageDisplayView;
import com.jalrania.view.MapItemView;
import com.engine.display.Screen;
import com.engine.layout.LayoutParamsFactory;
import com.engine.util.Dimens;

import java.util.ArrayList;

public class TravelView extends RelativeLayout{

	private ViewListAdapter adapter;
	ViewPager pager;
	/**
	 * One row per level: column 0 is the page title, columns 1 to 10 are the ten map names.
	 */
	private static final String[][] MAP_NAMES = new String[][]{
			{"落霞宗","落霞山","孤雁峰 ","百莽山","清水镇","寒鸦沟","乌龙潭","野猴山","铜石山","太岳山","天柱峰"},
			{"皇城","天水阁","太公庙","将军冢","周庄","五皇陵","狩猎场","长安岭","望月亭","鸡公山","奉天台"},
			{"镜州","太南山","蜈蚣岭","驴头山","通天河","太行山","紫金洞","青云山","百褶山","梧桐岭","玲珑山"},
			{"幻月海","小环岛","灵鳌岛","碧波岛","南明岛","琉璃岛","双星岛","北极岛","大环岛","海猿岛","朝霞岛"}
	};
	/**
	 * Static so the page chosen before a battle outlives this view; MapItemClickListener sets it.
	 */
	static int lastPage=0;
	public TravelView(Context context) {
		super(context);
		super.setBackgroundColor(0xff010319);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		TextView textTitle;
		ImageDisplayView  imgBack;

		//title
		textTitle = new TextView(context);
		textTitle.setText("游历");
		textTitle.setTextColor(Color.WHITE);
		// setTextSize takes sp, so dividing the scaled pixel size by scaledDensity yields that
		// pixel size on screen.
		textTitle.setTextSize(Dimens.scale(36)/dm.scaledDensity);
		super.addView(textTitle, LayoutParamsFactory.aligned(View.NO_ID, 0, 5, 256));

		imgBack = new ImageDisplayView (context);
		imgBack.setImg("back.png");
		super.addView(imgBack, LayoutParamsFactory.positioned(Screen.width-48, 0, 48, 46, true));
		imgBack.setOnTouchListener(new TravelReturnTouchListener(this));

		pager = new ViewPager(context);
		pager.setId(19000);
		// Fills the screen between a 50-high top band and a 50-high bottom band.
		super.addView(pager, LayoutParamsFactory.positioned(0, 50, Screen.width, Screen.height-50-50,false));

		final ArrayList<View> pages = new ArrayList<View>();
		int maxLevel = MainActivity.getInstance().getGame().getStats().getLevel();
		for(int level=0;level<=maxLevel;level++){
			RelativeLayout r = new RelativeLayout(context);

			//page title
			TextView pageTitle = new TextView(context);
			pageTitle.setText(MAP_NAMES[level][0]);
			pageTitle.setTextColor(Color.WHITE);
			pageTitle.setTextSize(Dimens.scale(24)/dm.scaledDensity);
			r.addView(pageTitle, LayoutParamsFactory.aligned(View.NO_ID, 0, 12, 256));

			// A left arrow appears only where a previous page exists, and a right arrow only where
			// a next page exists.
			if(level>0){
				ImageDisplayView  arrow = new ImageDisplayView (context);
				arrow.setImg("left.png");
				r.addView(arrow, LayoutParamsFactory.positioned(0, 0, 29, 48, true));
				arrow.setOnTouchListener(new PrevPageTouchListener(this));
			}

			if(level<maxLevel){
				ImageDisplayView  arrow = new ImageDisplayView (context);
				arrow.setImg("right.png");
				r.addView(arrow, LayoutParamsFactory.positioned(Screen.width-29, 0, 29, 48, true));
				arrow.setOnTouchListener(new NextPageTouchListener(this));
			}

			//map list
			int h = Math.min(36*9,Screen.height-50-50-53);//ListView height
			ListView list = (ListView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list,null);
			list.setDividerHeight(0);
			list.setOnItemClickListener(new MapItemClickListener(this));
			r.addView(list,LayoutParamsFactory.positioned(5, 53, Screen.width-10, h, false));

			ArrayList<View> rows = new ArrayList<View>();
			for(int i=1;i<11;i++){
				MapItemView cv = new MapItemView(context);
				// The level, not the map, is what MapItemClickListener passes on to start the
				// battle.
				cv.setLv(level);
				cv.setMap(i);
				cv.setName(MAP_NAMES[level][i]);

				RelativeLayout rl = new RelativeLayout(context);
				rl.addView(cv, LayoutParamsFactory.positioned(0, 0, Screen.width-10, 36, false));

				rows.add(rl);
			}


			list.setAdapter(new RowListAdapter(rows));



			pages.add(r);
		}
		adapter = new ViewListAdapter(pages);
		pager.setAdapter(adapter);
		// Reopens the page last left for a battle.
		pager.setCurrentItem(lastPage);
	}
}
