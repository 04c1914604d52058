/*
 * Measures one legend item once, in its constructor, and draws it later at a location the caller
 * gives plus the offset the legend's layout sets. Measuring and drawing read the same legend
 * settings (marker and text flags, marker size, text offset, font, text colour). Both lay out the
 * marker first and then the text, so the drawn item fits the measured size.
 */
package garvalor.mobile.platform.charts.legend;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.Legend;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.RectDrawCommand;
import garvalor.mobile.platform.charts.draw.TextDrawCommand;

/**
 * One legend item as shown: its size (marker, text offset, text, as the legend shows them) is
 * measured on creation; its offset within the legend is set by the legend's layout.
 */
public class LegendItemViewData {
	private final Legend legend;
	private final ILegendItem item;
	private final Dimension size;
	/**
	 * Stays at (0, 0) until setOffset is called.
	 */
	private Point offset = new Point();

	public LegendItemViewData(Legend legend, ILegendItem item) {
		this.legend = legend;
		this.item = item;
		this.size = calculateSize();
	}

	public Dimension getSize() {
		return size;
	}

	public void setOffset(Point offset) {
		this.offset = offset;
	}

	private Paint createTextPaint() {
		return legend.getFont().createPaint(legend.getActualTextColor());
	}

	/**
	 * Full line height from ascent to descent; ascent is negative, so the difference is positive.
	 */
	private static float textHeight(Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}

	private Dimension calculateSize() {
		float width = 0;
		float height = 0;
		if (legend.isMarkerVisible()) {
			width = legend.getMarkerSize().getWidth();
			height = legend.getMarkerSize().getHeight();
		}
		if (legend.isTextVisible()) {
			Paint paint = createTextPaint();
			if (legend.isMarkerVisible())
				width += legend.getTextOffset();
			width += paint.measureText(item.getLegendText());
			height = Math.max(height, textHeight(paint));
		}
		// Rounded up to whole pixels: a 10x10 marker, a text offset of 4 and text 52.3 wide and
		// 15.2 high give 66.3 by 15.2, stored as 67 by 16.
		return new Dimension((float) Math.ceil(width), (float) Math.ceil(height));
	}

	/**
	 * Draws the marker and text centred on the item's height, at location moved by the offset.
	 */
	public DrawCommand createDrawCommand(PointF location) {
		ContainerDrawCommand command = new ContainerDrawCommand();
		float x = location.x + offset.x;
		float y = location.y + offset.y;
		if (legend.isMarkerVisible()) {
			Dimension marker = legend.getMarkerSize();
			// Centred vertically: a 10-pixel marker in a 16-pixel item starts 3 pixels down.
			float top = y + (size.height - marker.height) / 2;
			Paint paint = new Paint();
			paint.setColor(item.getLegendColor().getArgb());
			command.addChildCommand(new RectDrawCommand(new RectF(x, top, x + marker.width, top + marker.height), paint));
			x += marker.width + legend.getTextOffset();
		}
		if (legend.isTextVisible()) {
			Paint paint = createTextPaint();
			// Centres the line, then moves down by the ascent: with item height 16, line height
			// 15.2 and ascent -12, the baseline is y + 0.4 + 12 = y + 12.4.
			float baseline = y + (size.height - textHeight(paint)) / 2 - paint.getFontMetrics().ascent;
			command.addChildCommand(new TextDrawCommand(item.getLegendText(), x, baseline, paint));
		}
		return command;
	}
}
