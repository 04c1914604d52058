/*
 * Checks how attribute strings set sizes, margins, padding, colours, visibility, alignment, events
 * and bindings on controls added to a test window. Sizes come in three forms: px as given, dp
 * times density, and bare numbers scaled from a 320-wide design to the screen width. A bad size,
 * or an attribute without a value, throws Error with the message shown.
 */
package com.galnovex.uap.um.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.binder.PropertyBinder;
import com.galnovex.uap.um.control.UMLabel;
import com.galnovex.uap.um.control.UMTextArea;
import com.galnovex.uap.um.control.UMTextbox;
import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.core.TestWindow;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.XDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UMAttributeHelperTest {
	private TestWindow w;

	@Before
	public void setUp() {
		w = Robolectric.buildActivity(TestWindow.class).setup().get();
	}

	@Test
	public void sizesWeightsMarginsAndPadding() {
		float density = ApplicationContext.getDensity();
		assertTrue(density > 0);
		View v = w.add("panel", new XVerticalLayout(w), "width", "fill", "height", "wrap", "weight", "2",
				"margin-left", "10dp", "padding", "3px", "padding-top", "6px");
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, lp.height);
		assertEquals(2f, lp.weight, 0f);
		// dp rounds to the nearest pixel: 10dp at density 1.5 gives (int)(15 + 0.5) = 15.
		assertEquals((int) (10 * density + 0.5f), lp.leftMargin);
		// padding sets all four sides to 3, and the later padding-top overrides the top.
		assertEquals(6, v.getPaddingTop());
		assertEquals(3, v.getPaddingLeft());
		ThirdControl.createControl(v, "height=5px;width=44");
		assertEquals(5, v.getLayoutParams().height);
		int screen = w.getWindowManager().getDefaultDisplay().getWidth();
		// A bare 44 scales by screen/320: on a 480-pixel screen, (int)(66 + 0.5) = 66.
		assertEquals((int) (44f * screen / 320 + 0.5f), v.getLayoutParams().width);
		View m = ThirdControl.createControl(new UMLabel(w), "top=6px;margin-left=12;width=fill;height=50");
		ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) m.getLayoutParams();
		assertEquals((int) (12f * screen / 320 + 0.5f), mp.leftMargin);
		assertEquals(6, mp.topMargin);
		// An empty size is 0, not an error.
		assertEquals(0, UMAttributeHelper.getSize(""));
		try {
			UMAttributeHelper.getSize("12abc");
			fail("a bad size is an error");
		} catch (Error e) {
			assertEquals("无效的尺寸数字 - 12abc", e.getMessage());
		}
		try {
			ThirdControl.createControl(v, "width=4;height");
			fail("an attribute without a value is an error");
		} catch (Error e) {
			assertTrue(e.getMessage().startsWith("格式异常 - height"));
		}
	}

	@Test
	public void designSizesFollowTheScreenWhateverItsDensity() {
		// Measured at the default mdpi before switching, to compare across densities.
		int design = UMAttributeHelper.getSize("160");
		RuntimeEnvironment.setQualifiers("xhdpi");
		// reset after setQualifiers so the context reads the new density, and again in finally so
		// later tests get mdpi back.
		ApplicationContext.reset(RuntimeEnvironment.getApplication());
		try {
			assertEquals(2f, ApplicationContext.getDensity(), 0f);
			// A bare number follows the screen, not the density, so it is unchanged at xhdpi;
			// 160xdp is half of getScreenWidth.
			assertEquals(design, UMAttributeHelper.getSize("160"));
			assertEquals((int) (ApplicationContext.getScreenWidth() / 2), UMAttributeHelper.getSize("160xdp"));
		} finally {
			RuntimeEnvironment.setQualifiers("mdpi");
			ApplicationContext.reset(RuntimeEnvironment.getApplication());
		}
	}

	@Test
	public void coloursDisplayAndBadValues() {
		UMLabel l = w.add("l", new UMLabel(w), "color", "#ff0000", "background", "#00ff00", "opacity", "half");
		assertEquals(0xFFFF0000, l.getCurrentTextColor());
		assertEquals("#ff0000", l.getProperty("color"));
		assertTrue(l.getBackground() instanceof XDrawable);
		// An invalid opacity such as half leaves alpha at 1.
		assertEquals(1f, l.getAlpha(), 0f);
		l.setProperty("color", "red-ish");
		// An unparsable colour leaves the text colour at 0.
		assertEquals(0, l.getCurrentTextColor());
		l.setProperty("visible", "false");
		assertEquals(View.INVISIBLE, l.getVisibility());
		l.setProperty("display", "none");
		assertEquals(View.GONE, l.getVisibility());
		assertEquals("none", l.getProperty("display"));
		l.setProperty("display", "block");
		assertEquals(View.VISIBLE, l.getVisibility());
		// display matches none exactly, so None leaves the label visible.
		l.setProperty("display", "None");
		assertEquals(View.VISIBLE, l.getVisibility());
	}

	@Test
	public void alignmentEventsAndBindings() throws Exception {
		UMTextbox box = w.add("box", new UMTextbox(w), "halign", "right", "onclick", "action:done");
		UMTextArea area = w.add("area", new UMTextArea(w), "halign", "right");
		// Right alignment keeps a single-line box centred vertically and puts a text area's text
		// at the top.
		assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, box.getGravity());
		assertEquals(Gravity.RIGHT | Gravity.TOP, area.getGravity());
		box.performClick();
		// onclick action:done records one call in the window's done list.
		assertEquals(1, w.done.size());
		box.setProperty("KeyBoardOffset", "40");
		assertTrue(box.requestFocus());

		UMLabel l = w.add("l", new UMLabel(w), "bindfield", "a", "display", "#{shown}", "content", "#{a}!");
		int properties = 0;
		for (Object b : w.values()) {
			properties += b instanceof PropertyBinder ? 1 : 0;
		}
		// Two of the window's values are PropertyBinders once the label's #{...} attributes are
		// added.
		assertEquals(2, properties);
		// Setting the context JSON updates the bound attributes: shown none hides the label, and a
		// set to x makes the content x!.
		w.setUMContext("{\"a\":\"x\",\"shown\":\"none\"}");
		assertEquals(View.GONE, l.getVisibility());
		assertEquals("x!", l.getText().toString());
	}
}
