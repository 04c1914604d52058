/*
 * Keeps a rectangle and a paint and draws them on execute; the paint's style decides whether the
 * rectangle is filled or stroked.
 */
package garvalor.mobile.platform.charts.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Fills or strokes a rectangle with a paint.
 */
public class RectDrawCommand extends DrawCommand {
	private final RectF rect;
	private final Paint paint;

	public RectDrawCommand(RectF rect, Paint paint) {
		this.rect = rect;
		this.paint = paint;
	}

	@Override
	public void execute(Canvas canvas) {
		canvas.drawRect(rect, paint);
	}
}
