/*
 * Tests for the pager flipper's swipe handling. A helper builds the flipper from attributes, adds
 * one text page and one indicator image per page, and lays it out at 320x200. Then one leftward
 * gesture is dispatched. In the default mode the swipe moves one page, and setting viewindex
 * scrolls by whole page widths. In dynamic mode the swipe leaves the page and scroll unchanged. In
 * both modes onnextflipper fires exactly once, which is counted through the window's done list.
 */
package com.galnovex.uap.um.control.viewflipper;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.third.ThirdControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The inner pager flipper (C): a swipe drags to the next page with its event; in dynamic mode it only raises the event. */
@RunWith(RobolectricTestRunner.class)
public class InnerXiaochjViewFlipperTest {
	private RecordingWindow win;

	@Before
	public void setUp() {
		win = Robolectric.buildActivity(RecordingWindow.class).setup().get();
	}

	/**
	 * The layout is fixed at 320 px wide, so each page is 320 px and the scroll offset of page n
	 * is n*320.
	 */
	private InnerXiaochjViewFlipper flipper(String attrs, int pages) {
		InnerXiaochjViewFlipper f = (InnerXiaochjViewFlipper) ThirdControl.createControl(new InnerXiaochjViewFlipper(win), attrs);
		List<ImageView> dots = new ArrayList<ImageView>();
		for (int i = 0; i < pages; i++) {
			TextView page = new TextView(win);
			page.setText("page" + i);
			f.addView(page);
			dots.add(new ImageView(win));
		}
		// The list of indicator images is given one image per page, matching the number of pages
		// added above.
		f.setImgviewList(dots);
		win.setContentView(f);
		f.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		f.layout(0, 0, 320, 200);
		return f;
	}

	/** Right to left across 200 px in 40 ms, drifting 5 px down per step. */
	private static void swipeLeft(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 105, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 100, 110, 0));
	}

	@Test
	public void swipeGoesToTheNextPageWithItsEvent() {
		InnerXiaochjViewFlipper f = flipper("onnextflipper=action:done", 3);
		swipeLeft(f);
		// One swipe moves from page 0 to page 1 and runs action:done once.
		assertEquals(1, f.getmCurScreen());
		assertEquals(1, win.done.size());
		f.setProperty("viewindex", "2");
		// Page 2 at 320 px per page gives a scroll offset of 2*320 = 640.
		assertEquals(640, f.getScrollX());
	}

	@Test
	public void dynamicSwipeOnlyRaisesTheEventOncePerGesture() {
		InnerXiaochjViewFlipper f = flipper("flippertype=dynamic;onnextflipper=action:done", 3);
		swipeLeft(f);
		// In dynamic mode the page and scroll stay at 0, yet the event still fires once across the
		// whole gesture.
		assertEquals(0, f.getmCurScreen());
		assertEquals(0, f.getScrollX());
		assertEquals(1, win.done.size());
	}
}
