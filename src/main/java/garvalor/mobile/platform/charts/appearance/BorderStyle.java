/*
 * Builds a stroked-rectangle draw command from a rectangle, a colour and a thickness the caller
 * chooses.
 */
package garvalor.mobile.platform.charts.appearance;

import android.graphics.Paint;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.RectDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * An outline around an area; an empty colour leaves the colour to the appearance.
 */
public class BorderStyle {
	private DrawColor color = DrawColor.EMPTY;
	private int thickness = 1;

	public DrawColor getColor() {
		return color;
	}

	public int getThickness() {
		return thickness;
	}

	/**
	 * The line is drawn inside the rectangle, thickness pixels wide.
	 */
	public DrawCommand createDrawCommand(RectF rect, DrawColor color, int thickness) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(thickness);
		paint.setColor(color.getArgb());
		RectF line = new RectF(rect);
		// A stroke is centred on its path, so moving each edge in by half the width keeps the
		// whole line inside rect: with thickness 2 the path sits 1 pixel in, and the line covers
		// the outer 2 pixels.
		line.inset(thickness / 2f, thickness / 2f);
		return new RectDrawCommand(line, paint);
	}
}
