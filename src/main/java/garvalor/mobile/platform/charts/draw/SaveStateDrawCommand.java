/*
 * Wraps child commands so that the clips and transforms they set end with them.
 */
package garvalor.mobile.platform.charts.draw;

import android.graphics.Canvas;

/**
 * Saves the canvas state (clip, matrix) before its children and restores it after them.
 */
public class SaveStateDrawCommand extends ContainerDrawCommand {
	@Override
	public void execute(Canvas canvas) {
		// restoreToCount in the finally block undoes the state even if a child throws.
		int count = canvas.save();
		try {
			super.execute(canvas);
		} finally {
			canvas.restoreToCount(count);
		}
	}
}
