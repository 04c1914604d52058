/*
 * Drives UMCtx's static actions on a TestWindow whose context starts with a rows array of three
 * objects. Each action reads its parameters from UMEventArgs. Row actions tag objects with a
 * status, and cursor actions move a named cursor and rebind controls. setValue and dataCollect
 * copy between context and controls, setAppValue writes into the ApplicationContext, and
 * multiRefDataMapping copies an array into the context through an optional filter. An action given
 * a callback runs it once, counted in the window's done list, and a missing required parameter
 * raises an Error naming it.
 */
package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.TextView;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.UMLabel;
import com.galnovex.uap.um.core.TestWindow;
import com.galnovex.uap.um.core.XJSON;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UMCtxTest {
	private TestWindow w;

	@Before
	public void setUp() throws Exception {
		w = Robolectric.buildActivity(TestWindow.class).setup().get();
		w.setUMContext("{\"rows\":[{\"a\":\"x\"},{\"a\":\"y\"},{\"a\":\"z\"}]}");
	}

	private UMEventArgs args(String... pairs) {
		return new UMEventArgs(w, pairs);
	}

	private JSONObject row(int i) throws Exception {
		// Reads rows[i] through the window's path syntax, giving the object held in the context.
		return (JSONObject) w.getValue("rows[" + i + "]");
	}

	@Test
	public void rowOperationsMarkRowsByStatus() throws Exception {
		// Index 3 is one past the end, so a row is appended, marked AddNew, with versionno -1 and
		// a positive recid.
		UMCtx.addRow(args("node", "rows[3]"));
		assertEquals("AddNew", row(3).getString("status"));
		assertEquals(-1, row(3).getInt("versionno"));
		assertTrue(row(3).getLong("recid") > 0);
		UMCtx.editRow(args("node", "rows[0]"));
		assertEquals("Modified", row(0).getString("status"));
		// Editing a path that holds nothing creates the object and marks it AddNew rather than
		// Modified.
		UMCtx.editRow(args("node", "extra"));
		assertEquals("AddNew", ((JSONObject) w.getValue("extra")).getString("status"));
		UMCtx.deleteRow(args("node", "rows[1]"));
		assertEquals("Deleted", row(1).getString("status"));
		// Deleting only marks the row, so the array keeps all four entries.
		assertEquals(4, w.getUMContext().getJSONArray("rows").length());
		try {
			UMCtx.deleteRow(args());
			fail("node is required");
		} catch (Error e) {
			assertEquals("必须配置参数 - node", e.getMessage());
		}
	}

	@Test
	public void cursorsMoveAndTheBoundLabelFollows() throws Exception {
		// The inner expression gives the cursor's path, for example rows[0], and the outer one
		// then reads rows[0].a.
		UMLabel label = w.add("label", new UMLabel(w), "content", "#{#{cursor.cr}.a}");
		UMCtx.createCursor(args("alias", "cr", "arrayPath", "rows"));
		// Labels follow the cursor only after dataBind; its callback runs once, and later moves do
		// not call it.
		UMCtx.dataBind(args("callback", "action:done"));
		assertEquals("x", label.getText().toString());
		assertEquals(1, w.done.size());
		UMCtx.moveNext(args("cursor", "cr"));
		assertEquals("y", label.getText().toString());
		UMCtx.moveLast(args("cursor", "cr"));
		assertEquals("z", label.getText().toString());
		UMCtx.moveNext(args("cursor", "cr"));
		// Moving past the last row leaves the cursor at index 2, and moving before the first keeps
		// it at rows[0].
		assertEquals(2, w.getCursor("cr").getCurrentIndex());
		UMCtx.movePrev(args("cursor", "cr"));
		assertEquals("y", label.getText().toString());
		UMCtx.moveFirst(args("cursor", "cr"));
		UMCtx.movePrev(args("cursor", "cr"));
		assertEquals("rows[0]", w.getCursor("cr").getPath());
		assertEquals("x", label.getText().toString());
		assertEquals(1, w.done.size());
	}

	@Test
	public void valuesCollectAndAppValues() throws Exception {
		UMLabel label = w.add("label", new UMLabel(w), "bindfield", "order.name");
		UMCtx.setValue(args("expr", "order", "value", "{\"name\":\"n1\"}", "valueDataType", "JSONObject"));
		assertEquals("n1", label.getText().toString());
		// With isDataBinding false the context changes but the label keeps its old text.
		UMCtx.setValue(args("expr", "order.name", "value", "n2", "isDataBinding", "false"));
		assertEquals("n1", label.getText().toString());
		assertEquals("n2", UMCtx.getValue(args("expr", "#{order.name}")));
		UMCtx.setValue(args("expr", "bad", "value", "{", "valueDataType", "JSONArray"));
		// Text that will not parse as the requested JSONArray is stored as an empty array.
		assertEquals("[]", w.getValue("bad").toString());

		label.setText("n3");
		UMCtx.dataCollect(args("callback", "action:done"));
		// dataCollect copies the label's edited text back into order.name.
		assertEquals("n3", w.getUMContext().getString("order.name"));
		assertEquals(1, w.done.size());

		UMCtx.setAppValue(args("UserId", "u7", "containerName", "c"));
		ApplicationContext app = ApplicationContext.getCurrent(w);
		assertEquals("u7", app.getUserId());
		// UserId sets the user id, which app.userid reads in lower case; containerName is not kept
		// under that key.
		assertEquals("", app.getValue("containername"));
		assertEquals("u7", UMCtx.getValue(args("expr", "#{app.userid}")));
	}

	@Test
	public void multiRefDataMappingFiltersAndAppends() throws Exception {
		String from = "[{\"t\":\"1\",\"v\":\"a\"},{\"t\":\"2\",\"v\":\"b\"},{\"v\":\"c\"},\"skip\"]";
		// Filter t=1 keeps only the first element; the next call's t= keeps the element without t,
		// the c object, and appends it, so the list holds two.
		UMCtx.multiRefDataMapping(args("object", "list", "from", from, "filter", "t=1"));
		UMCtx.multiRefDataMapping(args("object", "list", "from", from, "filter", "t="));
		XJSON ctx = w.getUMContext();
		assertEquals(2, ctx.getJSONArray("list").length());
		assertEquals("c", ctx.getString("list[1].v"));
		// append false replaces the list with the three objects, and the string element is
		// dropped.
		UMCtx.multiRefDataMapping(args("object", "list", "from", from, "append", "false"));
		assertEquals(3, ctx.getJSONArray("list").length());
		// Text that is not JSON leaves the list as it was.
		UMCtx.multiRefDataMapping(args("object", "list", "from", "not json"));
		assertEquals(3, ctx.getJSONArray("list").length());
		// A path to an object read as an array gives null.
		assertNull(ctx.getJSONArray("rows[0]"));
		try {
			UMCtx.multiRefDataMapping(args("object", "list", "from", from, "filter", "=1"));
			fail("a filter needs a name");
		} catch (Error e) {
			// A filter with no name before = is refused, and the message shows the expected
			// name=value form.
			assertTrue(e.getMessage().contains("xxx=yyy"));
		}
	}
}
