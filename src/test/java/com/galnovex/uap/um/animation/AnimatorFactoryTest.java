/*
 * Builds animators from JSON descriptions on one button and checks where each leaves it. setUp
 * puts a 100 by 40 button in a window, and run starts an animator and advances the main looper
 * past its end. The second test runs three animations one after another on the same button.
 */
package com.galnovex.uap.um.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.control.UMButton;
import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.third.ThirdControl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** AnimatorFactory: scale, alpha, translate and rotate animations described in JSON run on a control. */
@RunWith(RobolectricTestRunner.class)
public class AnimatorFactoryTest {
	private UMButton button;

	@Before
	public void setUp() {
		RecordingWindow win = Robolectric.buildActivity(RecordingWindow.class).setup().get();
		LinearLayout root = new LinearLayout(win);
		// createControl applies the semicolon-separated attributes to the control and returns it.
		button = (UMButton) ThirdControl.createControl(new UMButton(win), "width=100;height=40");
		root.addView(button);
		win.setContentView(root);
	}

	private void run(String json) throws Exception {
		Animator a = AnimatorFactory.getAnimator(new JSONObject(json), button);
		a.start();
		// 600 ms is longer than every duration used here (300 at most), so each animation has
		// finished before the asserts run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	@Test
	public void scaleSizesTheControlAndKeepsTheSizeAsItsProperties() throws Exception {
		run("{type:'scale',fromWidth:'100',toWidth:'200',fromHeight:'40',toHeight:'80',duration:300}");
		// The final pixel width comes from the same size conversion that attributes use, and the
		// property string stores it back in dp.
		int width = UMAttributeHelper.getLayoutParameter("200");
		assertEquals(width, button.getLayoutParams().width);
		assertTrue(button.getAllProperty(), button.getAllProperty().contains("width=" + UMAttributeHelper.px2dp(width)));
	}

	@Test
	public void alphaTranslateAndRotateMoveTheControl() throws Exception {
		run("{type:'alpha',fromAlpha:1,toAlpha:0.25,duration:200,style:'decelerate'}");
		assertEquals(0.25f, button.getAlpha(), 0.001);
		run("{type:'translate',fromX:'0',toX:'30',fromY:'0',toY:'10',duration:200}");
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
		// Translation is applied as left and top margins, not as view translation.
		assertEquals(UMAttributeHelper.getLayoutParameter("30"), lp.leftMargin);
		assertEquals(UMAttributeHelper.getLayoutParameter("10"), lp.topMargin);
		run("{type:'rotate',fromDegrees:0,toDegrees:90,pivotX:50,pivotY:20,duration:200}");
		assertEquals(90f, button.getRotation(), 0.001);
		assertEquals(50f, button.getPivotX(), 0.001);
		// An unknown type gives null instead of an animator.
		assertNull(AnimatorFactory.getAnimator(new JSONObject("{type:'spin'}"), button));
	}
}
