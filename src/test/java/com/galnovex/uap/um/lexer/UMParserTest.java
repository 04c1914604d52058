/*
 * Drives UMEventArgs and UMParser over one TestWindow to show how each #{...} form resolves:
 * context paths, the whole context, intent extras, control properties, resources, application
 * values, element settings and cursors. The window is prepared first, with context, a control, an
 * extra tag and a cursor at index 1, because arguments are resolved against that state when they
 * are read. An unknown name inside a known form becomes an empty string, except an unknown cursor,
 * which raises an Error.
 */
package com.galnovex.uap.um.lexer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.UMTextbox;
import com.galnovex.uap.um.core.TestWindow;
import com.galnovex.uap.um.core.XJSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UMParserTest {

	@Test
	public void eventArgumentsReadEachKindOfExpression() throws Exception {
		// Intent extras and the extra tag both appear under the plug prefix.
		Intent intent = new Intent().putExtra("who", "ann").putExtra("order", "{\"id\":\"o1\"}");
		TestWindow w = Robolectric.buildActivity(TestWindow.class, intent).setup().get();
		w.setUMContext("{\"name\":\"n\",\"o\":{\"p\":2},\"rows\":[{},{}]}");
		w.add("box", new UMTextbox(w), "value", "typed");
		w.setExtraTag("tag", "t");
		w.createCursor("rows").setCurrentIndex(1);
		UMEventArgs args = new UMEventArgs(w, "k", "#{name}-#{o.p}-#{missing}", "ctx", "#{CONTEXT}",
				"plug", "#{plug.who}/#{plug.order.id}/#{plug.tag}/#{plug.none}",
				"ctl", "#{ctl.box.value}/#{control.box.text}/#{ctl.box}/#{ctl.nobox.value}",
				"res", "#{res.appname}/#{res.none}", "app", "#{app.host}/#{App.platform}/#{app.none}",
				"element", "#{element.maserver} #{element.assetpath}",
				"cursor", "#{cursor.rows} #{cursor.rows.index} #{cursor.rows.path}");
		assertEquals("n-2-", args.get("k"));
		assertEquals(w.getUMContext().toString(), args.get("ctx"));
		assertEquals("ann/o1/t/", args.get("plug"));
		// ctl and control are both accepted; value and text give the same typed string, while a
		// bare control name and an unknown control give empty strings.
		assertEquals("typed/typed//", args.get("ctl"));
		assertEquals("潮回收/", args.get("res"));
		assertEquals("localhost/android/", args.get("app"));
		assertEquals("http://localhost:8080 file:///android_asset", args.get("element"));
		assertEquals("rows[1] 1 rows", args.get("cursor"));
		try {
			new UMEventArgs(w, "c", "#{cursor.none}").get("c");
			fail("an unknown cursor is an error");
		} catch (Error e) {
			assertEquals("Cursor none not found.", e.getMessage());
		}

		XJSON row = new XJSON("{\"a\":\"1\"}");
		UMParser parser = new UMParser();
		// With a row, names resolve against the row and CONTEXT is the row itself; b is missing,
		// so it becomes empty.
		assertEquals("1 {\"a\":\"1\"} ", parser.parseExpr("#{a} #{CONTEXT} #{b}", row, w));
		// Without a row, with or without a window, the expression comes back unchanged.
		assertEquals("#{a}", parser.parseExpr("#{a}", null, w));
		assertEquals("#{a}", parser.parseExpr("#{a}", null));
	}
}
