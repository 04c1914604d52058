/*
 * LegendItemViewData measures and draws the text, and fills the marker in the colour.
 */
package garvalor.mobile.platform.charts.legend;

import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * Something the legend lists: a marker in its colour followed by its text.
 */
public interface ILegendItem {
	String getLegendText();

	DrawColor getLegendColor();
}
