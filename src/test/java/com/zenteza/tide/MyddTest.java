/*
 * Drives the Mydd window as a user would, sending touch events through the window, and reads back
 * what reached its script. Setup puts the instrumentation in touch mode, builds the window, sends
 * the page-finished event and binds two order rows to list0 and list3. lastScript splits the last
 * router URL into function, sender and event JSON. touch, press, swipe and pullDown build finger
 * gestures at points relative to a view. addList puts extra lists on the first flipper page. Tests
 * act, idle the main looper, then check the script or the rows.
 */
package com.zenteza.tide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.control.UMToggleButton;
import com.galnovex.uap.um.control.UMViewFlipper;
import com.galnovex.uap.um.control.list.XListItemView;
import com.galnovex.uap.um.third.ThirdControl;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A5: the My orders window - status tabs, the five-page flipper and its bound order lists. */
@RunWith(RobolectricTestRunner.class)
public class MyddTest {
	/**
	 * Two rows with child_name, sl, jldw and money, bound to both list0 and list3.
	 */
	private static final String ORDERS = "[{\"child_name\":\"电视机\",\"sl\":\"2\",\"jldw\":\"台\","
			+ "\"money\":\"80\"},"
			+ "{\"child_name\":\"冰箱\",\"sl\":\"1\",\"jldw\":\"台\",\"money\":\"120\"}]";
	private Mydd w;

