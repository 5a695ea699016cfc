/*
 * Builds the refining screen, where treasures of one type are placed in a horizontal row of slots
 * and combined into one new treasure. The constructor lays out a title, a chance summary, the slot
 * row, a list of every owned treasure and a combine button. placeFabao fixes the type on the first
 * slot and adds each treasure's refineChances row into percentages; refine rolls once against
 * those sums, clears the slots, adds the result to the stats list and the visible list, resets the
 * state, shows a result dialog and saves. collectFabaos copies slotted treasures back into the
 * stats list.
 */
package com.jalrania.battle;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrania.MainActivity;
import com.jalrania.R;
import com.jalrania.model.CultivationStats;
import com.jalrania.model.Fabao;
import com.jalrania.view.FabaoInfoView;
import com.jalrania.view.FabaoSlotView;
import com.jalrania.view.ImageDisplayView;
import com.jalrania.view.LineDividerView;
import com.jalrania.view.TextLabelView;
import com.engine.activity.Base;

import java.util.ArrayList;
import java.util.Iterator;

public class RefinePanel extends RelativeLayout {
	// per grade of a placed treasure: percentage added to each result grade
	static final float[][] refineChances = { { 30.0F, 0.125F, 0.0625F, 0.03125F }, { 100.0F, 30.0F, 0.125F, 0.0625F }, { 100.0F, 100.0F, 30.0F, 0.125F }, { 100.0F, 100.0F, 100.0F, 30.0F } };
	/**
	 * Type shared by every slotted treasure; set by the first placement and reset to 0 after
	 * refining, so an empty panel shows the type-0 name.
	 */
	private int fabaoType;
	private AlertDialog.Builder dialogBuilder;
	/**
	 * Running sums of refineChances rows for the slotted treasures, indexed by result grade;
	 * titleText shows them truncated to whole numbers.
	 */
	float[] percentages = new float[4];
	private ArrayList<Fabao> placedFabaos = new ArrayList<Fabao>();
	TextView titleText;
	LinearLayout slotContainer;
	/**
	 * Kept so refine can resize the list at the same top.
	 */
	int listTop;
	ListView listView;
	/**
	 * Holds the row views of the owned-treasure list; refine appends the new treasure's row here.
	 */
	RowListAdapter adapter;

	public RefinePanel(Context context) {
		super(context);
		super.setBackgroundColor(0xff010319);
		DisplayMetrics metrics = super.getContext().getResources().getDisplayMetrics();
		TextView title = new TextView(context);
		title.setText("炼器");
		title.setTextColor(0xffffffff);
		// Dividing by scaledDensity cancels the sp scaling that setTextSize(float) applies.
		title.setTextSize(com.engine.util.Dimens.scale(36) / metrics.scaledDensity);
		super.addView(title, com.engine.layout.LayoutParamsFactory.aligned(View.NO_ID, 0, 5, 256));
		ImageDisplayView back = new ImageDisplayView(context);
		back.setImg("back.png");
		super.addView(back, com.engine.layout.LayoutParamsFactory.positioned(com.engine.display.Screen.width - 48, 0, 48, 46, true));
		back.setOnTouchListener(new RefineBackTouchListener(this));
		CultivationStats pStats = MainActivity.getInstance().getGame().getStats();
		titleText = new TextView(context);
		// Built before any placement, so it shows the type-0 name and four zeros.
		titleText.setText(getTypeName() + "  " + "初阶：" + (int) percentages[0] + "%" + "  " + "中阶：" + (int) percentages[1] + "%" + "  " + "顶阶：" + (int) percentages[2] + "%" + "  " + "极品：" + (int) percentages[3] + "%");
		titleText.setTextColor(0xffffffff);
		titleText.setTextSize(com.engine.util.Dimens.scale(10) / metrics.scaledDensity);
		super.addView(titleText, com.engine.layout.LayoutParamsFactory.positioned(5, 50, -1, -1, false));
		super.addView(new LineDividerView(context), com.engine.layout.LayoutParamsFactory.positioned(5, 70, com.engine.display.Screen.width - 10, 2, false));
		HorizontalScrollView scrollView = new HorizontalScrollView(context);
		// The slots keep focus first.
		scrollView.setDescendantFocusability(HorizontalScrollView.FOCUS_AFTER_DESCENDANTS);
		super.addView(scrollView, com.engine.layout.LayoutParamsFactory.positioned(5, 78, (com.engine.display.Screen.width - 10), 50, false));
		slotContainer = new LinearLayout(context);
		slotContainer.setGravity(Gravity.CENTER);
		slotContainer.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(slotContainer);
		super.addView(new LineDividerView(context), com.engine.layout.LayoutParamsFactory.positioned(5, 136, com.engine.display.Screen.width - 10, 2, false));
		listTop = 144;
		// Rows of 54 that fit between the list top and the bottom 102; a height of 480 gives
		// (480-144-102)/54 = 4.
		int maxVisibleItems = (com.engine.display.Screen.height - 144 - 102) / 54;
		ArrayList<Fabao> treasures = pStats.getFabaoList();
		// The list is as tall as its rows, capped at maxVisibleItems rows; 6 treasures with a cap
		// of 4 give 216, and the rest scroll.
		int listHeight = (treasures.size() >= maxVisibleItems) ? 54 * maxVisibleItems : 54 * treasures.size();
		listView = (ListView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list, null);
		listView.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
		listView.setDividerHeight(0);
		super.addView(listView, com.engine.layout.LayoutParamsFactory.positioned(5, 144, com.engine.display.Screen.width - 10, listHeight, false));
		ArrayList<View> views = new ArrayList<View>();
		Iterator<Fabao> fabaoIterator = treasures.iterator();
		while (fabaoIterator.hasNext()) {
			Fabao fabao = fabaoIterator.next();
			FabaoInfoView fabaoView = new FabaoInfoView(context);
			// The "fabao" tag lets other code find this view inside its row.
			fabaoView.setTag("fabao");
			fabaoView.setFabao(fabao);
			RelativeLayout rowLayout = new RelativeLayout(context);
			rowLayout.addView(fabaoView, com.engine.layout.LayoutParamsFactory.positioned(0, 0, com.engine.display.Screen.width - 10, 54, false));
			views.add(rowLayout);
		}
		this.adapter = new RowListAdapter(views);
		this.listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(new SlotItemClickListener(this));
		// The combine button sits 97 above the bottom, below the capped list.
		int buttonTop = com.engine.display.Screen.height - 97;
		TextLabelView refineButton = new TextLabelView(context);
		refineButton.setText("合成");
		refineButton.setSize(com.engine.util.Dimens.scale(24));
		super.addView(refineButton, com.engine.layout.LayoutParamsFactory.positioned((com.engine.display.Screen.width - 132) / 2, buttonTop, 132, 42, true));
		refineButton.setOnTouchListener(new RefineTouchListener(this));
	}

