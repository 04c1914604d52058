/*
 * Holds the text, its position and a paint, and draws the text on execute.
 */
package garvalor.mobile.platform.charts.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Writes a line of text with its baseline starting at (x, y).
 */
public class TextDrawCommand extends DrawCommand {
	private final String text;
	private final float x;
	private final float y;
	private final Paint paint;

	public TextDrawCommand(String text, float x, float y, Paint paint) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.paint = paint;
	}

	@Override
	public void execute(Canvas canvas) {
		// y is a baseline, not a top; LegendItemViewData works that baseline out from font
		// metrics.
		canvas.drawText(text, x, y, paint);
	}
}
