/*
 * measure returns the size the part wants within bounds, and layout gets the final rectangle;
 * isVisible and getDockStyle tell the layout whether the part takes room and where.
 */
package garvalor.mobile.platform.charts;

import android.graphics.RectF;

/**
 * A chart part docked to one side of the chart: it is measured against the room it may take, then
 * placed at the rectangle it is given.
 */
public interface IDockableLayoutItem {
	DockStyle getDockStyle();

	boolean isVisible();

	Dimension measure(Dimension bounds);

	void layout(RectF rect);
}
