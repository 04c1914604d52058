/*
 * Holds one ChartAppearance, made with this object and kept for its life.
 */
package garvalor.mobile.platform.charts.appearance;

/**
 * A chart's appearance scheme.
 */
public class Appearance {
	private final ChartAppearance chartAppearance = new ChartAppearance();

	public ChartAppearance chartAppearance() {
		return chartAppearance;
	}
}
