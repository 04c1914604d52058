/*
 * Tests the A-Z grouped list. A Win subclass supplies the group-row and child-row methods the list
 * calls by name, and setUp builds a list bound to groups and their items with index letters A, B
 * and C, then loads three groups into the context. shown flattens the texts of the visible rows,
 * so order and scrolling can be checked as one string. Taps go through the window, the side bar or
 * the list view itself, and events with handler action:done are read from win.done.
 */
package com.galnovex.uap.um.control.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.binder.SimpleBinderGroup;
import com.galnovex.uap.um.control.UMLabel;
import com.galnovex.uap.um.control.list.XListItemView;
import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A-Z grouped list (C): groups and their rows from the window context, section letters, the side bar jumping to a group, row clicks. */
@RunWith(RobolectricTestRunner.class)
public class AZGroupListTest {
	/** A window with a group row (its letter) and a child row (a name). */
	public static class Win extends RecordingWindow {
		/**
		 * Control id of the child row's label; getListProperty finds the label through the name
		 * that putControlId registers for it.
		 */
		static final int NAME = 7001;

		/**
		 * Named in addListItemView("groupRow"); the first template added draws group headers,
		 * bound to each group's letter.
		 */
		public View groupRow(UMActivity ctx, IBinderGroup group) {
			return ThirdControl.createControl(new UMLabel(ctx), "bindfield=letter;height=30;width=fill");
		}

		public View childRow(UMActivity ctx, IBinderGroup group) {
			return ThirdControl.createControl(new UMLabel(ctx), NAME, "bindfield=name;height=40;width=fill");
		}
	}

	private Win win;
	private AZGroupList list;

	@Before
	public void setUp() throws Exception {
		win = Robolectric.buildActivity(Win.class).setup().get();
		list = (AZGroupList) ThirdControl.createControl(new AZGroupList(win),
				"bindfield=groups,items;indexdatasource=[\"A\",\"B\",\"C\"];onitemclick=action:done");
		list.addListItemView("groupRow");
		list.addListItemView("childRow");
		win.setContentView(list);
		win.setUMContext("{\"groups\":[{\"letter\":\"A\",\"items\":[{\"name\":\"Anna\"},{\"name\":\"Alan\"}]},"
				+ "{\"letter\":\"B\",\"items\":[{\"name\":\"Bob\"}]},"
				+ "{\"letter\":\"C\",\"items\":[{\"name\":\"Cara\"},{\"name\":\"Carl\"}]}]}");
		// Idling lets the bound rows be built and laid out before any test reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the rows the list shows, top to bottom. */
	private String shown() {
		UMFloatingExpandListViewBase lv = list.getListView();
		StringBuilder rs = new StringBuilder();
		for (int i = 0; i < lv.getChildCount(); i++) {
			// Children that are not XListItemView are left out of the text.
			if (lv.getChildAt(i) instanceof XListItemView) {
				rs.append(rs.length() == 0 ? "" : " ").append(text(lv.getChildAt(i)));
			}
		}
		return rs.toString();
	}

	/**
	 * Gathers the text of every TextView under v depth first, with no separator, so a row with one
	 * label gives just that label's text.
	 */
	private static String text(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		String rs = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			rs += text(((ViewGroup) v).getChildAt(i));
		}
		return rs;
	}

