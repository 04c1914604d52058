/*
 * Drives each flipper control through Robolectric: a new RecordingWindow activity is built before
 * every test, pages fills a flipper with numbered TextViews and makes it the window's content, and
 * swipe lays the view out at a fixed size and sends a down, move, up sequence across it. The
 * assertions read the current page, the dot indicator's drawables and win.done, which gathers the
 * events whose handler is action:done. The SQLite case first rebuilds a database table, so that
 * flipper's pages come from its rows.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.UMDataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** Flippers (C): pages turned by a swipe across, with their next/previous events; the SQLite flipper's pages are table rows. */
@RunWith(RobolectricTestRunner.class)
public class UMFlippersTest {
	/**
	 * A new window per test keeps one test's recorded events out of the next.
	 */
	private RecordingWindow win;

	@Before
	public void setUp() {
		win = Robolectric.buildActivity(RecordingWindow.class).setup().get();
	}

	/**
	 * Adds n TextViews labelled page0, page1 and so on in order, so index i in the returned array
	 * is the i-th child added; with n of 0 it only sets the flipper as content, which the SQLite
	 * flipper needs because it makes its own pages.
	 */
	private TextView[] pages(ViewGroup flipper, int n) {
		TextView[] rs = new TextView[n];
		for (int i = 0; i < n; i++) {
			rs[i] = new TextView(win);
			rs[i].setText("page" + i);
			flipper.addView(rs[i]);
		}
		win.setContentView(flipper);
		return rs;
	}

