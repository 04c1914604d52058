/*
 * Draws a chart legend into a 200×100 bitmap with native graphics and checks both its measured
 * size and the pixels it draws. withSeries adds the first series and sets a 10-pixel font, so
 * every item is the 16-pixel marker's height. draw lays the legend out from (left, top) to (400,
 * 400) and runs its draw command on the bitmap. The tests cover right-docked stacking, wrapping
 * when docked at the top, a single clipped row for Fill, hidden and empty legends, and the choice
 * of background. Measuring comes before drawing in every test, because drawing uses what the last
 * measure found.
 */
package garvalor.mobile.platform.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;

import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.DrawFont;
import garvalor.mobile.platform.charts.legend.LegendItemViewData;
import garvalor.mobile.platform.charts.series.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegendTest {
	/**
	 * getPixel returns 0 where nothing was drawn, because a new ARGB_8888 bitmap is fully
	 * transparent.
	 */
	static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF, WHITE = 0xFFFFFFFF;
	static final Series[] SERIES = { new Series("Paper", new DrawColor(RED)), new Series("Glass", new DrawColor(GREEN)),
			new Series("Plastic", new DrawColor(BLUE)) };
	/**
	 * JUnit makes a new test object per test, so each test starts with an empty chart.
	 */
	final ChartControl chart = new ChartControl();
	final Legend legend = new Legend(chart);

	Legend withSeries(int count) {
		for (int i = 0; i < count; i++)
			chart.getDataSeries().add(SERIES[i]);
		// text lower than the 16-pixel marker, so every item is 16 high
		legend.setFont(new DrawFont(Typeface.DEFAULT, 10));
		return legend;
	}

	Bitmap draw(float left, float top) {
		legend.layout(new RectF(left, top, 400, 400));
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		legend.createDrawCommand().execute(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void rightLegendStacksSeriesAndDrawsThem() {
		// Right-docked items stack: 2 items of 16, one 2-pixel gap, and 2 padding at top and
		// bottom give 38. Three items give 3·16 + 2·2 + 4 = 56.
		Dimension two = withSeries(2).measure(new Dimension(400, 400));
		assertEquals(2 * 16 + 2 + 4, two.getHeight(), 0);
		chart.getDataSeries().add(SERIES[2]);
		Dimension three = legend.measure(new Dimension(400, 400));
		assertEquals(3 * 16 + 2 * 2 + 4, three.getHeight(), 0);
		assertTrue(three.getWidth() > two.getWidth() && two.getWidth() > 20 + 2 + 4);

		Bitmap bitmap = draw(10, 10);
		// markers at padding 2 within the legend, one under the other, 2 apart
		assertEquals(RED, bitmap.getPixel(22, 20));
		assertEquals(GREEN, bitmap.getPixel(22, 38));
		assertEquals(BLUE, bitmap.getPixel(22, 56));
		// Inside the legend but off the markers the background is white, and the border is drawn
		// grey at both its left and right columns. One pixel past the right edge, the bitmap is
		// untouched.
		assertEquals(WHITE, bitmap.getPixel(11, 11));
		assertEquals(0xFF808080, bitmap.getPixel(10, 30));
		int right = 10 + (int) three.getWidth();
		assertEquals(0xFF808080, bitmap.getPixel(right - 1, 30));
		assertEquals(0, bitmap.getPixel(right + 1, 30));
		// The legend ends at y 65 (10 + 56), so y 67 is below it.
		assertEquals(0, bitmap.getPixel(20, 10 + 56 + 1));
		int dark = 0;
		// Counts pixels with a dark blue channel from x 34 (past the marker, which ends at 32)
		// over the first row's height. That finds the first series' text.
		for (int x = 34; x < right; x++)
			for (int y = 12; y < 28; y++)
				if ((bitmap.getPixel(x, y) & 0xFF) < 128)
					dark++;
		assertTrue("text written beside the first marker", dark > 20);
	}

	@Test
	public void topLegendWrapsAndOtherStylesKeepOneClippedRow() {
		// Docked at the top, items run side by side. One row measures 24 high, and each extra line
		// adds 16 + 4.
		withSeries(3).setDockStyle(DockStyle.Top);
		float w1 = new LegendItemViewData(legend, SERIES[0]).getSize().getWidth();
		float w2 = new LegendItemViewData(legend, SERIES[1]).getSize().getWidth();
		Dimension row = legend.measure(new Dimension(400, 400));
		assertEquals(16 + 4 + 4, row.getHeight(), 0);
		// Offering 10 pixels less than one row needs pushes the third item to a second line. The
		// width becomes the first two items plus 12.
		Dimension wrapped = legend.measure(new Dimension(row.getWidth() - 10, 400));
		assertEquals(2 * (16 + 4) + 4, wrapped.getHeight(), 0);
		assertEquals(w1 + w2 + 4 + 4 + 4, wrapped.getWidth(), 0);

		Bitmap bitmap = draw(0, 0);
		// The second item's marker starts after the first item plus its spacing. A point 10 pixels
		// into that marker is green.
		assertEquals(GREEN, bitmap.getPixel((int) w1 + 6 + 10, 10));
		// the third item starts the second line at the left padding
		assertEquals(BLUE, bitmap.getPixel(12, 22 + 8));

		legend.setDockStyle(DockStyle.Fill);
		bitmap = draw(0, 0);
		// With Fill, all three items stay on one row. The third marker starts at w1 + w2 + 10 but
		// is cut at the measured width, so 4 pixels into it nothing is drawn.
		int third = (int) (w1 + w2) + 10;
		assertEquals(BLUE, bitmap.getPixel(third, 10));
		assertEquals(WHITE, bitmap.getPixel(12, 30));
		// cut off at the measured width
		assertEquals(0, bitmap.getPixel(third + 4, 10));
		assertEquals(row.getWidth(), legend.measure(new Dimension(400, 400)).getWidth(), 0);
	}

	@Test
	public void topLegendLinesHoldWhatMeasureCounted() {
		// Five green series and a sixth, blue one. With text hidden, each item is only its
		// 20-pixel marker.
		for (int i = 0; i < 6; i++)
			chart.getDataSeries().add(new Series("s" + i, new DrawColor(i < 5 ? GREEN : BLUE)));
		legend.setTextVisible(false);
		legend.setDockStyle(DockStyle.Top);
		// markers 20 wide and 4 apart: five fit in 120, the sixth starts the second line
		assertEquals(2 * (16 + 4) + 4, legend.measure(new Dimension(120, 400)).getHeight(), 0);
		// The blue sixth marker is drawn on the second line (y 22 onward), the same place where
		// measure counted it.
		assertEquals(BLUE, draw(0, 0).getPixel(12, 30));
	}

	@Test
	public void hiddenAndEmptyLegendsMeasureEmpty() {
		// With no series the legend measures 0×0.
		assertEquals(0, legend.measure(new Dimension(400, 400)).getWidth(), 0);
		assertEquals(0, legend.measure(new Dimension(400, 400)).getHeight(), 0);
		withSeries(2).measure(new Dimension(400, 400));
		// The legend is measured with two series, then hidden, and a third is added. The new
		// measure is empty but is not used for drawing.
		legend.setVisible(false);
		chart.getDataSeries().add(SERIES[2]);
		Dimension hidden = legend.measure(new Dimension(400, 400));
		assertEquals(0, hidden.getWidth() + hidden.getHeight(), 0);
		// the groups of the last visible measure are drawn
		Bitmap bitmap = draw(0, 0);
		// The second item (y 20–35) is drawn green, but nothing is drawn where a third item would
		// be (y 38 onward).
		assertEquals(GREEN, bitmap.getPixel(12, 28));
		assertEquals(0, bitmap.getPixel(12, 46));
	}

	@Test
	public void backgroundFollowsOwnColourOrIsLeftOut() {
		withSeries(1).measure(new Dimension(400, 400));
		// The legend's own back colour fills its background.
		legend.setBackColor(new DrawColor(0xFFFFFF00));
		assertEquals(0xFFFFFF00, draw(0, 0).getPixel(1, 1));
		// With appearance back colours turned off, no background is painted at all, but the marker
		// at (12, 2) is still drawn red.
		chart.setUseAppearanceBackColor(false);
		Bitmap bitmap = draw(0, 0);
		assertEquals(0, bitmap.getPixel(1, 1));
		assertEquals(RED, bitmap.getPixel(12, 10));
	}
}
