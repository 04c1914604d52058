/*
 * Base of a tree of chart elements: changing() and changed() climb from owner to owner until one
 * has none, so a change anywhere reaches the root.
 */
package garvalor.mobile.platform.charts;

/**
 * A part of a chart. Elements form a tree under the chart control; a change to an element is
 * reported up to its owner, as changing() before and changed() after.
 */
public abstract class ChartElement {
	/**
	 * Null for an element made with the no-argument constructor, and then changes go no further.
	 */
	private ChartElement owner;

	protected ChartElement() {

	}

	protected ChartElement(ChartElement owner) {
		this.owner = owner;
	}

	public ChartElement getOwner() {
		return owner;
	}

	protected void changing() {
		if (owner != null)
			owner.changing();
	}

	protected void changed() {
		if (owner != null)
			owner.changed();
	}

	/**
	 * Makes a blank element of the same kind, which a copy is then filled into.
	 */
	protected abstract ChartElement createObjectForClone();
}
