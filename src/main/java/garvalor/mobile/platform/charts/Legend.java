/*
 * Builds, sizes, positions and draws a chart legend from the legend items of the owning chart's
 * data series. measure collects the items into one group of view data and asks a size calculator,
 * picked by dock style, for the legend size. layout then gives each item an offset inside that
 * size and fixes bounds at the given rectangle's corner. createDrawCommand turns bounds and the
 * items into a tree of draw commands. The calls must run in that order, because layout reads
 * itemGroups and legendSize from measure and drawing reads bounds from layout.
 */
package garvalor.mobile.platform.charts;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;

import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillMode;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.appearance.LegendAppearance;
import garvalor.mobile.platform.charts.draw.ClippingDrawCommand;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.SaveStateDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.DrawFont;
import garvalor.mobile.platform.charts.legend.ILegendItem;
import garvalor.mobile.platform.charts.legend.LegendItemViewData;
import garvalor.mobile.platform.charts.series.Series;

public class Legend extends ChartElement implements IDockableLayoutItem {
	/**
	 * measure builds exactly one group per pass, though the size calculators handle several.
	 */
	private class LegendItemGroup extends ChartCollection<LegendItemViewData> {}

	/**
	 * Set by layout to the top-left of the rectangle given there plus the measured size;
	 * createDrawCommand reads it.
	 */
	private RectF bounds;
	/**
	 * Rebuilt from scratch on every visible measure, so items from removed series disappear.
	 */
	private ChartCollection<LegendItemGroup> itemGroups;
	/**
	 * Result of the last visible measure; layout and the Top/Bottom wrap test read it.
	 */
	private Dimension legendSize;
	private FillStyle fillStyle;
	private BorderStyle borderStyle;

	private boolean visible = true;
	private int textOffset = 2;
	private int verticalIndent = 2;
	private int horizontalIndent = 4;
	private DockStyle dockStyle = DockStyle.Right;
	private boolean markerVisible = true;
	private Dimension markerSize = new Dimension(20, 16);
	private boolean textVisible = true;
	private DrawFont font = DefaultFonts.getSystemFont13();
	private Padding padding = new Padding(2);
	/**
	 * EMPTY means the legend appearance's color is used instead; see getActualTextColor and
	 * getActualBackColor.
	 */
	private DrawColor textColor = DrawColor.EMPTY;
	private DrawColor backColor = DrawColor.EMPTY;

	/**
	 * Used only by createObjectForClone; it assigns no fill or border style.
	 */
	private Legend() {

	}

	public Legend(ChartControl chart) {
		super(chart);
		fillStyle = new FillStyle();
		borderStyle = new BorderStyle();
	}

	public ChartControl getChart() {
		return (ChartControl) getOwner();
	}

