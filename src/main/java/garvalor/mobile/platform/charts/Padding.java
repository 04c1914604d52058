/*
 * Four public edge widths; the constructor gives all four one value.
 */
package garvalor.mobile.platform.charts;

/**
 * Room in pixels kept free inside each edge.
 */
public class Padding {
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Padding(int all) {
		left = top = right = bottom = all;
	}
}
