// Stand-in for the chart library's chart renderer (no registry serves the library).
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/** How a chart is drawn: text sizes, label colour, margins and one renderer per category. */
public class DefaultRenderer {

	private float mLegendTextSize = 12;
	private float mLabelsTextSize = 12;
	private int mLabelsColor = 0xFFFFFFFF;
	private int[] mMargins = new int[] { 0, 0, 0, 0 };
	private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();

	public void setLegendTextSize(float size) {
		mLegendTextSize = size;
	}

	public float getLegendTextSize() {
		return mLegendTextSize;
	}

	public void setLabelsTextSize(float size) {
		mLabelsTextSize = size;
	}

	public float getLabelsTextSize() {
		return mLabelsTextSize;
	}

	public void setLabelsColor(int color) {
		mLabelsColor = color;
	}

	public int getLabelsColor() {
		return mLabelsColor;
	}

	/** Top, left, bottom, right. */
	public void setMargins(int[] margins) {
		mMargins = margins;
	}

	public int[] getMargins() {
		return mMargins;
	}

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return mRenderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}
}
