/*
 * Runs RoyalBlueRunner pages, a small DSL of angle-bracket instructions, on a RecordingWindow. The
 * first test defines a function and calls it through the window. The second lists malformed pages,
 * each with the exact message it must raise. The third binds a DynamicView to a context field
 * holding a page and checks that rebinding the same page keeps the controls already built.
 */
package com.galnovex.uap.um.royalblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.control.DynamicView;
import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.core.XJSON;
import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of a DSL page: functions, what it refuses, a DynamicView bound to a field that holds a page. */
@RunWith(RobolectricTestRunner.class)
public class RoyalBlueRunnerTest {
	private RecordingWindow w;

	@Before
	public void window() {
		w = Robolectric.buildActivity(RecordingWindow.class).setup().get();
	}

	@Test
	public void aFunctionBuildsNewControlsEachTimeItRuns() throws Exception {
		// F opens and closes a function named row; inside it, C creates a named control of a type,
		// optionally inside a container, and M sets a control's property to the remaining words.
		String page = "<F row> <C row XHorizontalLayout> <C cell UMLabel row> <M cell content a b> <F>";
		// Defining a function builds nothing and returns null.
		assertNull(new RoyalBlueRunner(w).executeContent(null, page, true));
		ViewGroup first = (ViewGroup) w.runFunction("row");
		ViewGroup second = (ViewGroup) w.runFunction("row");
		// Each call builds a fresh view tree.
		assertNotSame(first, second);
		// The label is the row layout's first child, and its content joins the words after the
		// property name.
		assertEquals("a b", ((TextView) second.getChildAt(0)).getText().toString());
		try {
			w.runFunction("column");
			fail();
		} catch (RoyalBlueException e) {
			assertEquals("没有找到函数 - column", e.getMessage());
		}
	}

	@Test
	public void aPageItCannotRunIsRefused() {
		// Each pair is a page and the message it must raise: unknown instruction, unclosed
		// instruction, missing argument, unknown container, a class that is not a control, and a
		// function never closed.
		String[][] pages = { { "<Q a>", "未知的指令 - <Q a>" }, { "<C a UMLabel", "指令没有结束 - <C a UMLabel" },
				{ "<C a>", "指令缺少参数 - <C a>" }, { "<C a UMLabel nowhere>", "没有找到容器 - nowhere" },
				{ "<C a android.view.View>", "不是控件 - android.view.View" }, { "<F row><C a UMLabel>", "function没有结束 - row" } };
		for (String[] page : pages) {
			try {
				new RoyalBlueRunner(w).executeContent(null, page[0], false);
				fail(page[0]);
			} catch (RoyalBlueException e) {
				assertEquals(page[1], e.getMessage());
			}
		}
	}

	@Test
	public void aBoundDynamicViewShowsThePageOfItsFieldFromItsSource() throws Exception {
		w.setValue("name", "window");
		DynamicView view = new DynamicView(w);
		IBinder binder = UMAttributeHelper.setBindField(view, "page");
		// The page builds label n and binds it through B to the field name, resolved against this
		// source, so it shows row, not the window's value.
		binder.setDataSource(new XJSON("{page:'<C n UMLabel> <B nb n name>',name:'row'}"));
		binder.dataBinding();
		TextView label = (TextView) view.getChildAt(0);
		assertEquals("row", label.getText().toString());
		// the same page again is not built again
		binder.dataBinding();
		assertEquals(1, view.getChildCount());
		assertSame(label, view.getChildAt(0));
	}
}