	@Before
	public void open() throws Exception {
		// a phone that is touched is in touch mode
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		w = Robolectric.buildActivity(Mydd.class, new Intent("com.zenteza.tide.Mydd")).setup().get();
		WebView page = (WebView) w.getContainer().getView();
		// Robolectric loads no page, so the finished event is sent by hand with the window's last
		// URL.
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		// listviewdefine0 shows list0, which the row tests read.
		w.setUMContext("{\"list0\":" + ORDERS + ",\"list3\":" + ORDERS + "}");
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The last script call: function, sender and event (the context is checked elsewhere). */
	private String[] lastScript() throws Exception {
		String url = shadowOf((WebView) w.getContainer().getView()).getLastLoadedUrl();
		String head = "javascript:$router.eval(\"com.zenteza.tide.MyddController\",\"";
		// The URL ends with the event object and ")". For example,
		// ...,"listviewdefine0",{"rowindex":"1"}) yields the sender listviewdefine0 and the event
		// {"rowindex":"1"}.
		assertTrue(url, url.startsWith(head) && url.endsWith("})"));
		// event points at the quote that closes the sender, and sender points at the comma before
		// that sender's opening quote, hence the offsets of 2.
		int event = url.lastIndexOf("\",{");
		int sender = url.lastIndexOf(",\"", event - 1);
		// The function runs up to the first quote after head, for example list0_onitemcreate().
		return new String[] { url.substring(head.length(), url.indexOf('"', head.length())),
				url.substring(sender + 2, event), url.substring(event + 2, url.length() - 1) };
	}

	private void assertScript(String fn, String sender, String key, String value) throws Exception {
		String[] call = lastScript();
		assertEquals(fn, call[0]);
		// Passing null skips a part, as flipper swipes do, since they carry no event field to
		// check.
		if (sender != null) {
			assertEquals(sender, call[1]);
		}
		if (key != null) {
			assertEquals(value, new JSONObject(call[2]).getString(key));
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A finger at (x, y) of the view, as the window gets it from the screen. */
	private void touch(View v, int action, float x, float y) {
		int[] at = new int[2];
		// The view's offset in the window makes x and y relative to the view, and dispatching
		// through the window lets its own routing find the target.
		v.getLocationInWindow(at);
		// Down time and event time are both the moment of sending, so every event is a fresh one.
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, at[0] + x, at[1] + y, 0);
		w.dispatchTouchEvent(e);
		// The event is returned to the pool once it has been dispatched.
		e.recycle();
	}

	/** Pulls the list down from its top, the finger kept on it. */
	private void pullDown(View list) {
		// Starts 10 px into the list and moves down 290 px in two steps, with no ACTION_UP, so the
		// header stays pulled until the caller lifts the finger.
		touch(list, MotionEvent.ACTION_DOWN, 50, 10);
		touch(list, MotionEvent.ACTION_MOVE, 50, 100);
		touch(list, MotionEvent.ACTION_MOVE, 50, 300);
		idle();
	}

	/** A finger on the row at x, held for ms before it lifts. */
	private void press(View row, float x, long ms) {
		touch(row, MotionEvent.ACTION_DOWN, x, row.getHeight() / 2);
		// A hold of 0 makes a tap; 1000 ms passes the long-press timeout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		touch(row, MotionEvent.ACTION_UP, x, row.getHeight() / 2);
		// A further second lets delayed work after the lift run, such as the click posted on
		// release.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A swipe across the view at y, as a finger does it. */
	private void swipe(View v, float from, float to, float y) {
		touch(v, MotionEvent.ACTION_DOWN, from, y);
		// Twelve even steps, for example from 300 to 100: 283.3, 266.7, and so on down to 100.
		for (int i = 1; i <= 12; i++) {
			touch(v, MotionEvent.ACTION_MOVE, from + (to - from) * i / 12, y);
		}
		touch(v, MotionEvent.ACTION_UP, to, y);
		idle();
	}

	private static View footer(UMListViewBase list) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		// The footer is the adapter's last item, and for that position the adapter returns the
		// footer view itself.
		return a.getView(a.getCount() - 1, null, list);
	}

	private UMListViewBase addList(String... attrs) {
		// The attributes are name and value pairs; rows use the getPanel8View template, whose ids
		// come from MyddActivity.
		UMListViewBase list = (UMListViewBase) ThirdControl.createControl(new UMListViewBase(w), attrs);
		list.addListItemView("getPanel8View");
		((ViewGroup) w.getControl("viewPage0")).addView(list, 0);
		return list;
	}

	@Test
	public void rowsFromTheContextShowWithTheirFields() throws Exception {
		UMListViewBase list = (UMListViewBase) w.getControl("listviewdefine0");
		assertTrue(list.isShown());
		// The adapter count includes the header and footer, so subtracting them leaves the 2 data
		// rows.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Child 0 is the pull header, so the data rows start at child 1.
		View first = list.getChildAt(1);
		View second = list.getChildAt(2);
		assertTrue(second instanceof XListItemView);
		assertEquals("电视机", text(first, MyddActivity.ID_LABEL4));
		assertEquals("2", text(first, MyddActivity.ID_LABEL8));
		assertEquals("冰箱", text(second, MyddActivity.ID_LABEL4));
		assertEquals("1", text(second, MyddActivity.ID_LABEL8));
		assertEquals("台", text(second, MyddActivity.ID_LABEL9));
		assertEquals("120", text(second, MyddActivity.ID_LABEL12));
		// The item-create script runs for each row, so the last call is for the second row,
		// rowindex 1.
		assertScript("list0_onitemcreate()", "listviewdefine0", "rowindex", "1");

		w.setUMContext("{\"list0\":[{\"child_name\":\"手机\",\"sl\":\"5\"}]}");
		idle();
		// 2 is the one header plus the one footer.
		assertEquals(1, list.getAdapter().getCount() - 2);
		assertEquals("手机", text(list.getChildAt(1), MyddActivity.ID_LABEL4));
		assertEquals("5", text(list.getChildAt(1), MyddActivity.ID_LABEL8));

		// the third page's list runs its own item-create script
		w.setUMContext("{\"list2\":" + ORDERS + "}");
		((UMViewFlipper) w.getControl("flipperdefine0")).setProperty("viewindex", "2");
		// Moving the flipper to index 2 shows the third page, whose list binds list2 and reports
		// its own rows.
		idle();
		assertScript("list2_onitemcreate()", "listviewdefine2", "rowindex", "1");
	}

	@Test
	public void aRowWithoutItsTemplateLeavesTheWindowItsBindings() throws Exception {
		UMListViewBase broken = (UMListViewBase) ThirdControl.createControl(new UMListViewBase(w),
				"bindfield", "list0", "height", "200");
		broken.addListItemView("noSuchRow");
		((ViewGroup) w.getControl("viewPage0")).addView(broken, 0);
		// Rebinding after adding the list, whose template name matches nothing, must still leave
		// listviewdefine0 bound.
		w.dataBinding();
		idle();
		w.setUMContext("{\"list0\":[{\"child_name\":\"手机\"}]}");
		idle();
		assertEquals("手机", text(((ViewGroup) w.getControl("listviewdefine0")).getChildAt(1), MyddActivity.ID_LABEL4));
	}

	@Test
	public void aTabSendsItsValueAndASwipeItsDirectionToTheScript() throws Exception {
		UMToggleButton tab = (UMToggleButton) w.getControl("togglebutton3");
		assertTrue(((UMToggleButton) w.getControl("togglebutton0")).isOn());
		// A down and an up at the same point make a tap on the tab.
		touch(tab, MotionEvent.ACTION_DOWN, 5, 5);
		touch(tab, MotionEvent.ACTION_UP, 5, 5);
		assertTrue(tab.isOn());
		assertFalse(((UMToggleButton) w.getControl("togglebutton0")).isOn());
		// togglebutton3 sends the value "3".
		assertScript("tbg0_onchange()", "togglebuttongroup0", "value", "3");

		// a swipe on the flipper reaches the script: to the left the next page, else the previous
		View flipper = w.getControl("flipperdefine0");
		// 200 px to the left, at 100 px down the flipper.
		swipe(flipper, 300, 100, 100);
		assertScript("flipper0_next()", "flipperdefine0", null, null);
		swipe(flipper, 100, 300, 100);
		assertScript("flipper0_previous()", "flipperdefine0", null, null);
	}

	@Test
	public void rowTapsLongPressesAndDeletesReachTheScriptWithTheRow() throws Exception {
		UMListViewBase list = (UMListViewBase) w.getControl("listviewdefine0");
		// Child 2 is the second data row, rowindex 1.
		View row = list.getChildAt(2);
		// at its left, over the delete button of the closed row
		press(row, 20, 0);
		assertScript("list0_onitemclick()", "listviewdefine0", "rowindex", "1");
		// A tap also stores the row and its index on the list, where the script can read them.
		assertEquals("1", list.getProperty("rowindex"));
		assertEquals("冰箱", new JSONObject(list.getProperty("row")).getString("child_name"));
		list.setProperty("readonly", "true");
		press(list.getChildAt(1), 20, 0);
		// rowindex stays "1" even though row 0 was pressed.
		assertEquals("a read-only list takes no row taps", "1", list.getProperty("rowindex"));
		list.setProperty("readonly", "false");

		row.findViewById(MyddActivity.ID_BUTTON6).performClick();
		// A button in a row reports the row it sits in: button6 in row 1, and button8 in row 0.
		assertScript("this.button6_onclick()", "button6", "rowindex", "1");
		list.getChildAt(1).findViewById(MyddActivity.ID_BUTTON8).performClick();
		assertScript("this.button8_onclick()", "button8", "rowindex", "0");

		// handlers a page script can give the list: a long press, and in delete status a swipe
		// opens the row; only then its delete button takes a tap
		list.setProperty("onlongclick", "list0_onlongclick()");
		list.setProperty("onitemdelete", "list0_onitemdelete()");
		list.setProperty("status", "delete");
		// Held for 1000 ms; the long-press event carries position "1".
		press(row, 20, 1000);
		assertScript("list0_onlongclick()", "listviewdefine0", "position", "1");
		// A swipe of 180 px to the right across the middle of the row opens it, so the next tap at
		// x 20 hits its delete button.
		swipe(row, 20, 200, row.getHeight() / 2);
		press(row, 20, 0);
		assertScript("list0_onitemdelete()", "listviewdefine0", "rowindex", "1");
	}

	@Test
	public void pullToRefreshAndLoadMoreReachTheScript() throws Exception {
		UMListViewBase list = (UMListViewBase) w.getControl("listviewdefine0");
		// Child 0 is the pull header, with a height of 0 at rest.
		assertEquals("no header at rest", 0, list.getChildAt(0).getHeight());
		pullDown(list);
		assertTrue("the header opens", list.getChildAt(0).getHeight() > 0);
		// Lifting at the pulled point releases the pull and sends the refresh script.
		touch(list, MotionEvent.ACTION_UP, 50, 300);
		assertScript("list0_onuprefersh()", "listviewdefine0", null, null);
		// Idling lets the header finish closing.
		idle();
		assertEquals("the header closes again", 0, list.getChildAt(0).getHeight());
		// A tap on the footer asks the script for more rows.
		footer(list).performClick();
		assertScript("list0_ondownrefersh()", "listviewdefine0", null, null);
	}

	/** A list opens only the pulls it has handlers for: load more and refresh apart. */
	@Test
	public void onlyThePullWithAHandlerIsOpen() throws Exception {
		// loads has only a load-more handler, and refreshes has only a refresh handler.
		UMListViewBase loads = addList("bindfield", "list0", "height", "200",
				"ondownrefersh", "action:listviewdefine1_ondownrefersh");
		UMListViewBase refreshes = addList("bindfield", "list0", "height", "200",
				"onuprefersh", "action:listviewdefine2_onuprefersh");
		w.dataBinding();
		idle();
		footer(loads).performClick();
		// The script called is list1_ondownrefersh(), whatever the attribute's action name; the
		// sender is not checked.
		assertScript("list1_ondownrefersh()", null, null, null);

		View footer = footer(refreshes);
		// Without a load-more handler, the footer's content is hidden.
		assertEquals(View.INVISIBLE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
		footer.performClick();
		// The last script is still the earlier call, so the click sent nothing.
		assertScript("list1_ondownrefersh()", null, null, null);
		pullDown(refreshes);
		touch(refreshes, MotionEvent.ACTION_UP, 50, 300);
		assertScript("list2_onuprefersh()", null, null, null);
	}

	/** "orders,lines": each order row is followed by its lines; rows bind to and collect into their paths. */
	@Test
	public void groupRowsBindAndCollectByTheirPaths() throws Exception {
		// "orders,lines" names the outer array and the member that holds each order's lines.
		UMListViewBase list = addList("bindfield", "orders,lines", "height", "300", "status", "edit");
		w.setUMContext("{\"orders\":[{\"sl\":\"1\",\"lines\":[{\"sl\":\"2\"},{\"sl\":\"3\"}]},"
				+ "{\"sl\":\"4\",\"lines\":[]}]}");
		idle();
		assertEquals(4, list.getAdapter().getCount() - 2);
		String[] shown = { "1", "2", "3", "4" };
		for (int i = 0; i < shown.length; i++) {
			assertEquals(shown[i], text(list.getChildAt(i + 1), MyddActivity.ID_LABEL8));
		}
		// Child 3 is the third row, the second line of the first order, with sl "3".
		press(list.getChildAt(3), 20, 0);
		assertEquals("3", new JSONObject(list.getProperty("row")).getString("sl"));

		((TextView) list.getChildAt(3).findViewById(MyddActivity.ID_LABEL8)).setText("9");
		w.dataCollect();
		assertEquals("9", w.getUMContext().getString("orders[0].lines[1].sl"));
		// Rows that were not edited keep their values.
		assertEquals("4", w.getUMContext().getString("orders[1].sl"));
	}
}
