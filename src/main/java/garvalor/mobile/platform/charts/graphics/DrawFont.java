/*
 * Pairs a typeface with a size and makes paints from them; each createPaint call builds a new
 * anti-aliased Paint, so a caller can change it freely.
 */
package garvalor.mobile.platform.charts.graphics;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A typeface and a text size in pixels.
 */
public class DrawFont {
	private final Typeface typeface;
	private final float size;

	public DrawFont(Typeface typeface, float size) {
		this.typeface = typeface;
		this.size = size;
	}

	/**
	 * A paint that writes in this font and the given colour.
	 */
	public Paint createPaint(DrawColor color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setColor(color.getArgb());
		return paint;
	}
}
