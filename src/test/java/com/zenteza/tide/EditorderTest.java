/*
 * Checks that Editorder and Addfp_window, each built from its own action, behave alike. A context
 * set on the window fills the price and unit labels, and a value set through UMCtx updates them.
 * Typing into number0 and clicking wregisterbutton must produce the router calls asserted.
 * lastScript reaches the WebView through two private fields named js and takes its last loaded URL
 * as the last script call.
 */
package com.zenteza.tide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.UMNumberEdit;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.runtime.UMCtx;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorderTest {

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField searches only the object's own class, not its superclasses, so each
		// field must be declared there.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** The script the window's container was last given. */
	static String lastScript(UMActivity w) throws Exception {
		// The container's js field holds an object whose own js field is the WebView.
		WebView web = (WebView) field(field(w.getContainer(), "js"), "js");
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void labelsFollowThePriceAndInputAndSaveReachTheScript() throws Exception {
		// Both windows go through the same checks.
		for (Class<? extends UMActivity> c : new Class[] { Editorder.class, Addfp_window.class }) {
			String name = c.getSimpleName();
			// The action is the package plus the simple name, for example
			// com.zenteza.tide.Editorder.
			UMActivity w = Robolectric.buildActivity(c, new Intent("com.zenteza.tide." + name)).setup().get();
			assertEquals(View.GONE, w.getControl("panel6").getVisibility());
			UMNumberEdit number = (UMNumberEdit) w.getControl("number0");
			assertEquals("1.00", text(number));

			// price shows in label9, and jldw shows in both label11 and label13.
			w.setUMContext("{\"price\":\"2.5\",\"jldw\":\"kg\"}");
			assertEquals("2.5", text(w.getControl("label9")));
			assertEquals("kg", text(w.getControl("label11")));
			assertEquals("kg", text(w.getControl("label13")));
			// expr "price" with value "3" changes the context and refreshes label9.
			UMCtx.setValue(new UMEventArgs(w, "expr", "price", "value", "3"));
			assertEquals("3", text(w.getControl("label9")));

			// Editing the Editable in place fires the input listeners as typing would, so both
			// "1.00" and "4" reach the script.
			number.getText().replace(0, number.length(), "4");
			String script = lastScript(w);
			// The context passed to the script already carries price "3" from setValue.
			assertTrue(script, script.startsWith("javascript:$router.eval(\"com.zenteza.tide." + name
					+ "Controller\",\"this.number0_oninput()\",{\"price\":\"3\",\"jldw\":\"kg\","));
			assertTrue(script, script.contains(",\"number0\",{") && script.contains("\"newvalue\":\"4\"")
					&& script.contains("\"oldvalue\":\"1.00\""));
			w.getControl("wregisterbutton").performClick();
			assertTrue(lastScript(w).contains("\"this.wregisterbutton_onclick()\""));
		}
	}
}
