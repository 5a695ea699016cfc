/*
 * Builds the seclusion setup screen in code: a title, back button, current spirit stones, stake
 * presets and multipliers, four retreat-type options, the stake total with its derived duration,
 * and a start button. The package-private fields stake, totalView and mode are shared with the
 * touch listeners in this package. Those listeners rewrite the fields and call updateDuration so
 * both text lines stay in step. startRetreat then charges the stake, saves the stats and records
 * the retreat in preferences before switching to the retreat screen.
 */
package com.jalrania.battle;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrania.MainActivity;
import com.jalrania.model.CultivationStats;
import com.jalrania.view.ImageDisplayView;
import com.jalrania.view.LineDividerView;
import com.jalrania.view.RadioOption;
import com.jalrania.view.TextLabelView;
import com.engine.activity.Base;
import com.engine.display.Screen;
import com.engine.layout.LayoutParamsFactory;
import com.engine.util.Dimens;
import com.engine.util.Prefs;
import com.engine.util.Storage;

import java.util.ArrayList;

public class RetreatView extends RelativeLayout{

	/**
	 * Derived from stake only by updateDuration, and saved by startRetreat, so it must be
	 * refreshed after every stake change.
	 */
	private long durationMinutes;
	/**
	 * Starts at 100 to match the preselected 100 option. It is clamped to the player's stones in
	 * the constructor and by each stake and multiplier listener.
	 */
	long stake=100L;
	TextView totalView;
	private TextView durationView;
	/**
	 * Retreat type saved by startRetreat. It stays 0 until a type option is tapped, matching the
	 * preselected first option.
	 */
	int mode;

	/**
	 * One minute per 5 stones, truncated. Stake 1000 gives 200 minutes, shown as 3小时20分钟. Stake
	 * 100 gives 20 minutes, shown without hours. Stake 4 gives 0分钟.
	 */
	protected void updateDuration() {
		durationMinutes=stake/5L;
		long hours=durationMinutes/60L;
		long mins=durationMinutes%60L;
		durationView.setText("闭关时间："+(hours>0L?(hours+"小时"+mins+"分钟"):(mins+"分钟")));
	}

