/*
 * Clips later drawing to rect; the clip lasts until the canvas state is restored, as
 * SaveStateDrawCommand does.
 */
package garvalor.mobile.platform.charts.draw;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Narrows the canvas clip to a rectangle.
 */
public class ClippingDrawCommand extends DrawCommand {
	private final RectF rect;

	public ClippingDrawCommand(RectF rect) {
		this.rect = rect;
	}

	@Override
	public void execute(Canvas canvas) {
		canvas.clipRect(rect);
	}
}