	/** Laid out at 320x200, a finger goes across from x0 to x1 at mid height within 40 ms. */
	static void swipe(View v, float x0, float x1) {
		// Without measure and layout the view has zero size; at 320 wide a 200-pixel move covers
		// most of its width.
		v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 320, 200);
		// All three events share down time 0 and come at 0, 20 and 40 ms; y drifts only 2 pixels a
		// step, so the gesture is mainly horizontal.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, 102, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, x1, 104, 0));
	}

	@Test
	public void flipperWithDotsTurnsOnSwipesAndToTheAppointedPage() {
		UMViewFlipper2 f = (UMViewFlipper2) ThirdControl.createControl(new UMViewFlipper2(win),
				"onnextflipper=action:done;onpreviousflipper=action:done");
		TextView[] p = pages(f, 3);
		// A right-to-left move (300 to 100) turns to the next page, page 1.
		swipe(f, 300, 100);
		assertSame(p[1], f.getCurrent());
		// Child 1 of the flipper holds one ImageView dot per page: the current page's dot has its
		// own drawable and the other dots share one.
		ViewGroup dots = (ViewGroup) f.getChildAt(1);
		Drawable current = ((ImageView) dots.getChildAt(1)).getDrawable();
		assertNotSame(current, ((ImageView) dots.getChildAt(0)).getDrawable());
		assertSame(((ImageView) dots.getChildAt(2)).getDrawable(), ((ImageView) dots.getChildAt(0)).getDrawable());
		// From page 1, the first back swipe goes to page 0 and the second wraps to the last page;
		// with the forward swipe that is three events.
		swipe(f, 100, 300);
		swipe(f, 100, 300);
		assertSame(p[2], f.getCurrent());
		assertEquals(3, win.done.size());
		// Setting flipperappointed jumps straight to page 0 and moves the current-dot drawable to
		// dot 0.
		f.setProperty("flipperappointed", "0");
		assertSame(p[0], f.getCurrent());
		assertSame(current, ((ImageView) dots.getChildAt(0)).getDrawable());
	}

	@Test
	public void flipperFromALayoutKeepsItsOwnDotsWhateverIndexAnotherOrAWrongOneGot() {
		// A second flipper with three pages and its own viewindex checks that its index does not
		// reach f's page or dots.
		UMViewFlipper2 other = new UMViewFlipper2(win);
		pages(other, 3);
		// Built with an attribute set, as inflation from a layout builds it.
		UMViewFlipper2 f = new UMViewFlipper2(win, Robolectric.buildAttributeSet().build());
		TextView[] p = pages(f, 2);
		// 5 is past f's last page (it has 2), yet the swipe below must still go from page 0 to
		// page 1.
		f.setProperty("viewindex", "5");
		other.setProperty("viewindex", "2");
		swipe(f, 300, 100);
		assertSame(p[1], f.getCurrent());
		ViewGroup dots = (ViewGroup) f.getChildAt(1);
		assertNotSame(((ImageView) dots.getChildAt(0)).getDrawable(), ((ImageView) dots.getChildAt(1)).getDrawable());
	}

	@Test
	public void pagerFlipperFromALayoutTurnsOnSwipesNotTapsAndKeepsItsPagesWhenOneIsAdded() {
		UMViewFlipper f = (UMViewFlipper) ThirdControl.createControl(new UMViewFlipper(win,
				Robolectric.buildAttributeSet().build()), "viewindex=0;onnextflipper=action:done;onpreviousflipper=action:done");
		TextView[] p = pages(f, 2);
		// Equal start and end x is a tap, which must fire no event.
		swipe(f, 200, 200);
		assertEquals("a tap is no swipe", 0, win.done.size());
		swipe(f, 300, 100);
		assertEquals(1, win.done.size());
		// The pages live in the container at child 0; after moving to page 1, adding a child and
		// tapping, page 1 must still be in it.
		f.setProperty("viewindex", "1");
		f.addView(new TextView(win));
		swipe(f, 200, 200);
		assertSame("the page shown stays in the pager", f.getChildAt(0), p[1].getParent());
	}

	@Test
	public void disabledFlipperWithDotsKeepsItsPageButFiresItsEvent() {
		// disabled keeps the page from turning, yet onnextflipper still fires once.
		UMViewFlipper2 f = (UMViewFlipper2) ThirdControl.createControl(new UMViewFlipper2(win),
				"disabled=disabled;onnextflipper=action:done");
		TextView[] p = pages(f, 2);
		swipe(f, 300, 100);
		assertSame(p[0], f.getCurrent());
		assertEquals(1, win.done.size());
	}

	@Test
	public void flipperWithoutDotsTurnsOnSwipesAndStopsAtTheEndWhenDynamic() {
		// With flippertype dynamic the ends stop the turn: a back swipe on page 0 and a second
		// forward swipe on the last page do nothing, so only one event fires.
		UMViewFlipperNoDot f = (UMViewFlipperNoDot) ThirdControl.createControl(new UMViewFlipperNoDot(win),
				"flippertype=dynamic;onnextflipper=action:done;onpreviousflipper=action:done");
		pages(f, 2);
		swipe(f, 100, 300);
		assertEquals("no page before the first", 0, f.getDisplayedChild());
		swipe(f, 300, 100);
		swipe(f, 300, 100);
		assertEquals(1, f.getDisplayedChild());
		assertEquals(1, win.done.size());
		// reading a property leaves it there
		assertEquals("dynamic", f.getProperty("flippertype"));
		assertEquals("dynamic", f.getProperty("flippertype"));
	}

	@Test
	public void sqliteFlipperShowsOneRowPerPageUnderTheHeadlineRow() {
		// Deleting first gives every run an empty database, so the table can be created and filled
		// anew.
		UMDataBase.delDB("u8DataBase.db", win);
		UMDataBase.openDB("u8DataBase.db", win);
		UMDataBase.execute("create table u8Table (name text, price text)");
		// The first row is the headline; each later row becomes a page whose lines pair a headline
		// value with that row's value, split by two spaces.
		String[][] rows = { { "名称", "价格" }, { "apple", "3" }, { "pear", "4" } };
		for (String[] r : rows) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("name", r[0]);
			row.put("price", r[1]);
			UMDataBase.insertSql("u8Table", row);
		}
		UMViewFlipperFromSqlite f = (UMViewFlipperFromSqlite) ThirdControl.createControl(
				new UMViewFlipperFromSqlite(win), "width=fill");
		pages(f, 0);
		assertEquals("名称  apple|价格  3", shown(f));
		swipe(f, 300, 100);
		assertEquals("名称  pear|价格  4", shown(f));
		swipe(f, 300, 100);
		assertEquals("rows go round, the headline row left out", "名称  apple|价格  3", shown(f));
		// A back swipe from apple wraps round to pear.
		swipe(f, 100, 300);
		assertEquals("名称  pear|价格  4", shown(f));
		assertEquals("at most two pages are kept", 2, f.getChildCount());
	}

	/**
	 * Joins the text of each line in the current page's scroll view with a bar, so two lines give,
	 * for example, 名称  apple|价格  3.
	 */
	private static String shown(UMViewFlipperFromSqlite f) {
		ViewGroup lines = (ViewGroup) ((ScrollView) f.getCurrentView()).getChildAt(0);
		StringBuilder rs = new StringBuilder();
		for (int i = 0; i < lines.getChildCount(); i++) {
			rs.append(i == 0 ? "" : "|").append(((TextView) lines.getChildAt(i)).getText());
		}
		return rs.toString();
	}
}
