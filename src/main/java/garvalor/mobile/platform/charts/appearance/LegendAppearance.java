/*
 * An unchanging set of legend defaults: background, text and border colours and a fill style, set
 * by the constructor and read by the getters.
 */
package garvalor.mobile.platform.charts.appearance;

import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * The colours and fill a legend takes where its own are not set.
 */
public class LegendAppearance {
	private final DrawColor backColor;
	private final DrawColor textColor;
	private final DrawColor borderColor;
	private final FillStyle fillStyle;

	public LegendAppearance(DrawColor backColor, DrawColor textColor, DrawColor borderColor, FillStyle fillStyle) {
		this.backColor = backColor;
		this.textColor = textColor;
		this.borderColor = borderColor;
		this.fillStyle = fillStyle;
	}

	public DrawColor getBackColor() {
		return backColor;
	}

	public DrawColor getTextColor() {
		return textColor;
	}

	public DrawColor getBorderColor() {
		return borderColor;
	}

	/**
	 * The same FillStyle object is returned on every call, so all callers share it.
	 */
	public FillStyle getFillStyle() {
		return fillStyle;
	}
}
