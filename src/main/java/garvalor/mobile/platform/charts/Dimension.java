/*
 * A mutable width and height in pixels; the getters read the same public fields.
 */
package garvalor.mobile.platform.charts;

/**
 * A width and height in pixels.
 */
public class Dimension {
	public float width;
	public float height;

	public Dimension() {

	}

	public Dimension(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
