/*
 * Base of the draw command tree; subclasses do all their work in execute.
 */
package garvalor.mobile.platform.charts.draw;

import android.graphics.Canvas;

/**
 * One step of drawing a chart, carried out on a canvas.
 */
public abstract class DrawCommand {
	public abstract void execute(Canvas canvas);
}
