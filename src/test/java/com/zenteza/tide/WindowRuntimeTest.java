/*
 * Each test gets a freshly launched Home window and drives it as a user or the page would. Clicks
 * on category buttons start other windows with extras, and clicks on script buttons, run calls,
 * window results and window events reach the page as javascript:$router.eval URLs. lastScript
 * reads the WebView shadow's last loaded URL and splits it into the function, the sender and two
 * JSON arguments, so every check goes through what the page would receive. One test switches to
 * debug mode against a local socket and resets the settings it changed afterwards.
 */
package com.zenteza.tide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.galnovex.uap.um.activity.WelcomeActivity;
import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.DebugMgr;
import com.galnovex.uap.um.core.UMPDebugClient;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.UMWindowActivity;
import com.galnovex.uap.um.runtime.UMView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** A3 category actions, A4 script actions, A8 window events, on the running Home window. */
@RunWith(RobolectricTestRunner.class)
public class WindowRuntimeTest {
	/**
	 * Reassigned by the debug test to the window it relaunches, so lastScript reads that window's
	 * page.
	 */
	private UMWindowActivity home;

	@Before
	public void startHome() throws Exception {
		// A new launch per test keeps state from earlier tests out, such as a finishing window or
		// events set with setEvent.
		home = (UMWindowActivity) AppStart.launch(AppStart.launcher());
	}

	/** The script call the window sent last: the function, the sender and the event. */
	private JSONObject[] lastScript(String fn, String sender) throws Exception {
		// The URL has the form
		// javascript:$router.eval("controller","fn",{first},"sender",{second}). The head up to
		// fn's trailing comma and the closing ")" are stripped, and the rest is split at
		// ,"sender",.
		WebView page = (WebView) home.getContainer().getView();
		String url = shadowOf(page).getLastLoadedUrl();
		String head = "javascript:$router.eval(\"com.zenteza.tide.HomeController\",\"" + fn + "\",";
		assertTrue(url, url.startsWith(head) && url.endsWith(")"));
		String rest = url.substring(head.length(), url.length() - 1);
		// For sender "dq" this finds ,"dq", (6 characters, that is sender length + 4), and the
		// second object starts right after it. An empty sender searches for ,"",. Requiring s > 0
		// ensures a first object precedes it.
		int s = rest.indexOf(",\"" + sender + "\",");
		assertTrue(url, s > 0);
		// Index 0 holds the first object (it carries "parameter" for clicked actions); index 1
		// holds the event arguments.
		return new JSONObject[] { new JSONObject(rest.substring(0, s)), new JSONObject(rest.substring(s + sender.length() + 4)) };
	}

	@Test
	public void categoryButtonsOpenTheirWindowWithTheirCategory() {
		// A category button starts the Flwindow action and passes its category as the
		// invclass_name extra.
		home.getControl("wimagebutton2").performClick();
		Intent sent = shadowOf(home).getNextStartedActivity();
		assertEquals("com.zenteza.tide.Flwindow", sent.getAction());
		assertEquals("冰箱", sent.getStringExtra("invclass_name"));
		assertFalse("iskeep keeps Home open", home.isFinishing());

		// This button opens a different window and uses a different extra key, rc_name, for its
		// category.
		home.getControl("imagebutton7").performClick();
		sent = shadowOf(home).getNextStartedActivity();
		assertEquals("com.zenteza.tide.Syflwin", sent.getAction());
		assertEquals("其他类", sent.getStringExtra("rc_name"));
	}

	@Test
	public void scriptActionsReachThePageScript() throws Exception {
		// Before any click, the last script is the view page's onload, sent during launch.
		assertEquals("javascript", lastScript("this.viewPage0_onload()", "viewPage0")[1].getString("language"));
		home.getControl("imagebutton1").performClick();
		JSONObject[] sent = lastScript("this.imagebutton1_onclick()", "imagebutton1");
		assertEquals("javascript", sent[1].getString("language"));
		// The action's language reaches the page twice: in the event arguments and in the first
		// object's "parameter".
		assertEquals("javascript", sent[0].getJSONObject("parameter").getString("language"));

		// The argument 'a1' is not kept in the function text. The page gets "save()" with sender
		// dq, and "a1" arrives as the event argument "param".
		home.run("save('a1')", UMEventArgs.obtain(home), home.getControl("dq"));
		assertEquals("a1", lastScript("save()", "dq")[1].getString("param"));
		// called from another thread (the page's bridge), the call waits for the main thread
		Thread bridge = new Thread(() -> home.run("later()", UMEventArgs.obtain(home)));
		// run is called off the main thread here. After join, the last script is still save(), so
		// the call was queued rather than sent. Only idling the main looper sends later(), with an
		// empty sender.
		bridge.start();
		bridge.join();
		assertEquals("a1", lastScript("save()", "dq")[1].getString("param"));
		shadowOf(Looper.getMainLooper()).idle();
		lastScript("later()", "");
	}

