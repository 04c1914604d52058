/*
 * A named, coloured data series that is its own legend item: getSeriesData wraps only this series,
 * so each series adds one legend entry, its name shown in its colour.
 */
package garvalor.mobile.platform.charts.series;

import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.legend.ILegendItem;

/**
 * A named data series drawn in one colour; it has one legend item, itself.
 */
public class Series implements ILegendItem {
	private final String name;
	private final DrawColor color;

	public Series(String name, DrawColor color) {
		this.name = name;
		this.color = color;
	}

	public SeriesData getSeriesData() {
		return new SeriesData(this);
	}

	@Override
	public String getLegendText() {
		return name;
	}

	@Override
	public DrawColor getLegendColor() {
		return color;
	}
}
