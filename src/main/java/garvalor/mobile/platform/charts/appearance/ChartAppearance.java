/*
 * Holds one LegendAppearance, built with fixed colours when this object is made.
 */
package garvalor.mobile.platform.charts.appearance;

import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * The look of a chart's parts; the default is light: a white legend, black text, a grey border.
 */
public class ChartAppearance {
	/**
	 * The fill is solid with an empty end colour, and a solid fill never reads that colour.
	 */
	private final LegendAppearance legendAppearance = new LegendAppearance(new DrawColor(0xFFFFFFFF),
			new DrawColor(0xFF000000), new DrawColor(0xFF808080), new FillStyle(FillMode.Solid, DrawColor.EMPTY));

	public LegendAppearance getLegendAppearance() {
		return legendAppearance;
	}
}
