// Stand-in for the chart library's series renderer (no registry serves the library).
package org.achartengine.renderer;

/** How one category is drawn: its colour. */
public class SimpleSeriesRenderer {

	/**
	 * Starts at 0 here; AChartEngine's SimpleSeriesRenderer starts blue.
	 */
	private int mColor;

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}
}
