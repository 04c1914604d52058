/*
 * Lays out a UMChartView at 300 by 200, binds its series through the window context and draws it
 * into a bitmap. Each chart is then judged by counting and sampling pixels of the first two series
 * colours. The bar test also taps a drawn bar and reads the point's fields from the event recorded
 * in the window's done list.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.third.ThirdControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** UMChartView (C): series from the window context drawn as bars and pie slices; a tapped point reaches the window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UMChartViewTest {
	/**
	 * The colours of the first and second series, as the pixel checks read them.
	 */
	private static final int FIRST = 0xFF3366CC, SECOND = 0xFFFF9900;
	private RecordingWindow win;

	@Before
	public void setUp() {
		win = Robolectric.buildActivity(RecordingWindow.class).setup().get();
	}

	private Bitmap show(UMChartView chart, String data) throws Exception {
		win.setContentView(chart, new ViewGroup.LayoutParams(300, 200));
		// Binding may post work, so the looper is idled before drawing.
		win.setUMContext("{\"chart\":" + data + "}", true);
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bm = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bm));
		return bm;
	}

	private static int count(Bitmap bm, int color) {
		// Counts only exact colour matches, so blended edge pixels are left out.
		int n = 0;
		for (int y = 0; y < bm.getHeight(); y++)
			for (int x = 0; x < bm.getWidth(); x++)
				n += bm.getPixel(x, y) == color ? 1 : 0;
		return n;
	}

	@Test
	public void barSeriesAreDrawnAndATappedBarReachesTheWindow() throws Exception {
		UMChartView chart = (UMChartView) ThirdControl.createControl(new UMChartView(win),
				"bindfield=chart;dockstylename=top;ishittestenabled=true;onseriespointhited=done");
		Bitmap bm = show(chart, "{\"ChartData\":[{\"seriseName\":\"纸类\",\"chartType\":0,\"data\":[{\"key\":\"一月\",\"value\":\"40\",\"id\":\"p1\"},"
				+ "{\"key\":\"二月\",\"value\":\"80\"}]},{\"seriseName\":\"塑料\",\"chartType\":0,\"data\":[{\"key\":\"一月\",\"value\":\"20\"},"
				+ "{\"key\":\"二月\",\"value\":\"60\"}]}]}");
		int first = count(bm, FIRST), second = count(bm, SECOND);
		// same bar widths: areas go as 120 to 80, plus one legend marker each
		assertTrue(first + " / " + second, first > second * 1.3 && second > 1000);

		// the lowest, leftmost pixel of the first colour is the foot of its January bar
		int fx = -1, fy = -1;
		for (int y = 199; y > 0 && fx < 0; y--)
			for (int x = 0; x < 300 && fx < 0; x++)
				if (bm.getPixel(x, y) == FIRST) {
					fx = x;
					fy = y;
				}
		// The tap lands 2 pixels inside the bar, right of and above the found corner.
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fx + 2, fy - 2, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, fx + 2, fy - 2, 0));
		assertEquals(1, win.done.size());
		UMEventArgs hit = win.done.get(0);
		assertEquals("纸类", hit.get("seriesname"));
		assertEquals("一月", hit.get("key"));
		assertEquals("40", hit.get("value"));
		assertEquals("p1", hit.get("id"));
	}

	@Test
	public void pieSlicesShareTheCircleByValue() throws Exception {
		UMChartView chart = (UMChartView) ThirdControl.createControl(new UMChartView(win),
				"bindfield=chart;dockstylename=none;appearancename=dark");
		Bitmap bm = show(chart, "{\"ChartData\":[{\"seriseName\":\"构成\",\"chartType\":2,\"data\":[{\"key\":\"纸\",\"value\":\"3\"},"
				+ "{\"key\":\"塑\",\"value\":\"1\"}]}]}");
		// from twelve o'clock clockwise: three quarters paper, then plastic
		assertEquals(FIRST, bm.getPixel(150 + 50, 100));
		assertEquals(FIRST, bm.getPixel(150, 100 + 50));
		assertEquals(SECOND, bm.getPixel(150 - 40, 100 - 40));
		// The corner shows the background colour of the dark appearance.
		assertEquals(0xFF202020, bm.getPixel(2, 2));
		float ratio = count(bm, FIRST) / (float) count(bm, SECOND);
		// Areas go as 3 to 1, with slack for edge pixels.
		assertTrue("ratio " + ratio, ratio > 2.8f && ratio < 3.2f);
	}
}
