/*
 * Builds the battle's treasure picker: a dark panel holding a list with one 54-high row per
 * treasure in the player's stats, each row showing a FabaoInfoView. Tapping a row passes its
 * treasure to the given BattleView through FabaoItemClickListener. Rows are built once, in the
 * constructor, from the list as it stands at that moment.
 */
package com.jalrania.battle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalrania.MainActivity;
import com.jalrania.R;
import com.jalrania.model.CultivationStats;
import com.jalrania.model.Fabao;
import com.jalrania.view.FabaoInfoView;
import com.engine.display.Screen;
import com.engine.layout.LayoutParamsFactory;

import java.util.ArrayList;

public class FabaoListView extends RelativeLayout{
	private RowListAdapter adapter;
	private ListView list;
	
	public FabaoListView(Context context,BattleView container) {
		super(context);
		super.setBackgroundColor(0xff010319);
		
		final CultivationStats role = MainActivity.getInstance().getGame().getStats();
		
		int t=0;
		int b=50;
		
		// Rows are 54 high. The list shrinks to its rows and is capped to fit above the 50 bottom
		// margin. Example: height 480 gives maxRows 7, so 3 treasures take 162. No treasures gives
		// height 0.
		int maxRows = ((Screen.height-t-b)/54);
		ArrayList<Fabao> cards = role.getFabaoList();
		int s = cards.size();
		
		ArrayList<View> rows = new ArrayList<View>();
		
		int h = (s>=maxRows)?maxRows*54:s*54;
		
		list = (ListView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list,null);
		// Rows' children get focus first; the list takes it only if none of them want it.
		list.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
		list.setDividerHeight(0);
		// Spans the screen width less a 5 margin on each side, starting at t.
		super.addView(list,LayoutParamsFactory.positioned(5, t, Screen.width-10, h, false));
		
		
		for(int i=0;i<cards.size();i++){
			FabaoInfoView cv = new FabaoInfoView(context);
			// The "fabao" tag is how FabaoItemClickListener finds this view inside a clicked row.
			cv.setTag("fabao");
			cv.setFabao(cards.get(i));
			
			RelativeLayout rl = new RelativeLayout(context);
			rl.addView(cv, LayoutParamsFactory.positioned(0, 0, Screen.width-10, 54, false));
			
			rows.add(rl);
		}
		adapter = new RowListAdapter(rows);
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new FabaoItemClickListener(this,container));
	}

}
