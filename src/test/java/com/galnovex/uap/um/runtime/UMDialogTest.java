/*
 * Checks the window services reached through the bridge. showModalDialog either opens a registered
 * page in NWDialogActivity, with its features turned into intent extras, or starts any other id as
 * an intent action. UMDialog.close ends the dialog with its argument object as the result, and the
 * opener's callback receives that result. A toast call is checked last.
 */
package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.core.AndroidInvoker;
import com.galnovex.uap.um.core.nativeweb.NWDialogActivity;
import com.galnovex.uap.um.core.nativeweb.NativeWebHelper;
import com.galnovex.uap.um.core.nativeweb.NativeWebProject;
import com.galnovex.uap.um.service.ServiceWindow;
import com.zenteza.tide.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B5 window services through the bridge: a modal dialog opened and closed with its result, a toast. */
@RunWith(RobolectricTestRunner.class)
public class UMDialogTest {

	/**
	 * A new invoker is made per call on the given window, so the opener and the dialog each answer
	 * their own calls.
	 */
	private static String call(ServiceWindow w, String method, String json) {
		return new AndroidInvoker(w).call(method, json);
	}

	@Test
	public void modalDialogOpensWithItsFeaturesAndHandsItsResultBack() throws Exception {
		// The project registry is cleared first, so 'weigh' is found only in the 'bag' project and
		// appid comes out as "bag".
		NativeWebHelper.clearProject();
		NativeWebHelper.addProject("bag", NativeWebProject.parseJSONObject(new JSONObject("{appid:'bag',views:[{id:'weigh'}]}")));
		ServiceWindow opener = ServiceWindow.start();
		call(opener, "UMDialog.showModalDialog", "{dialogId:'weigh',callback:'done',arguments:{kg:12},"
				+ "features:{dialogLeft:'10',dialogTop:'20',dialogWidth:'200',dialogHeight:'fill',opacity:'0.3'}}");
		Intent sent = shadowOf(opener).getNextStartedActivityForResult().intent;
		assertEquals(NWDialogActivity.class.getName(), sent.getComponent().getClassName());
		assertEquals("bag", sent.getStringExtra("appid"));
		assertEquals("weigh", sent.getStringExtra("page"));
		// Top and width are converted with UMAttributeHelper.getSize, and "fill" becomes -1.
		assertEquals(UMAttributeHelper.getSize("20"), sent.getIntExtra("dialogTop", 0));
		assertEquals(UMAttributeHelper.getSize("200"), sent.getIntExtra("dialogWidth", 0));
		assertEquals(-1, sent.getIntExtra("dialogHeight", 0));
		assertEquals(0.3f, sent.getFloatExtra("opacity", 0), 0);
		assertEquals(12, new JSONObject(sent.getStringExtra("arguments")).getInt("kg"));
		assertTrue(sent.getBooleanExtra("isdialog", false));
		// Without 'animation-type' the dialog enters with fade_in_fast.
		assertEquals(R.anim.fade_in_fast, shadowOf(opener).getPendingTransitionEnterAnimationResourceId());

		// the opened window closes with its result, which reaches the opener's callback
		ServiceWindow dialog = Robolectric.buildActivity(ServiceWindow.class, sent).setup().get();
		call(dialog, "UMDialog.close", "{picked:'A3'}");
		assertTrue(dialog.isFinishing());
		// Robolectric does not pass the result on by itself, so the dialog's result code and
		// intent are handed to the opener here.
		shadowOf(opener).receiveResult(sent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		assertEquals("A3", opener.done.get(0).getString("picked"));
	}

	@Test
	public void otherViewIdOpensByActionAndMissingFeaturesAreTold() {
		ServiceWindow opener = ServiceWindow.start();
		// An id that is no registered view is used as an intent action, and 'animation-type'
		// bottom picks slide_in_bottom.
		call(opener, "UMDialog.showModalDialog", "{dialogId:'com.zenteza.tide.Person','animation-type':'bottom'}");
		Intent sent = shadowOf(opener).getNextStartedActivity();
		assertEquals("com.zenteza.tide.Person", sent.getAction());
		// With no features the width stays -1, and a toast reports the missing features or
		// arguments.
		assertEquals(-1, sent.getIntExtra("dialogWidth", 0));
		assertEquals(R.anim.slide_in_bottom, shadowOf(opener).getPendingTransitionEnterAnimationResourceId());
		assertEquals("json error  check features{} or arguments{}", ShadowToast.getTextOfLatestToast());

		call(opener, "UMJS.toast", "{msg:'已加入回收袋'}");
		assertEquals("已加入回收袋", ShadowToast.getTextOfLatestToast());
	}
}
