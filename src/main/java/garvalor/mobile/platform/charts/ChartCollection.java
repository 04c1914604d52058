/*
 * An ArrayList of chart parts of type T with no behaviour of its own.
 */
package garvalor.mobile.platform.charts;

import java.util.ArrayList;

/**
 * An ordered list of chart parts.
 */
public class ChartCollection<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
}
