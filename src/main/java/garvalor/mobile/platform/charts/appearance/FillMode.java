/*
 * Chooses which branch FillStyle.createDrawCommand takes.
 */
package garvalor.mobile.platform.charts.appearance;

/**
 * How an area is filled: not at all, with one colour, or with a top-to-bottom gradient of two.
 */
public enum FillMode {
	None, Solid, Gradient
}
