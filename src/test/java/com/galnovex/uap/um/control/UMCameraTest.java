/*
 * Checks a photo's round trip. Clicking UMCameraBtn starts UMCameraActivity, a touch on its
 * UMCamera preview writes a timestamped JPEG, and the path comes back as the button's value and is
 * then collected into the window's bound field. Robolectric's camera shadow plays the device, and
 * BusyCamera replaces it where opening must fail. Each test sets the storage state before
 * shooting.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.third.ThirdControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Camera (C): the button opens the camera window, a touch saves a JPEG, its path comes back. Robolectric's camera shadow is the device. */
@RunWith(RobolectricTestRunner.class)
public class UMCameraTest {
	private RecordingWindow win;
	private UMCameraBtn btn;

	/** A camera that another client holds: it does not open. */
	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Before
	public void setUp() {
		// The file name is static on UMCamera, so it is reset to keep a path from an earlier test
		// out of this one.
		UMCamera.setJpgfileStr(null);
		win = Robolectric.buildActivity(RecordingWindow.class).setup().get();
		btn = (UMCameraBtn) ThirdControl.createControl(new UMCameraBtn(win), "bindfield=photo");
	}

	/** Opens the camera window the button started, touches its preview and returns it. */
	private UMCamera shoot() {
		btn.performClick();
		Intent started = shadowOf(win).getNextStartedActivity();
		assertEquals(UMCameraActivity.class.getName(), started.getComponent().getClassName());
		UMCameraActivity cameraWindow = Robolectric.buildActivity(UMCameraActivity.class, started).setup().get();
		// The camera window's layout is the first child of its content view, and the preview is
		// that layout's first child.
		ViewGroup layout = (ViewGroup) ((ViewGroup) cameraWindow.findViewById(android.R.id.content)).getChildAt(0);
		UMCamera cam = (UMCamera) layout.getChildAt(0);
		// Robolectric makes no real surface, so the callback that opens the camera is called by
		// hand.
		cam.surfaceCreated(cam.getHolder());
		cam.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		cameraWindow.finish();
		return cam;
	}

	@Test
	public void photoPathReachesButtonAndBinder() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UMCamera cam = shoot();
		String path = btn.getProperty("value");
		// The name is IMG_ followed by eight date digits and six time digits, under a UMCamera
		// directory.
		assertTrue(path, path.matches(".*/UMCamera/IMG_\\d{8}_\\d{6}\\.jpg"));
		assertTrue(new File(path).delete());
		// the rest of the touch takes no more pictures
		cam.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 30, 0));
		cam.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 30, 0));
		// The directory is still empty after the first file was deleted, so only the press took a
		// picture.
		assertEquals(0, new File(path).getParentFile().list().length);
		// The value reaches the context only when the window collects.
		win.dataCollect();
		assertEquals(path, win.getUMContext().getString("photo"));
	}

	@Test
	public void noStorageCardTakesNoPicture() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		shoot();
		assertNull(btn.getProperty("value"));
		assertEquals("系统未检测到存储卡，请安装后再进行拍照！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void aCameraThatDoesNotOpenTakesNoPicture() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UMCamera cam = shoot();
		// The later surface callbacks must run without error when the camera never opened.
		cam.surfaceChanged(cam.getHolder(), 0, 320, 480);
		cam.surfaceDestroyed(cam.getHolder());
		assertNull(btn.getProperty("value"));
	}
}
