/*
 * Starts the Person window through its intent action and checks what it shows and what it
 * collects. The test first fires the page-finished callback so the window's onload script call is
 * sent. It then pushes a JSON context and checks that each value lands in its bound control. Last,
 * it edits the tel box and checks that the new text flows back into the context, capped at 256
 * characters.
 */
package com.zenteza.tide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnovex.uap.um.control.UMTextbox;
import com.galnovex.uap.um.core.UMWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonTest {

	static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void showsTheContextAndCollectsWhatIsTyped() throws Exception {
		Intent intent = new Intent("com.zenteza.tide.Person");
		// The manifest must resolve this action to Person, or windows that open it by action would
		// not reach this activity.
		assertEquals(Person.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name);
		Person p = Robolectric.buildActivity(Person.class, intent).setup().get();
		assertTrue(p.getControl("Person") instanceof UMWindow);
		// once the page has loaded, the window's onload (person_onload) reaches the script
		WebView page = (WebView) p.getContainer().getView();
		// The shadow WebView never finishes a load on its own. Calling the client's onPageFinished
		// stands in for that, and the onload call becomes the last loaded URL.
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		String script = shadowOf(page).getLastLoadedUrl();
		assertTrue(script, script.startsWith("javascript:$router.eval(\"com.zenteza.tide.PersonController\",\"this.onload()\","));
		// The sender sits between the two JSON arguments, so this checks that the window id is the
		// sender.
		assertTrue(script, script.contains("},\"Person\",{"));
		assertEquals("我的地址", text(p.getControl("label1")));

		// The keys are not all control ids: "jms" shows up in label17. Binding goes by the
		// control's field, not by its name.
		p.setUMContext("{\"tel\":\"13800000000\",\"addr\":\"Road 1\",\"zcsj\":\"2024-01-02\",\"bzlx\":\"A\",\"jms\":\"J\"}");
		assertEquals("2024-01-02", text(p.getControl("zcsj")));
		assertEquals("A", text(p.getControl("bzlx")));
		assertEquals("J", text(p.getControl("label17")));
		assertEquals("Road 1", text(p.getControl("addr")));
		UMTextbox tel = (UMTextbox) p.getControl("tel");
		assertEquals("13800000000", text(tel));

		// Editing the Editable in place is enough to change the context. No save call is made.
		tel.getText().replace(0, tel.length(), "555");
		assertEquals("555", p.getUMContext().getString("tel"));
		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			longText.append('9');
		}
		tel.getText().replace(0, tel.length(), longText);
		// 300 digits are typed but 256 are kept, and the other fields (addr) stay as they were.
		assertEquals(256, p.getUMContext().getString("tel").length());
		assertEquals("Road 1", p.getUMContext().getString("addr"));
	}
}
