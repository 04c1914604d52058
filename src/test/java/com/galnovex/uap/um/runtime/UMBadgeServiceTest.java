/*
 * Checks UMBadgeService, which puts a UMBadgeView on a named control of a window; Win adds a way
 * to register control names in idmap, which is how targets are found. ShowBadge wraps the target
 * in a frame that takes its place and width in the original parent and puts the badge on top as
 * the frame's second child. Showing again reuses that badge and changes only what is given.
 * HideBadge makes the badge gone and drops it, so the next ShowBadge makes a new one. text is
 * required, and an unknown target changes nothing.
 */
package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.UMBadgeView;
import com.galnovex.uap.um.core.RecordingWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Badges (B5): ShowBadge marks a window's control with text, colours, size, position, image and margins; HideBadge takes it off. */
@RunWith(RobolectricTestRunner.class)
public class UMBadgeServiceTest {
	/** A window that names one control "cart". */
	public static class Win extends RecordingWindow {
		void name(String name, View v) {
			// idmap maps a control name to its view id.
			idmap.put(name, v.getId());
		}
	}

	private Win win;
	private LinearLayout root;
	private Button cart;

	@Before
	public void setUp() {
		win = Robolectric.buildActivity(Win.class).setup().get();
		root = new LinearLayout(win);
		cart = new Button(win);
		// A fixed id lets the name be registered in idmap.
		cart.setId(4711);
		root.addView(cart, new LinearLayout.LayoutParams(200, 80));
		win.setContentView(root);
		win.name("cart", cart);
	}

	@Test
	public void showBadgeMarksTheTargetAndHideBadgeTakesItOff() {
		UMBadgeService.ShowBadge(new UMEventArgs(win, "target", "cart", "text", "3", "bgcolor", "#00FF00",
				"textcolor", "#0000FF", "textsize", "10", "position", "bottomright", "margin-right", "4", "width", "30"));
		ViewGroup frame = (ViewGroup) cart.getParent();
		assertSame(root, frame.getParent());
		// The frame takes over the target's layout width, here 200.
		assertEquals(200, frame.getLayoutParams().width);
		UMBadgeView badge = (UMBadgeView) frame.getChildAt(1);
		assertEquals("3", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(Color.BLUE, badge.getCurrentTextColor());
		assertEquals(Color.GREEN, ((GradientDrawable) badge.getBackground()).getColor().getDefaultColor());
		// Sizes go through UMAttributeHelper.getSize, so the expected values are computed the same
		// way instead of being fixed pixel counts.
		assertEquals(UMAttributeHelper.getSize("30"), badge.getMinWidth());
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) badge.getLayoutParams();
		// Position bottomright becomes bottom and right gravity inside the frame.
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, lp.gravity);
		assertEquals(UMAttributeHelper.getSize("4"), lp.rightMargin);

		// shown again: the same badge with the new text, earlier settings kept; an image replaces the colour
		UMBadgeService.ShowBadge(new UMEventArgs(win, "target", "cart", "text", "12", "bgimg", "icon01"));
		assertSame(badge, frame.getChildAt(1));
		assertEquals("12", badge.getText().toString());
		assertEquals(Color.BLUE, badge.getCurrentTextColor());
		// bgimg replaces the coloured GradientDrawable with a bitmap, while the text colour from
		// the first call is kept.
		assertEquals(BitmapDrawable.class, badge.getBackground().getClass());

		UMBadgeService.HideBadge(new UMEventArgs(win, "target", "cart"));
		assertEquals(View.GONE, badge.getVisibility());
		UMBadgeService.ShowBadge(new UMEventArgs(win, "target", "cart", "text", "1"));
		// A hidden badge is not reused, so the next ShowBadge adds a new one.
		assertNotSame("a hidden badge is forgotten", badge, ((ViewGroup) cart.getParent()).getChildAt(1));
	}

	@Test
	public void unknownTargetShowsNothingAndTextIsRequired() {
		UMBadgeService.ShowBadge(new UMEventArgs(win, "target", "none", "text", "1"));
		// With an unknown target the button is not wrapped.
		assertSame(root, cart.getParent());
		UMBadgeService.HideBadge(new UMEventArgs(win, "target", "none"));
		try {
			// Without text an Error is expected; reaching the end of the method means none was
			// thrown.
			UMBadgeService.ShowBadge(new UMEventArgs(win, "target", "cart"));
		} catch (Error e) {
			assertEquals("必须配置参数 - text", e.getMessage());
			return;
		}
		throw new AssertionError("no text accepted");
	}
}