	public DockStyle getDockStyle() {
		return dockStyle;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getTextOffset() {
		return textOffset;
	}

	public void setTextOffset(int textOffset) {
		this.textOffset = textOffset;
	}

	public int getVerticalIndent() {
		return verticalIndent;
	}

	public void setVerticalIndent(int verticalIndent) {
		this.verticalIndent = verticalIndent;
	}

	public int getHorizontalIndent() {
		return horizontalIndent;
	}

	public void setHorizontalIndent(int horizontalIndent) {
		this.horizontalIndent = horizontalIndent;
	}

	public boolean isMarkerVisible() {
		return markerVisible;
	}

	public void setMarkerVisible(boolean markerVisible) {
		this.markerVisible = markerVisible;
	}

	public Dimension getMarkerSize() {
		return markerSize;
	}

	public void setMarkerSize(Dimension markerSize) {
		this.markerSize = markerSize;
	}

	public boolean isTextVisible() {
		return textVisible;
	}

	public void setTextVisible(boolean textVisible) {
		this.textVisible = textVisible;
	}

	public DrawFont getFont() {
		return font;
	}

	public void setFont(DrawFont font) {
		this.font = font;
	}

	public Padding getPadding() {
		return padding;
	}

	public FillStyle getFillStyle() {
		return fillStyle;
	}

	public BorderStyle getBorderStyle() {
		return borderStyle;
	}

	public DrawColor getBackColor() {
		return backColor;
	}

	public void setBackColor(DrawColor backColor) {
		this.backColor = backColor;
	}

	public void setDockStyle(DockStyle dockStyle) {
		// changing and changed run only when the style really differs; setting the same value does
		// nothing.
		if (this.dockStyle != dockStyle) {
			changing();
			this.dockStyle = dockStyle;
			changed();
		}
	}

	public LegendAppearance getAppearance() {
		return getChart().getAppearance().chartAppearance().getLegendAppearance();
	}

	public DrawColor getActualBackColor() {
		return backColor.isEmpty() ? getAppearance().getBackColor() : backColor;
	}

	public DrawColor getActualTextColor() {
		return textColor.isEmpty() ? getAppearance().getTextColor() : textColor;
	}

	public DrawColor getActualBorderColor() {
		return borderStyle.getColor().isEmpty() ? getAppearance().getBorderColor() : borderStyle.getColor();
	}

	public FillStyle getActualFillStyle() {
		// A fill mode of None counts as unset, so the appearance fill style is used in that case.
		return fillStyle.getFillMode() == FillMode.None ? getAppearance().getFillStyle() : fillStyle;
	}

	public Dimension measure(Dimension bounds) {
		// A hidden legend reports zero size and leaves itemGroups and legendSize as they were.
		if (!visible)
			return new Dimension();
		else {
			itemGroups = new ChartCollection<LegendItemGroup>();
			ArrayList<ILegendItem> legendItems = new ArrayList<ILegendItem>();
			// Items come in series order, then in each series' own item order, which becomes the
			// layout and draw order.
			Series[] actualSeries = getChart().getDataSeries().toArray(new Series[] {});
			for (Series series : actualSeries)
				Collections.addAll(legendItems, series.getSeriesData().getLegendItems());
			LegendItemGroup currentGroup = new LegendItemGroup();
			for (ILegendItem legendItem : legendItems) {
				LegendItemViewData viewData = new LegendItemViewData(this, legendItem);
				currentGroup.add(viewData);
			}
			itemGroups.add(currentGroup);
			// The calculator is chosen by the dock style at this moment, so a later dock style
			// change needs a new measure.
			legendSize = LegendSizeCalculator.calculate(this, itemGroups, bounds);
			return legendSize;
		}
	}

	public void layout(RectF rect) {
		// Left and Right stack items in a column; every other style runs them in rows.
		if (dockStyle == DockStyle.Left || dockStyle == DockStyle.Right)
			calculateVerticalOffsets();
		else
			calculateHorizontalOffsets();
		bounds = new RectF(rect);
		// Only rect's left and top are kept; the size is always the measured size, whatever rect's
		// own size is.
		bounds.set(rect.left, rect.top, rect.left + legendSize.getWidth(), rect.top + legendSize.getHeight());
	}

	private void calculateVerticalOffsets() {
		// Offsets are relative to the legend's top-left. With padding 2, indent 2 and three items
		// 16 high, y is 2, 20 and 38, so the last ends at 54 and bottom padding makes 56, the
		// height VLayoutLegendSizeCalculator gives.
		int x = padding.left;
		int y = padding.top;
		// Only the first group is placed, which is all measure builds.
		ArrayList<LegendItemViewData> currentGroup = itemGroups.get(0);
		for (LegendItemViewData viewData : currentGroup) {
			viewData.setOffset(new Point(x, y));
			y += viewData.getSize().getHeight() + verticalIndent;
		}
	}

	private void calculateHorizontalOffsets() {
		int x = padding.left;
		int y = padding.top;
		LegendItemGroup currentGroup = itemGroups.get(0);
		// Width of the current line so far, each item counted with its trailing horizontalIndent.
		float width = 0;
		for (LegendItemViewData viewData : currentGroup) {
			viewData.setOffset(new Point(x, y));
			switch (dockStyle) {
			case Top:
			case Bottom:
				// wrap to a new line when the item no longer fits the legend width, counted as measure counts it
				if (viewData.getSize().width + width > legendSize.width - padding.left - padding.right) {
					// Example: legend width 92 with padding 2 and 2 leaves 88; items 40 wide with
					// indent 4 give width 44, then 88; the third would need 128, so it moves to y
					// = 2 + 16 + 4 = 22 for 16-high items.
					width = 0;
					// The line step uses horizontalIndent, matching
					// HLayoutLegendSizeCalculator.calculateHeight, which adds that same indent per
					// line.
					y += viewData.getSize().height + horizontalIndent;
					x = padding.left;
					viewData.setOffset(new Point(x, y));
				}
				x += viewData.getSize().getWidth() + horizontalIndent;
				width += viewData.getSize().width + horizontalIndent;
				break;
			// Other styles keep one row and never wrap here.
			default:
				x += viewData.getSize().getWidth() + horizontalIndent;
				break;
			}
		}
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new Legend();
	}

	public DrawCommand createDrawCommand() {
		ContainerDrawCommand command = new ContainerDrawCommand();
		// Background and border are drawn only when the chart uses the appearance back color;
		// items are drawn either way.
		if (getChart().isUseAppearanceBackColor()) {
			DrawCommand backgroundCommand = getActualFillStyle().createDrawCommand(bounds, getActualBackColor(),
					getActualFillStyle().getColor2());
			command.addChildCommand(backgroundCommand);
			DrawCommand borderCommand = borderStyle.createDrawCommand(bounds, getActualBorderColor(),
					borderStyle.getThickness());
			command.addChildCommand(borderCommand);
		}

		SaveStateDrawCommand stateCommand = new SaveStateDrawCommand();
		// The clip is the first child, so each item command added after it is cut to bounds.
		stateCommand.addChildCommand(new ClippingDrawCommand(bounds));
		// Each item gets the legend's top-left as origin; its offset from layout is relative to
		// that point.
		PointF location = new PointF(bounds.left, bounds.top);
		for (LegendItemGroup itemGroup : itemGroups)
			for (LegendItemViewData viewData : itemGroup)
				stateCommand.addChildCommand(viewData.createDrawCommand(location));
		command.addChildCommand(stateCommand);

		return command;
	}

	/**
	 * Computes the legend size from the item groups; calculate picks the column or row subclass by
	 * dock style and runs it.
	 */
	private static abstract class LegendSizeCalculator {
		protected Legend legend;
		protected ChartCollection<LegendItemGroup> itemGroups;
		protected Dimension bounds;

		protected LegendSizeCalculator(Legend legend, ChartCollection<LegendItemGroup> itemGroups, Dimension bounds) {
			this.legend = legend;
			this.itemGroups = itemGroups;
			this.bounds = bounds;
		}

		public static Dimension calculate(Legend legend, ChartCollection<LegendItemGroup> itemGroups,
				Dimension bounds) {
			LegendSizeCalculator calculator = createInstance(legend, itemGroups, bounds);
			return calculator.calculateSize();
		}

		protected Dimension calculateSize() {
			// Java evaluates arguments left to right, so calculateWidth runs before
			// calculateHeight; HLayoutLegendSizeCalculator needs this because width counts the
			// lines that height multiplies by.
			return new Dimension(calculateWidth(), calculateHeight());
		}

		private static LegendSizeCalculator createInstance(Legend legend, ChartCollection<LegendItemGroup> itemGroups,
				Dimension bounds) {
			LegendSizeCalculator calculator;
			switch (legend.dockStyle) {
			case Top:
			case Bottom:
				calculator = new HLayoutLegendSizeCalculator(legend, itemGroups, bounds);
				break;
			case Left:
			case Right:
				calculator = new VLayoutLegendSizeCalculator(legend, itemGroups, bounds);
				break;
			// Any other style lays its items out in a row, as Top and Bottom do.
			default:
				calculator = new HLayoutLegendSizeCalculator(legend, itemGroups, bounds);
			}
			return calculator;
		}

		protected abstract float calculateWidth();

		protected abstract float calculateHeight();
	}

	private static class VLayoutLegendSizeCalculator extends LegendSizeCalculator {
		protected VLayoutLegendSizeCalculator(Legend legend, ChartCollection<LegendItemGroup> itemGroups,
				Dimension bounds) {
			super(legend, itemGroups, bounds);
		}

		/**
		 * Sums each group's widest item, since groups sit side by side, then adds side padding and
		 * horizontalIndent between groups; no items gives 0 with no padding.
		 */
		protected float calculateWidth() {
			float totalWidth = 0;
			for (LegendItemGroup group : itemGroups) {
				float width = 0;
				for (LegendItemViewData itemData : group)
					width = Math.max(width, itemData.getSize().getWidth());
				totalWidth += width;
			}
			if (totalWidth > 0) {
				totalWidth += legend.padding.left + legend.padding.right;
				if (itemGroups.size() > 1)
					totalWidth += legend.horizontalIndent * (itemGroups.size() - 1);
			}
			return totalWidth;
		}

		/**
		 * Each group's height is its item heights plus verticalIndent between them, and the
		 * tallest group plus top and bottom padding wins. Three 16-high items with indent 2 and
		 * padding 2 give 48 + 4 + 4 = 56.
		 */
		protected float calculateHeight() {
			float totalHeight = 0;
			for (LegendItemGroup group : itemGroups) {
				int groupCount = group.size();
				float height = 0;
				if (groupCount > 1)
					height = legend.verticalIndent * (groupCount - 1);
				for (LegendItemViewData itemData : group)
					height += itemData.getSize().getHeight();
				totalHeight = Math.max(height, totalHeight);
			}
			if (totalHeight > 0)
				totalHeight += legend.padding.top + legend.padding.bottom;
			return totalHeight;
		}
	}

	private static class HLayoutLegendSizeCalculator extends LegendSizeCalculator {
		/**
		 * Line count found by calculateWidth and read by calculateHeight; it starts at 1 and is
		 * never reset, and calculate builds a new instance each time.
		 */
		private int linenumber = 1;

		protected HLayoutLegendSizeCalculator(Legend legend, ChartCollection<LegendItemGroup> itemGroups,
				Dimension bounds) {
			super(legend, itemGroups, bounds);
		}

		protected float calculateWidth() {
			float totalWidth = 0;
			// Wrapping is tested against the full width offered to measure, without removing
			// padding.
			float containerwidth = bounds.width;
			for (LegendItemGroup group : itemGroups) {
				int groupCount = group.size();
				float widthinit = 0;
				if (groupCount > 1)
					widthinit = legend.getHorizontalIndent() * (groupCount - 1);
				float width = 0;
				float maxLineWidth = widthinit;
				for (LegendItemViewData itemData : group) {
					if (containerwidth < itemData.getSize().getWidth() + width) {
						linenumber++;
						if (maxLineWidth < width)
							maxLineWidth = width;
						width = 0;
					}
					// Each item adds its trailing indent, so line widths include one indent after
					// the last item.
					width += itemData.getSize().getWidth() + legend.getHorizontalIndent();
				}
				if (maxLineWidth <= width)
					maxLineWidth = width;
				totalWidth = Math.max(maxLineWidth, totalWidth);
			}
			if (totalWidth > 0)
				totalWidth += legend.padding.left + legend.padding.right;
			return totalWidth;
		}

		protected float calculateHeight() {
			float totalHeight = 0;
			for (LegendItemGroup group : itemGroups) {
				float height = 0;
				for (LegendItemViewData itemData : group)
					height = Math.max(height, itemData.getSize().getHeight());
				// Each line is as tall as the tallest item plus horizontalIndent; two lines of
				// 16-high items with indent 4 give 40, plus padding 4, that is 44.
				height += legend.getHorizontalIndent();
				height *= linenumber;
				totalHeight += height;
			}
			if (totalHeight > 0) {
				totalHeight += legend.padding.top + legend.padding.bottom;
				// verticalIndent separates groups, which this layout stacks one above another.
				if (itemGroups.size() > 1)
					totalHeight += legend.verticalIndent * (itemGroups.size() - 1);
			}
			return totalHeight;
		}
	}

}
