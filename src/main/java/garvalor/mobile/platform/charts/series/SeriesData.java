/*
 * Keeps the legend items it is given; the varargs array is stored as it is, so with no arguments
 * it is empty, not null.
 */
package garvalor.mobile.platform.charts.series;

import garvalor.mobile.platform.charts.legend.ILegendItem;

/**
 * What a series shows of itself; here, the items it puts in the legend.
 */
public class SeriesData {
	private final ILegendItem[] legendItems;

	public SeriesData(ILegendItem... legendItems) {
		this.legendItems = legendItems;
	}

	public ILegendItem[] getLegendItems() {
		return legendItems;
	}
}
