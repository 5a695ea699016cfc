/*
 * Shows a seclusion countdown in minutes and settles it when time runs out or the player leaves
 * early. The constructor reads the chosen attribute, the stones committed, the planned minutes and
 * the start time from preferences, then subtracts the whole minutes elapsed. While the window is
 * visible, a Timer ticks once a minute through TickTask and TickRunnable, which lower
 * remainingTime and call exitSeclusion at zero. exitSeclusion recomputes the time left from
 * preferences, credits experience, refunds stones, shows a summary dialog and saves.
 */
package com.jalrania.battle;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrania.MainActivity;
import com.jalrania.model.CultivationStats;
import com.jalrania.view.ImageDisplayView;
import com.jalrania.view.StatsView;
import com.jalrania.view.TextLabelView;
import com.engine.activity.Base;

import java.util.Timer;

public class SeclusionPanel extends RelativeLayout {
	/**
	 * Values 0 to 3 select which experience exitSeclusion credits.
	 */
	private int targetAttribute;
	/**
	 * Stones committed for the whole seclusion, read once in the constructor.
	 */
	private long spiritStones;
	/**
	 * Minutes left; shared with TickRunnable, which lowers it on each tick.
	 */
	long remainingTime;
	/**
	 * Non-null only while a schedule is running; TickRunnable and onWindowVisibilityChanged cancel
	 * it and clear it.
	 */
	Timer timer;
	private AlertDialog.Builder dialogBuilder;
	private TextView timeText;
	private TextLabelView exitButton;

	public SeclusionPanel(Context context) {
		super(context);
		super.setBackgroundColor(0xff010319);
		DisplayMetrics metrics = super.getContext().getResources()
				.getDisplayMetrics();

		// Each parse throws NumberFormatException if the stored text is not a number.
		targetAttribute = Integer
				.parseInt(com.engine.util.Prefs.get(context, "type"));
		spiritStones = Long.parseLong(com.engine.util.Prefs.get(context, "lingshi"));
		remainingTime = Long.parseLong(com.engine.util.Prefs.get(context, "time"));
		long startTime = Long.parseLong(com.engine.util.Prefs.get(context,
				"start-time"));
		// Elapsed time is truncated to whole minutes: 125 minutes planned with 30.9 elapsed leaves
		// 95.
		remainingTime -= (System.currentTimeMillis() - startTime) / 60000;
		TextView title = new TextView(context);
		title.setText("闭关");
		title.setTextColor(0xffffffff);
		title.setTextSize(com.engine.util.Dimens.scale(36) / metrics.scaledDensity);
		super.addView(
				title,
				com.engine.layout.LayoutParamsFactory.aligned(View.NO_ID, 0, 5,
						256));
		ImageDisplayView backButton = new ImageDisplayView(context);
		backButton.setImg("back.png");
		super.addView(
				backButton,
				com.engine.layout.LayoutParamsFactory.positioned(com.engine.display.Screen.width - 48,
						0, 48, 46, true));
		backButton.setOnTouchListener(new ClosePanelTouchListener(this));
		timeText = new TextView(context);
		timeText.setTextColor(0xffffffff);
		timeText.setTextSize(com.engine.util.Dimens.scale(18) / metrics.scaledDensity);
		super.addView(timeText, com.engine.layout.LayoutParamsFactory.positioned(5, 50, -1, -1, false));
		updateTimeText();

		exitButton = new TextLabelView(context);
		exitButton.setText("出关");
		super.addView(
				exitButton,
				com.engine.layout.LayoutParamsFactory.positioned(
						(com.engine.display.Screen.width - 154) / 2, 73, 154,
						48, true));
		exitButton.setOnTouchListener(new ExitSeclusionTouchListener(this));
	}

	/**
	 * The null check stops a repeated visibility change from starting a second timer.
	 */
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
			// Delay 0 makes the first tick run at once, taking one minute off as the panel
			// appears.
			timer.schedule(new TickTask(this), 0, 60000);
		}
	}

	protected void exitSeclusion() {
		Base activity = com.engine.activity.Base.getCurrent();
		CultivationStats stats = MainActivity.getInstance().getGame().getStats();
		// Recomputed from preferences rather than from the ticked count, and clamped at 0.
		remainingTime = Long.parseLong(com.engine.util.Prefs.get(activity,
				"time"));
		long startTime = Long.parseLong(com.engine.util.Prefs.get(activity,
				"start-time"));
		remainingTime -= (System.currentTimeMillis() - startTime) / 60000;
		remainingTime = Math.max(0, remainingTime);
		// Unused minutes are refunded at 5 stones each and the rest becomes experience: 600 stones
		// with 20 minutes left refund 100 and grant 500.
		long earnedStones = remainingTime * 5;
		long gainedExp = this.spiritStones - earnedStones;
		// The summary view gets the values from before the gain.
		StatsView statsView = new StatsView(activity);
		statsView.setExp(stats.getExp());
		statsView.setShengshi(stats.getShengshi());
		statsView.setLingli(stats.getLingli());
		statsView.setRousheng(stats.getRousheng());
		statsView.setLvName(stats.getLvName());
		// Any other attribute value credits no experience, but the refund below still applies.
		if (this.targetAttribute == 0) {
			stats.setExp(stats.getExp() + gainedExp);
		} else if (this.targetAttribute == 1) {
			stats.setShengshiExp(stats.getShengshiExp() + gainedExp);
		} else if (this.targetAttribute == 2) {
			stats.setLingliExp(stats.getLingliExp() + gainedExp);
		} else if (this.targetAttribute == 3) {
			stats.setRoushengExp(stats.getRoushengExp() + gainedExp);
		}
		stats.setSpiritStones(stats.getSpiritStones() + earnedStones);
		com.engine.util.Prefs.save(activity, "biguan",
				"false");

		RelativeLayout contentView = new RelativeLayout(activity);

		contentView.addView(statsView, com.engine.layout.LayoutParamsFactory.positioned(0, 0,
				com.engine.display.Screen.width, 200, false));
		dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setView(contentView);
		dialogBuilder.setTitle("出关");
		dialogBuilder.setPositiveButton("确定", new ConfirmClickListener(this));
		dialogBuilder.setOnKeyListener(new ConsumeKeyListener(this));
		dialogBuilder.show();

		// Persist updated stats
		com.engine.util.Storage.save("data", stats.serialize());
	}

	protected void updateTimeText() {
		// Clamped before formatting, so a late tick never shows negative time; 75 prints hours and
		// minutes, 45 prints minutes only.
		this.remainingTime = Math.max(0, this.remainingTime);
		long hours = this.remainingTime / 60;
		long minutes = this.remainingTime % 60;
		this.timeText.setText("闭关时间："
				+ ((hours > 0) ? hours + "小时" + minutes + "分钟" : minutes + "分钟"));
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Any other visibility stops the timer so it doesn't tick while the panel is hidden.
		if (visibility == View.VISIBLE) {
			this.startTimer();
		} else {
			if (this.timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}
}