	/**
	 * Allows at most 32 slots. The first treasure fixes the type, and later treasures of another
	 * type are refused; the result says whether it was placed. Grade must be 0 to 3, or the table
	 * lookup throws ArrayIndexOutOfBoundsException.
	 */
	final boolean placeFabao(Fabao fabao) {
		// The slot count doubles as the placement count, so no separate counter is kept.
		int slotCount = this.slotContainer.getChildCount();
		if (slotCount < 32) {
			// An empty row adopts this treasure's type; after refine clears the slots, any type is
			// accepted again.
			if (slotCount == 0) {
				this.fabaoType = fabao.getType();
			} else if (this.fabaoType != fabao.getType()) {
				return false;
			}
			int grade = fabao.getGrade();
			// Each of the four sums grows by the grade's row; two grade-0 placements leave
			// percentages[0] at 60.
			this.percentages[0] += refineChances[grade][0];
			this.percentages[1] += refineChances[grade][1];
			this.percentages[2] += refineChances[grade][2];
			this.percentages[3] += refineChances[grade][3];
			this.titleText.setText(getTypeName() + "  " + "初阶：" + (int) this.percentages[0] + "%" + "  " + "中阶：" + (int) this.percentages[1] + "%" + "  " + "顶阶：" + (int) this.percentages[2] + "%" + "  " + "极品：" + (int) this.percentages[3] + "%");
			this.titleText.invalidate();
			// New slot views take the current activity as their context.
			Base act = Base.getCurrent();
			FabaoSlotView fabaoSlot = new FabaoSlotView(act);
			fabaoSlot.setTag("fabao");
			fabaoSlot.setFabao(fabao);
			RelativeLayout slotRow = new RelativeLayout(act);
			slotRow.addView(fabaoSlot, com.engine.layout.LayoutParamsFactory.positioned(0, 0, 54, 50, false));
			slotRow.setOnTouchListener(new UnequipTouchListener(this));
			this.slotContainer.addView(slotRow);
			return true;
		}
		// With all 32 slots filled, nothing changes and false is returned.
		return false;
	}

	/**
	 * Maps fabaoType 0 to 4 to a display name and returns null for any other value, which the
	 * title concatenation prints as the text null.
	 */
	final String getTypeName() {
		String title = null;
		if (this.fabaoType == 0) {
			title = "法器";
		} else if (fabaoType == 1) {
			title = "法宝";
		} else if (fabaoType == 2) {
			title = "古宝";
		} else if (fabaoType == 3) {
			title = "仿通天灵宝";
		} else if (fabaoType == 4) {
			title = "通天灵宝";
		}

		return title;
	}

