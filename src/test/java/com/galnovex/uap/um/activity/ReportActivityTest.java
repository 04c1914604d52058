/*
 * Starts the report activity with a msg extra, checks the text it shows, then clicks its button
 * and checks the mail intent it starts.
 */
package com.galnovex.uap.um.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The report window: it shows its msg and its button sends that text as a report e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

	@Test
	public void showsTheMessageAndMailsIt() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
				.putExtra("msg", "NullPointerException at Home.onload");
		// resolveActivity returns null unless the manifest declares the activity.
		assertNotNull("declared in the manifest", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(start, 0));
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class, start).setup().get();
		// The view tree is read by position: the content view's first child holds a ScrollView
		// with the text as its first child and the button as its second.
		ViewGroup main = (ViewGroup) ((ViewGroup) report.findViewById(android.R.id.content)).getChildAt(0);
		TextView shown = (TextView) ((ScrollView) main.getChildAt(0)).getChildAt(0);
		assertEquals("NullPointerException at Home.onload", shown.getText().toString());

		((Button) main.getChildAt(1)).performClick();
		// Robolectric records started intents; the click starts a chooser that wraps an
		// ACTION_SEND with the report subject and msg as its text.
		Intent chooser = shadowOf(report).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("报告异常", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("NullPointerException at Home.onload", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
