// Stand-in for the chart library's GraphicalActivity (no registry serves the library): instead
// of a drawn chart it shows the title and one row per category, a swatch of its colour with its
// name and value, so the figures can be read.
package org.achartengine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class GraphicalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String[] categories = intent.getStringArrayExtra(ChartFactory.CATEGORIES);
		double[] values = intent.getDoubleArrayExtra(ChartFactory.VALUES);
		int[] colors = intent.getIntArrayExtra(ChartFactory.COLORS);
		float labelsSize = intent.getFloatExtra(ChartFactory.LABELS_TEXT_SIZE, 12);
		int labelsColor = intent.getIntExtra(ChartFactory.LABELS_COLOR, 0xFF000000);
		int[] margins = intent.getIntArrayExtra(ChartFactory.MARGINS);

		LinearLayout rows = new LinearLayout(this);
		rows.setOrientation(LinearLayout.VERTICAL);
		rows.setBackgroundColor(0xFFFFFFFF);
		rows.setPadding(margins[1], margins[0], margins[3], margins[2]);
		// The title is placed in a text row at the top of the list; AChartEngine's
		// GraphicalActivity instead sets it as the window title and hides the title bar when none
		// is given.
		TextView title = new TextView(this);
		title.setText(intent.getStringExtra(ChartFactory.TITLE));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				intent.getFloatExtra(ChartFactory.LEGEND_TEXT_SIZE, 12));
		title.setTextColor(labelsColor);
		rows.addView(title);
		for (int i = 0; i < categories.length; i++) {
			TextView row = new TextView(this);
			row.setText(categories[i] + " " + values[i]);
			row.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelsSize);
			row.setTextColor(labelsColor);
			TextView swatch = new TextView(this);
			swatch.setBackgroundColor(colors[i]);
			LinearLayout line = new LinearLayout(this);
			line.addView(swatch, new LinearLayout.LayoutParams((int) labelsSize, (int) labelsSize));
			line.addView(row);
			rows.addView(line);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(scroll);
	}
}