	/**
	 * Turns the slotted treasures into one new treasure of the shared type, its grade picked by a
	 * single roll.
	 */
	protected void refine() {
		int count = this.slotContainer.getChildCount();
		// At least 3 treasures must be placed in the slots
		if (count >= 3) {
			// Slot views are discarded without being added back to the stats list, so the placed
			// treasures are spent.
			this.slotContainer.removeAllViews();
			// The roll is 0 to 99.
			int roll = com.engine.util.RandomUtil.nextInt(100);
			int newGradeIndex;
			// Grades are tested from best to worst against the truncated sums, and percentages[0]
			// is never compared: sums 160, 30.25, 0.25, 0.125 truncate to 160, 30, 0, 0, so rolls
			// 0 to 29 give grade 1 and 30 to 99 give grade 0.
			if (roll < (int) this.percentages[3]) {
				newGradeIndex = 3; // 極品
			} else if (roll < (int) this.percentages[2]) {
				newGradeIndex = 2; // 頂階
			} else if (roll < (int) this.percentages[1]) {
				newGradeIndex = 1; // 中阶
			} else {
				newGradeIndex = 0; // 初阶
			}
			Fabao refinedFabao = Fabao.create(this.fabaoType, newGradeIndex);
			CultivationStats cultStats = MainActivity.getInstance().getGame()
					.getStats();
			cultStats.getFabaoList().add(refinedFabao);
			Base activity = Base.getCurrent();
			FabaoInfoView itemView = new FabaoInfoView(activity);
			itemView.setTag("fabao");
			itemView.setFabao(refinedFabao);
			RelativeLayout itemLayout = new RelativeLayout(activity);
			itemLayout.addView(
					itemView,
					com.engine.layout.LayoutParamsFactory.positioned(0, 0, com.engine.display.Screen.width - 10, 54, false));
			// Appended last, matching the new treasure's place at the end of the stats list.
			this.adapter.addItem(itemLayout);
			this.adapter.notifyDataSetChanged();
			this.adapter.notifyDataSetInvalidated();
			ArrayList<Fabao> treasures = cultStats.getFabaoList();
			// Same height rule as the constructor, recomputed now that the list holds one more
			// treasure.
			int maxVisibleItems = (com.engine.display.Screen.height - this.listTop - 102) / 54;
			int listHeight = (treasures.size() >= maxVisibleItems) ? 54 * maxVisibleItems : 54 * treasures.size();
			updateViewLayout(
					this.listView,
					com.engine.layout.LayoutParamsFactory.positioned(5, this.listTop, com.engine.display.Screen.width - 10, listHeight, false));
			// Back to the empty state, so the next first placement picks the type again.
			this.fabaoType = 0;
			this.percentages[0] = 0.0F;
			this.percentages[1] = 0.0F;
			this.percentages[2] = 0.0F;
			this.percentages[3] = 0.0F;
			this.titleText.setText(getTypeName() + "  " + "初阶：" + (int) this.percentages[0] + "%" + "  " + "中阶：" + (int) this.percentages[1] + "%" + "  " + "顶阶：" + (int) this.percentages[2] + "%" + "  " + "极品：" + (int) this.percentages[3] + "%");
			this.titleText.invalidate();
			// A second view for the same treasure, because the list row above already holds the
			// first and a view can have only one parent.
			FabaoInfoView fabaoInfoView = new FabaoInfoView(activity);
			fabaoInfoView.setTag("fabao");
			fabaoInfoView.setFabao(refinedFabao);
			RelativeLayout contentLayout = new RelativeLayout(activity);
			contentLayout.addView(fabaoInfoView,
					com.engine.layout.LayoutParamsFactory.positioned(0, 0, com.engine.display.Screen.width - 10, 54, false));
			this.dialogBuilder = new AlertDialog.Builder(activity);
			this.dialogBuilder.setView(contentLayout);
			this.dialogBuilder.setTitle("炼器成功");
			this.dialogBuilder.setPositiveButton("确定", new DialogDismissListener(this));
			this.dialogBuilder.setOnKeyListener(new BlockKeyListener(this));
			this.dialogBuilder.show();
			// Persist updated stats
			com.engine.util.Storage.save("data", cultStats.serialize());
		}
	}

	/**
	 * Appends every slotted treasure to the stats list, reading each one from the FabaoSlotView
	 * tagged "fabao" in its slot row; the slots stay filled and nothing is written to storage
	 * here.
	 */
	public void collectFabaos() {
		CultivationStats cultStats = MainActivity.getInstance().getGame().getStats();
		int count = slotContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			RelativeLayout rl = (RelativeLayout) slotContainer.getChildAt(i);
			FabaoSlotView v = (FabaoSlotView) rl.findViewWithTag("fabao");
			cultStats.getFabaoList().add(v.getFabao());
		}
	}
}
