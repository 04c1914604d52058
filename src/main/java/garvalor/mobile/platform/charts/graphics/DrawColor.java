/*
 * A colour value that cannot change, with a flag marking it unset; only EMPTY has the flag,
 * because the flagged constructor is private.
 */
package garvalor.mobile.platform.charts.graphics;

/**
 * An ARGB colour; EMPTY stands for "not set", unlike a transparent colour.
 */
public class DrawColor {
	public static final DrawColor EMPTY = new DrawColor(0, true);

	private final int argb;
	private final boolean empty;

	public DrawColor(int argb) {
		this(argb, false);
	}

	private DrawColor(int argb, boolean empty) {
		this.argb = argb;
		this.empty = empty;
	}

	public int getArgb() {
		return argb;
	}

	public boolean isEmpty() {
		return empty;
	}
}
