/*
 * Covers the app's launch and its Home window. The splash must start nothing before 680 ms, and
 * then start an intent for com.zenteza.tide.Home. With its uaplauncher metadata removed, the
 * splash only shows a toast. Home, reached through AppStart.launch, must show its nav bar state
 * and a three-image flipper that advances by itself. It must also show sixteen labelled icon
 * buttons, with the home tab selected.
 */
package com.zenteza.tide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galnovex.uap.um.activity.WelcomeActivity;
import com.galnovex.uap.um.control.UMImageFlipper;
import com.galnovex.uap.um.core.UMActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A1 launch and A2 the Home window. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void launcherOpensHomeAfterTheSplash() throws Exception {
		WelcomeActivity welcome = (WelcomeActivity) AppStart.start(AppStart.launcher());
		// Nothing is started at 600 ms; 80 ms more, 680 ms in all, and the intent is there, so the
		// delay lies between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// peek leaves the queue as it is, unlike getNextStartedActivity below.
		assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals("com.zenteza.tide.Home", next.getAction());
		// Starting the intent through AppStart resolves its action from the manifest, which proves
		// that the action maps to Home.
		assertTrue(AppStart.start(next) instanceof Home);
	}

	@Test
	public void withoutLauncherMetaDataOnlyAToast() {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// Editing the installed package info in place removes the key before the splash is built
		// and reads it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
				.applicationInfo.metaData.remove("uaplauncher");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(680));
		// The expected toast text ends in a space and is matched exactly.
		assertEquals("No Start view found! ", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void homeShowsNavBarFlipperCategoriesAndToolBar() throws Exception {
		UMActivity home = AppStart.launch(AppStart.launcher());
		assertEquals(View.VISIBLE, home.getControl("dq").getVisibility());
		assertEquals(View.GONE, home.getControl("button1").getVisibility());
		assertEquals(View.GONE, home.getControl("tx").getVisibility());

		UMImageFlipper flipper = (UMImageFlipper) home.getControl("imageflipper0");
		assertEquals(3, flipper.getChildCount());
		assertEquals(0, flipper.getDisplayedChild());
		// At 4000 ms the flipper shows index 1. With one step every 4 s, 12100 ms in all gives
		// three steps, 1, 2 and back to 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertEquals(1, flipper.getDisplayedChild());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8100));
		assertEquals(0, flipper.getDisplayedChild());

		// Pairs of control id and expected label: twelve category buttons, then the four tool bar
		// tabs.
		String[][] rows = { { "wimagebutton0", "电视机" }, { "wimagebutton1", "电脑" }, { "wimagebutton2", "冰箱" },
				{ "imagebutton5", "洗衣机" }, { "wimagebutton3", "空调" }, { "wimagebutton4", "油烟机" },
				{ "wimagebutton5", "小电器" }, { "imagebutton6", "手机" }, { "wimagebutton6", "危险废物" },
				{ "wimagebutton7", "五金" }, { "wimagebutton8", "报废车辆" }, { "imagebutton7", "其他" },
				{ "imagebutton0", "首页" }, { "imagebutton1", "回收袋" }, { "imagebutton2", "周边" }, { "imagebutton3", "我的" } };
		for (String[] row : rows) {
			TextView button = (TextView) home.getControl(row[0]);
			assertEquals(row[1], button.getText().toString());
			// Index 1 of getCompoundDrawables is the top drawable, so each icon must sit above its
			// label.
			assertTrue(row[0] + " has its icon", button.getCompoundDrawables()[1] != null);
			// isShown also needs every ancestor to be visible.
			assertTrue(button.isShown());
		}
		assertTrue("the home tab is the current one", home.getControl("imagebutton0").isSelected());
	}
}
