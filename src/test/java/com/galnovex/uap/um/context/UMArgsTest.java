/*
 * Builds UMArgs from event arguments given as name/value pairs and reads the JSON context it wraps
 * by dotted paths, array indexes and per-array cursors. It then checks that UMEntityContext writes
 * through to an Entity.
 */
package com.galnovex.uap.um.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.context.exception.ContextMappingException;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.entity.Entity;

import org.json.JSONObject;
import org.junit.Test;

public class UMArgsTest {

	@Test
	public void scriptArgumentsGiveAContextReadByPathsAndCursors() throws Exception {
		UMArgs args = new UMArgs(new UMEventArgs((UMActivity) null, "context",
				"{\"list\":[{\"n\":\"a\"},{\"n\":\"b\"}],\"o\":{}}", "viewid", "v1", "action", "save"));
		assertEquals("v1", args.getViewId());
		assertEquals("save", args.getAction());
		UMJSONContext ctx = args.getUmjsonContext();
		// A list's cursor starts at index 0 until setCursor moves it.
		assertEquals("a", ((JSONObject) ctx.getCurrentData("list")).getString("n"));
		ctx.setCursor("list", 1);
		assertEquals("b", ((JSONObject) ctx.getCurrentData("list")).getString("n"));
		ctx.setValue("o.k", "v");
		ctx.setValue("list[0].n", "z");
		assertEquals("v", ctx.getValue("o.k"));
		assertEquals("z", ctx.getValue("list[0].n"));
		try {
			ctx.getValue("o.none");
			fail("a missing path is a mapping error");
		} catch (ContextMappingException e) {
			// expected
		}
		try {
			// A context that does not parse reads as empty, so any path is a mapping error.
			new UMArgs(new UMEventArgs((UMActivity) null, "context", "{bad")).getUmjsonContext().getValue("x");
			fail("a malformed context is empty");
		} catch (ContextMappingException e) {
			// expected
		}
		// A field whose value is a string holding JSON is replaced by that JSON as a nested
		// object.
		assertEquals("{\"a\":{\"b\":1}}", UMArgs.replaceContextStr("{\"a\":\"{\\\"b\\\":1}\"}"));

		Entity order = new Entity("order", 7) {
		};
		UMEntityContext ec = new UMEntityContext(order);
		ec.setValue("price", "2");
		assertEquals("2", order.getString("price"));
		// recid is the id passed to the Entity constructor, read back as a long.
		assertEquals(7L, ec.getValue("recid"));
	}
}