	@Test
	public void aWindowOpenedWithACallbackHandsItsResultBack() throws Exception {
		// The arguments are key/value pairs. With a callback, the window is started for a result,
		// and the callback later gets the result's extras.
		UMEventArgs args = new UMEventArgs(home, "viewid", "com.zenteza.tide.Person", "iskeep", "true", "callback", "this.picked()");
		UMView.open(args);
		Intent sent = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals("com.zenteza.tide.Person", sent.getAction());
		// The shadow delivers the result as the started window would on closing. Its "addr" extra
		// then shows up in the callback's event arguments.
		shadowOf(home).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra("addr", "north gate"));
		assertEquals("north gate", lastScript("this.picked()", "")[1].getString("addr"));
	}

	@Test
	public void inDebugModeScriptsGoThroughTheDebugRouter() throws Exception {
		ApplicationContext app = ApplicationContext.getCurrent(home);
		// Port 0 takes any free port, with a backlog of 1, on loopback only. The window is pointed
		// at it through debughost and debugport before the relaunch.
		try (ServerSocket debugServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			app.setValue("debughost", "localhost");
			app.setValue("debugport", "" + debugServer.getLocalPort());
			// Answers one read with a line "ok". The join below waits for this exchange, so
			// isDebug is checked only after it has happened.
			Thread answer = new Thread(() -> {
				try (Socket s = debugServer.accept()) {
					s.getInputStream().read();
					s.getOutputStream().write("ok\n".getBytes());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			answer.start();
			// The sys_debug data on the launch intent switches the relaunched window into debug
			// mode.
			home = (UMWindowActivity) AppStart.launch(new Intent(home, WelcomeActivity.class).setData(Uri.parse("sys_debug")));
			answer.join();
			assertTrue(UMPDebugClient.isDebug());
			home.getControl("imagebutton3").performClick();
			String url = shadowOf((WebView) home.getContainer().getView()).getLastLoadedUrl();
			// In debug mode the page gets $router.debug with an id instead of the script itself.
			assertTrue(url, url.startsWith("javascript:$router.debug(\"com.zenteza.tide.HomeController\",\"this.imagebutton3_onclick()\""));
			// The id is cut from the last {"id":"..."} object in the URL. Under that id DebugMgr
			// holds the $router.eval call that normal mode would have sent.
			String id = url.substring(url.lastIndexOf("{\"id\":\"") + 7, url.lastIndexOf("\"}"));
			assertTrue(DebugMgr.getInstance().get(id).getString("js").startsWith("$router.eval("));
		} finally {
			// Resets the values this test set, so tests that run later in the same process do not
			// start in debug mode.
			app.setValue("sys_debug", "false");
			app.setValue("debughost", "");
			UMPDebugClient.waitForDebug();
		}
	}

	@Test
	public void backKeyShakeOrientationAndFlingReachTheirScripts() throws Exception {
		// With back_status "true", a full down-and-up back press shows a confirmation dialog
		// instead of closing the window.
		home.setBack_status("true");
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗", shadowOf(exit).getMessage());
		assertFalse("the window waits for the answer", home.isFinishing());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The looper is idled so that work posted by the button's handler runs before isFinishing
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());

		// With back_status "false" and an onkeydown script, onKeyDown consumes the key (returns
		// true) and hands its keyCode to the script.
		home.setBack_status("false");
		home.setEvent("onkeydown", "this.back()");
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(KeyEvent.KEYCODE_BACK, lastScript("this.back()", "")[1].getInt("keyCode"));

		SensorManager sensors = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
		// The shadow SensorManager has no accelerometer until one is added. A 20 m/s² reading on x
		// is strong enough here to reach the onSensorChanged script.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		home.setEvent("onSensorChanged", "this.shaken()");
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 20, 0, 0 }).build());
		lastScript("this.shaken()", "");

		home.setEvent("onorientationchange", "this.turned()");
		// The current configuration is copied with only the orientation changed, and delivered
		// directly. The script gets "landscape".
		Configuration c = new Configuration(home.getResources().getConfiguration());
		c.orientation = Configuration.ORIENTATION_LANDSCAPE;
		home.onConfigurationChanged(c);
		assertEquals("landscape", lastScript("this.turned()", "")[1].getString("orientation"));

		home.setEvent("onFling", "this.flung()");
		// The finger moves from x 300 to 100 in 20 ms, a fast leftward swipe, so the fling's
		// velocityX is negative.
		long t = SystemClock.uptimeMillis();
		home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 200, 0));
		assertTrue(lastScript("this.flung()", "")[1].getDouble("velocityX") < 0);
	}
}
