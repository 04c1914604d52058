/*
 * The root chart element: it holds its series list and its Appearance, both created once and
 * returned live by their getters. createObjectForClone supplies a fresh ChartControl for
 * ChartElement's cloning.
 */
package garvalor.mobile.platform.charts;

import garvalor.mobile.platform.charts.appearance.Appearance;
import garvalor.mobile.platform.charts.series.Series;

/**
 * The chart: the root of its element tree, holding its data series and its appearance.
 */
public class ChartControl extends ChartElement {
	private final ChartCollection<Series> dataSeries = new ChartCollection<Series>();
	private final Appearance appearance = new Appearance();
	/**
	 * Defaults to true, so parts draw their own backgrounds until this is turned off.
	 */
	private boolean useAppearanceBackColor = true;

	public ChartCollection<Series> getDataSeries() {
		return dataSeries;
	}

	public Appearance getAppearance() {
		return appearance;
	}

	/**
	 * When false, the chart's parts draw no backgrounds or borders of their own.
	 */
	public boolean isUseAppearanceBackColor() {
		return useAppearanceBackColor;
	}

	public void setUseAppearanceBackColor(boolean useAppearanceBackColor) {
		this.useAppearanceBackColor = useAppearanceBackColor;
	}

	@Override
	protected ChartElement createObjectForClone() {
		// Returns a new instance with an empty series list, a new Appearance and the flag set to
		// true.
		return new ChartControl();
	}
}