	public RetreatView(Context context){
		super(context);

		super.setBackgroundColor(0xFF010319);

		DisplayMetrics dm=context.getResources().getDisplayMetrics();

		//画标题
		TextView txtView=new TextView(context);
		txtView.setText("闭关");
		txtView.setTextColor(0xFFFFFFFF);
		// setTextSize takes sp units, so the scaled size is divided by scaledDensity.
		txtView.setTextSize(Dimens.scale(36)/dm.scaledDensity);
		super.addView(txtView,LayoutParamsFactory.aligned(View.NO_ID,0,5,256));

		//画返回按钮
		ImageDisplayView idv = new ImageDisplayView(context);
		idv.setImg("back.png");
		super.addView(idv, LayoutParamsFactory.positioned(Screen.width-48, 0, 48, 46, true));
		idv.setOnTouchListener(new BackTouchListener(this));

		//显示灵石
		CultivationStats stats=MainActivity.getInstance().getGame().getStats();

		TextView curLingshiTxtView=new TextView(context);
		curLingshiTxtView.setText("灵石："+stats.getSpiritStones());
		curLingshiTxtView.setTextColor(0xFFFFFFFF);
		curLingshiTxtView.setTextSize(Dimens.scale(18)/dm.scaledDensity);
		super.addView(curLingshiTxtView,LayoutParamsFactory.positioned(5,50,-1,-1,false));

		//画分隔线
		LineDividerView ldv = new LineDividerView(context);
		// Each row's offset adds the previous row's height and gap. The divider sits at 50+26 =
		// 76, the stake row at 84, and the multiplier row at 84+32+5 = 121.
		super.addView(ldv,LayoutParamsFactory.positioned(5,50+26,Screen.width-10,2,false));

		//画灵石选项
		Paint stakePaint=new Paint();
		stakePaint.setTextSize(Dimens.scale(18));

		// Three equal columns across the width less a margin of 5 on each side. The multiplier
		// buttons reuse this column width, so each sits under a preset.
		int stakeW=(Screen.width-10)/3;
		ArrayList<RadioOption> stakeGroup=new ArrayList<RadioOption>();
		RadioOption n100 = new RadioOption(context);
		stakeGroup.add(n100);
		n100.setGroup(stakeGroup);
		n100.setText("100");
		n100.setSize(18);
		n100.setChecked(true);
		super.addView(n100,LayoutParamsFactory.positioned(5,50+26+8,stakeW,32,true));
		n100.setOnTouchListener(new Stake100Listener(this));

		RadioOption n1000 = new RadioOption(context);
		stakeGroup.add(n1000);
		n1000.setGroup(stakeGroup);
		n1000.setText("1000");
		n1000.setSize(18);
		super.addView(n1000,LayoutParamsFactory.positioned(5+stakeW,50+26+8,stakeW,32,true));
		n1000.setOnTouchListener(new Stake1000Listener(this));

		RadioOption n10000 = new RadioOption(context);
		stakeGroup.add(n10000);
		n10000.setGroup(stakeGroup);
		n10000.setText("10000");
		n10000.setSize(18);
		super.addView(n10000,LayoutParamsFactory.positioned(5+stakeW*2,50+26+8,stakeW,32,true));
		n10000.setOnTouchListener(new Stake10000Listener(this));

		int lingshiBtnW=(Screen.width-10)/3;
		TextLabelView ls2xBtn = new TextLabelView(context);
		ls2xBtn.setText("×2");
		super.addView(ls2xBtn, LayoutParamsFactory.positioned(5, 50+26+8+32+5, 70, 32, true));
		ls2xBtn.setOnTouchListener(new MultiplyBy2Listener(this));

		TextLabelView ls5xBtn = new TextLabelView(context);
		ls5xBtn.setText("×5");
		super.addView(ls5xBtn, LayoutParamsFactory.positioned(5+lingshiBtnW, 50+26+8+32+5, 70, 32, true));
		ls5xBtn.setOnTouchListener(new MultiplyBy5Listener(this));

		TextLabelView ls10xBtn = new TextLabelView(context);
		ls10xBtn.setText("×10");
		super.addView(ls10xBtn, LayoutParamsFactory.positioned(5+lingshiBtnW*2, 50+26+8+32+5, 70, 32, true));
		ls10xBtn.setOnTouchListener(new MultiplyBy10Listener(this));

		//画闭关类型选项
		int modeW=(Screen.width-10)/4;

		ArrayList<RadioOption> modeGroup=new ArrayList<RadioOption>();
		RadioOption mode0 = new RadioOption(context);
		modeGroup.add(mode0);
		mode0.setGroup(modeGroup);
		mode0.setText("修为");
		mode0.setSize(18);
		mode0.setChecked(true);
		super.addView(mode0,LayoutParamsFactory.positioned(5,50+26+8+32+5+32+5,modeW,32,true));
		mode0.setOnTouchListener(new CultivationModeListener(this));

		RadioOption mode1 = new RadioOption(context);
		modeGroup.add(mode1);
		mode1.setGroup(modeGroup);
		mode1.setText("神识");
		mode1.setSize(18);
		super.addView(mode1,LayoutParamsFactory.positioned(5+modeW,50+26+8+32+5+32+5,modeW,32,true));
		mode1.setOnTouchListener(new SpiritSenseModeListener(this));

		RadioOption mode2 = new RadioOption(context);
		modeGroup.add(mode2);
		mode2.setGroup(modeGroup);
		mode2.setText("法力");
		mode2.setSize(18);
		super.addView(mode2,LayoutParamsFactory.positioned(5+modeW*2,50+26+8+32+5+32+5,modeW,32,true));
		mode2.setOnTouchListener(new ManaModeListener(this));

		RadioOption mode3 = new RadioOption(context);
		modeGroup.add(mode3);
		mode3.setGroup(modeGroup);
		mode3.setText("肉身");
		mode3.setSize(18);
		super.addView(mode3,LayoutParamsFactory.positioned(5+modeW*3,50+26+8+32+5+32+5,modeW,32,true));
		mode3.setOnTouchListener(new BodyModeListener(this));


		// The clamp runs before totalView and durationView are filled. A player with 60 stones
		// sees a total of 60 and 12 minutes, while the 100 option still shows as checked.
		stake=Math.min(stake, stats.getSpiritStones());
		totalView = new TextView(context);
		totalView.setText("灵石总计："+stake);
		totalView.setTextColor(0xFFFFFFFF);
		totalView.setTextSize(Dimens.scale(18)/dm.scaledDensity);
		super.addView(totalView,LayoutParamsFactory.positioned(5,50+26+8+32+5+32+5+32+5,-1,-1,false));

		this.durationView = new TextView(context);
		durationView.setTextColor(0xFFFFFFFF);
		durationView.setTextSize(Dimens.scale(18)/dm.scaledDensity);
		super.addView(durationView, LayoutParamsFactory.positioned(5,50+26+8+32+5+32+5+32+5+23,-1,-1,false));

		// This must come after durationView is created, because it writes to that view; it fills
		// the duration line for the clamped initial stake.
		updateDuration();

		super.addView(new LineDividerView(context), LayoutParamsFactory.positioned(5,50+26+8+32+5+32+5+32+5+23+26,Screen.width-10,2,false));

		TextLabelView startBtn = new TextLabelView(context);
		startBtn.setText("开始闭关");
		super.addView(startBtn, LayoutParamsFactory.positioned((Screen.width-154)/2, 50+26+8+32+5+32+5+32+5+23+26+8, 154, 48, true));
		startBtn.setOnTouchListener(new StartRetreatListener(this));

		TextView tipsTxtView=new TextView(context);
		tipsTxtView.setText("提示：闭关后可以退出游戏");
		tipsTxtView.setTextColor(0xFFFFFFFF);
		tipsTxtView.setTextSize(Dimens.scale(18)/dm.scaledDensity);
		super.addView(tipsTxtView,LayoutParamsFactory.positioned(5, 50+26+8+32+5+32+5+32+5+23+26+8+48+5, -1, -1, false));
	}

	protected void startRetreat(){
		Base base = Base.getCurrent();
		String bg = Prefs.get(base, "biguan");
		// 尚未闭关时才扣除灵石并记录闭关信息
		if(bg==null || bg.equals("false")){
			CultivationStats stats=MainActivity.getInstance().getGame().getStats();
			stats.setSpiritStones(stats.getSpiritStones()-stake);
			// Saved at once: the game may be left while in seclusion.
			Storage.save("data", stats.serialize());

			// Everything is stored as strings: the start time in milliseconds since the epoch, the
			// stake, the duration in minutes and the mode number.
			Prefs.save(base, "biguan", "true");
			Prefs.save(base, "start-time", Long.toString(System.currentTimeMillis()));
			Prefs.save(base, "lingshi", Long.toString(stake));
			Prefs.save(base, "time", Long.toString(this.durationMinutes));
			Prefs.save(base, "type", Integer.toString(mode));
			// The switch happens only after the stats file and every preference are written.
			MainActivity.getInstance().setCurScreen(MainActivity.getInstance().getGame().getRetreatScreen());
		}
	}
}
