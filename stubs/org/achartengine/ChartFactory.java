// Stand-in for the chart library's ChartFactory (no registry serves the library): the pie chart
// intent opens GraphicalActivity, which lists the figures instead of drawing them.
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {

	public static final String TITLE = "title";
	public static final String CATEGORIES = "categories";
	public static final String VALUES = "values";
	public static final String COLORS = "colors";
	public static final String LABELS_TEXT_SIZE = "labels_text_size";
	public static final String LABELS_COLOR = "labels_color";
	public static final String LEGEND_TEXT_SIZE = "legend_text_size";
	public static final String MARGINS = "margins";

	/** An intent that shows the series, with the renderer's colours and text settings. */
	public static Intent getPieChartIntent(Context context, CategorySeries dataset,
			DefaultRenderer renderer, String activityTitle) {
		int count = dataset.getItemCount();
		String[] categories = new String[count];
		double[] values = new double[count];
		int[] colors = new int[count];
		for (int i = 0; i < count; i++) {
			categories[i] = dataset.getCategory(i);
			values[i] = dataset.getValue(i);
			// Renderers are reused in turn when there are fewer of them than categories;
			// AChartEngine's ChartFactory instead throws IllegalArgumentException unless the
			// dataset's item count equals the renderer's series renderer count.
			colors[i] = renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor();
		}
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra(TITLE, activityTitle);
		intent.putExtra(CATEGORIES, categories);
		intent.putExtra(VALUES, values);
		intent.putExtra(COLORS, colors);
		intent.putExtra(LABELS_TEXT_SIZE, renderer.getLabelsTextSize());
		intent.putExtra(LABELS_COLOR, renderer.getLabelsColor());
		intent.putExtra(LEGEND_TEXT_SIZE, renderer.getLegendTextSize());
		intent.putExtra(MARGINS, renderer.getMargins());
		return intent;
	}
}