	@Test
	public void groupsAndRowsShowTheContextOrTheDatasourceUnderTheirLetters() {
		assertEquals("A Anna Alan B Bob C Cara Carl", shown());
		// getPositionForSection returns the group index: C is the third group, so 2; a letter that
		// has no group gives -1.
		assertEquals(2, list.getListView().getPositionForSection("C"));
		assertEquals(-1, list.getListView().getPositionForSection("Z"));
		AZGroupList empty = (AZGroupList) ThirdControl.createControl(new AZGroupList(win), "bindfield=groups,items");
		assertEquals("no groups yet, no letter's group", -1, empty.getListView().getPositionForSection("A"));
		// data set straight on the list goes into the context, where its rows bind
		list.setProperty("datasource", "[{\"letter\":\"X\",\"items\":[{\"name\":\"Xu\"}]}]");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("X Xu", shown());
		assertEquals("Xu", win.getUMContext().getString("groups[0].items[0].name"));
		// An empty array leaves no groups in the list's binder.
		list.setProperty("datasource", "[]");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getListView().getmBinder().getGroupCount());
	}

	@Test
	public void adaptiveHeightSizesTheListAlsoWithoutAChildTemplate() throws Exception {
		// adaptiveHeight sizes the list from its rows; here only a group template is added.
		AZGroupList groups = (AZGroupList) ThirdControl.createControl(new AZGroupList(win),
				"bindfield=groups,items;adaptiveHeight=true");
		groups.addListItemView("groupRow");
		win.setContentView(groups);
		win.setUMContext("{\"groups\":[{\"letter\":\"A\",\"items\":[{\"name\":\"Anna\"}]}]}");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(groups.getLayoutParams().height > 0);
	}

	@Test
	public void sideBarLetterJumpsToItsGroup() {
		// At 100 px tall only the first rows show, so jumping to C has to scroll.
		list.getLayoutParams().height = 100;
		list.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(), shown().startsWith("A Anna"));
		View bar = list.getChildAt(2);
		// With three letters over the bar, 5/6 of its height falls in the last third, the slot for
		// C.
		float y = bar.getHeight() * 5 / 6f;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		// The overlay shows the pressed letter while the finger is down and hides on up.
		TextView overlay = (TextView) list.getChildAt(1);
		assertEquals("C", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		// The jump has scrolled the list by the time the looper has run after the up event.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(), shown().startsWith("C Cara"));
	}

	/** A tap at the left of a row, over its closed delete button, as the window gets it. */
	private void tap(View row) {
		int[] at = new int[2];
		row.getLocationInWindow(at);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Sent to the window so the event passes through the whole view tree, 15 px in from
			// the row's left and at its middle height.
			win.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 15, at[1] + row.getHeight() / 2, 0));
		}
		// A second of looper time lets delayed click handling run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void rowClicksFireOnitemclickWithTheirIndexes() {
		UMFloatingExpandListViewBase lv = list.getListView();
		// The list's first child comes before group A, so children 1 to 5 are A, Anna, Alan, B and
		// Bob; child 5 is Bob, child 0 of group 1.
		tap(lv.getChildAt(5));
		UMEventArgs args = win.done.get(0);
		assertEquals(1, args.getInt("groupindex", -2));
		assertEquals(0, args.getInt("childindex", -2));
		// row holds the tapped child's JSON.
		assertEquals("{\"name\":\"Bob\"}", list.getProperty("row"));
		tap(lv.getChildAt(4));
		assertEquals(1, win.done.get(1).getInt("groupindex", -2));
		// A group header tap reports childindex -1.
		assertEquals(-1, win.done.get(1).getInt("childindex", -2));
		list.setProperty("readonly", "true");
		tap(lv.getChildAt(4));
		assertEquals("a read-only list takes no group taps", 2, win.done.size());
	}

	@Test
	public void aShownRowsControlIsReadAndARowNotShownIsLeftAlone() {
		// Registers name as Win.NAME, so childcontrolId name finds the child row's label.
		win.putControlId("name", Win.NAME);
		list.getLayoutParams().height = 100;
		list.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		UMEventArgs args = new UMEventArgs(win, "groupindex", "0", "childindex", "0", "childcontrolId", "name",
				"propertyname", "value");
		assertEquals("Anna", list.getListProperty(args));
		// Carl, below the list's bottom
		args.put("groupindex", "2");
		args.put("childindex", "1");
		// A row outside the shown area gives an empty string.
		assertEquals("", list.getListProperty(args));
		list.setProperty("itemsource", "{\"groupindex\":2,\"childindex\":1,\"row\":[{\"controlid\":\"name\",\"value\":\"Carla\"}]}");
	}

	@Test
	public void aRowWithoutItsMethodSaysSoAndTheWindowKeepsItsBindings() {
		// Kept to check that building the failed row leaves the window's binder group in place.
		IBinderGroup bindings = win.getBinderGroup();
		list.addListItemView("noRow");
		// Win has no noRow method, so the item view becomes a text naming that method.
		TextView row = (TextView) list.getListView().getItemView(2, new SimpleBinderGroup(), 0);
		assertTrue(row.getText().toString(), row.getText().toString().startsWith("The method noRow("));
		assertSame(bindings, win.getBinderGroup());
	}

	/** A finger pulling the list down from its top (on a row, which hands the drag to the list). */
	private static void pullDown(View v) {
		// Down at y 40, then moves from 100 to 400 in 60 px steps, so the finger ends 360 px below
		// where it started.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 40, 0));
		for (int y = 100; y <= 400; y += 60) {
			v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void pullingDownRefreshesAndTheFooterLoadsMoreAlsoWithRefreshOff() {
		list.setProperty("onuprefresh", "action:done");
		list.setProperty("ondownrefresh", "action:done");
		UMFloatingExpandListViewBase lv = list.getListView();
		// One pull fires one refresh event.
		pullDown(lv);
		assertEquals(1, win.done.size());
		// With visibleRefresh false the pull fires nothing more.
		list.setProperty("visibleRefresh", "false");
		pullDown(lv);
		assertEquals(1, win.done.size());
		// The last child is the footer; clicking it loads more and fires an event whose listbinder
		// is the list's binder.
		lv.getChildAt(lv.getChildCount() - 1).performClick();
		assertEquals(2, win.done.size());
		assertEquals(lv.getmBinder(), win.done.get(1).get("listbinder"));
	}

	@Test
	public void headerOfTheGroupScrolledUnderTheTopFloatsAndItsTapIsAGroupClick() {
		list.getLayoutParams().height = 100;
		list.requestLayout();
		UMFloatingExpandListViewBase lv = list.getListView();
		// Selecting child 1 of group 0 scrolls group A's header above the top of the list.
		lv.setSelection(lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(), shown().startsWith("Anna"));
		// The floating header is placed while the list draws, so the tap at y 5 lands on it and
		// counts as a click on group 0 with childindex -1.
		lv.draw(new Canvas(Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888)));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 5, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 5, 0));
		assertEquals(0, win.done.get(0).getInt("groupindex", -2));
		assertEquals(-1, win.done.get(0).getInt("childindex", -2));
	}
}
