/*
 * Builds a three-tab screen of cost-by-type pie charts for the current month, quarter and year.
 * createTabs runs three CostUseCar.getTypeYMSum queries, turns each result into an Intent through
 * createIntent, and mounts those intents as tab contents with addTab. createIntent chooses between
 * an achartengine pie chart, assembled from buildCategoryRenderer and buildCategoryDataset, and
 * the CostStatsForEmpty screen when a period has no values.
 */
package com.netease.auto.use;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.netease.auto.R;
import com.netease.auto.common.BaseTabActivity;
import com.netease.auto.model.CostUseCar;
import com.netease.auto.util.DataConverter;
import com.netease.auto.util.DateTimeHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class CostTabStats extends BaseTabActivity {
	/**
	 * 选项卡标签
	 */
	public static final String[] TAB_TAGS = new String[] { "本月", "本季", "本年" };

	/**
	 * 选项卡图标，同一顺序
	 */
	private static int[] TAB_ICONS = new int[] { R.drawable.shape_tab_month, R.drawable.shape_tab_quarter,
			R.drawable.shape_tab_year };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_cost_tab_stats);
		setNetEaseTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		setNetEaseTitle(getTitle());
		createTabs();
	}

	protected void createTabs() {
		TabHost host = getTabHost();
		List<String> listType = new ArrayList<String>();
		List<Double> listValue = new ArrayList<Double>();
		// Sized from TAB_TAGS, which has three entries, and filled in the same month, quarter,
		// year order as the tags.
		Intent[] intents = new Intent[TAB_TAGS.length];
		Date date = new Date();
		// 本月数据
		String ym = DataConverter.DateToString(date, "yyyy-MM");
		// The same listType and listValue lists serve all three queries. Each createIntent call
		// reads them right after its own query and before the next query runs.
		CostUseCar.getTypeYMSum(AppContext().dbHelper, new String[] { ym }, listType, listValue);
		Intent intentMonth = createIntent(listType, listValue, R.string.msg_cost_stats_empty);
		// 本季数据
		CostUseCar.getTypeYMSum(AppContext().dbHelper, DateTimeHelper.getQuarterMonths(), listType, listValue);
		Intent intentQuarter = createIntent(listType, listValue, R.string.msg_cost_stats_empty);
		// 本年数据
		ym = DataConverter.DateToString(date, "yyyy");
		CostUseCar.getTypeYMSum(AppContext().dbHelper, new String[] { ym }, listType, listValue);
		Intent intentYear = createIntent(listType, listValue, R.string.msg_cost_stats_empty);

		intents[0] = intentMonth;
		intents[1] = intentQuarter;
		intents[2] = intentYear;

		int len = TAB_TAGS.length;
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < len; i++) {
			addTab(host, TAB_TAGS[i], intents[i], 0, TAB_ICONS[i], inflater);
		}
	}

	private void addTab(TabHost host, String tag, Intent intent, int labelId, int drawableId, LayoutInflater inflater) {
		TabHost.TabSpec tabSpec = host.newTabSpec(tag);
		// Each tab indicator is its own inflated view. Only its icon is set, so the tabs show no
		// text label.
		View view = inflater.inflate(R.layout.main_tabwidget_layout, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.main_tabwidget_img);
		imageView.setImageResource(drawableId);
		tabSpec.setIndicator(view);
		tabSpec.setContent(intent);
		host.addTab(tabSpec);
	}

	/**
	 * 根据图表数据构造出intent
	 * 
	 * @param listType
	 * @param listValue
	 * @param emptyRsId
	 * @return
	 */
	protected Intent createIntent(List<String> listType, List<Double> listValue, int emptyRsId) {
		// Builds a pie chart intent when listValue has entries. A null or empty list gives an
		// intent to CostStatsForEmpty, carrying emptyRsId as "msgId". listType sets the slice
		// count and must be as long as listValue.
		Intent retIntent = null;
		String chartTitle = "用车费用统计";
		if (listValue != null && listValue.size() > 0) {
			int[] colors = new int[] { Color.rgb(140,0,139),Color.rgb(218,165,33),Color.rgb(0,138,138),Color.rgb(0,206,206), Color.rgb(68,139,0), Color.rgb(102,205,0), Color.rgb(235,199,139), Color.rgb(100,203,186) };
			// One series renderer is made per category, so the slice count follows
			// listType.size().
			DefaultRenderer renderer = buildCategoryRenderer(colors, listType.size());
			renderer.setLabelsTextSize(23);
			renderer.setLabelsColor(Color.BLACK);
			CategorySeries dataset = buildCategoryDataset("report", listType, listValue);
			retIntent = ChartFactory.getPieChartIntent(this, dataset, renderer, chartTitle);
		} else {
			retIntent = new Intent(this, CostStatsForEmpty.class);
			retIntent.putExtra("msgId", emptyRsId);
		}
		return retIntent;
	}

	/**
	 * Builds a category renderer to use the provided colors.
	 * 
	 * @param colors
	 *            the colors
	 * @param actCount
	 *            the number of series renderers
	 * @return the category renderer
	 */
	protected DefaultRenderer buildCategoryRenderer(int[] colors, int actCount) {
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setLegendTextSize(23);
		renderer.setMargins(new int[] { 20, 30, 15, 0 });
		// Colors cycle once i passes the eight-entry palette, with a special case. With eight
		// colors, i from 0 to 7 uses colors[i] and i = 9 uses colors[1], but i = 8 or 16, where i
		// % 8 is 0, uses colors[4] instead of colors[0].
		for (int i = 0; i < actCount; i++) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			int index = i;
			if (index >= colors.length) {
				if (index % colors.length == 0)
					index = colors.length / 2;
				else
					index = i % colors.length;
			}
			r.setColor(colors[index]);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	/**
	 * Builds a category series using the provided values.
	 * 
	 * @param title
	 *            the series title
	 * @param listType
	 *            the category names
	 * @param listValue
	 *            the values
	 * @return the category series
	 */
	protected CategorySeries buildCategoryDataset(String title, List<String> listType, List<Double> listValue) {
		CategorySeries series = new CategorySeries(title);
		// Names and values are paired by position, so listValue must hold at least as many entries
		// as listType.
		for (int i = 0; i < listType.size(); i++) {
			series.add(listType.get(i), listValue.get(i));
		}
		return series;
	}

}
