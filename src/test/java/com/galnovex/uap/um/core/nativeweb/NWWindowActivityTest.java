/*
 * Tests for native-web sub-apps. A local HTTP server serves the project files from an in-memory
 * map, and each test registers a project whose main view has a controller and a DSL page. The open
 * helper starts a window, sets values, simulates the controller page finishing, and waits until
 * the DSL page has built its controls or a toast has been shown. The tests cover opening a project
 * by URL or file, building and binding controls, routing events to controller scripts, a fetch
 * that fails, a modal dialog's result, and opening by view id.
 */
package com.galnovex.uap.um.core.nativeweb;

import static com.galnovex.uap.um.service.ServiceWindow.answer;
import static com.galnovex.uap.um.service.ServiceWindow.serve;
import static com.galnovex.uap.um.service.ServiceWindow.until;
import static com.galnovex.uap.um.service.ServiceWindow.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.runtime.UMDialog;
import com.galnovex.uap.um.runtime.UMView;
import com.galnovex.uap.um.service.ServiceWindow;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Native-web sub-apps: a project opened from a local server, its DSL page in NWWindowActivity, its dialog. */
@RunWith(RobolectricTestRunner.class)
public class NWWindowActivityTest {
	/**
	 * The assertions below read each tag by its first letter: C creates a control with a name,
	 * type and parent; M sets a property; B binds a control to a value; E wires an event to an
	 * action; A defines an action script. For example, the title label shows "Hello world". The
	 * price label's content holds a #{price} expression.
	 */
	static final String PAGE = "<C page XVerticalLayout> <M page width fill>"
			+ "<C title UMLabel page> <M title content Hello world>"
			+ "<C name UMLabel page> <B nameb name name>"
			+ "<C nick UMLabel page> <M nick bindfield name>"
			+ "<C price UMLabel page> <M price content #{price} yuan>"
			+ "<C logo UMImage page> <M logo src images/crate.png>"
			+ "<C save UMButton page> <E save onclick action:save_click>"
			+ "<A save_click this.save() language javascript>"
			+ "<E page onload action:main_onload> <A main_onload this.main_onload()>";

	/**
	 * Maps a request path to its body. The server answers 404 with an empty body for any path not
	 * present, so a test controls what exists by adding entries here.
	 */
	private final HashMap<String, byte[]> files = new HashMap<String, byte[]>();
	private HttpServer server;

	@Before
	public void serveTheProject() throws Exception {
		server = serve(ex -> {
			byte[] body = files.get(ex.getRequestURI().getPath());
			answer(ex, body == null ? 404 : 200, body == null ? new byte[0] : body);
		});
		files.put("/demo/main.dsl", PAGE.getBytes(StandardCharsets.UTF_8));
		// Projects are held by NativeWebHelper across tests, so the registry is cleared both
		// before and after each test.
		NativeWebHelper.clearProject();
	}

	@After
	public void stop() {
		server.stop(0);
		NativeWebHelper.clearProject();
		// UMActivity.MODEL is static. It is reset to 0 so that a mode set during one test does not
		// carry over into the next.
		UMActivity.MODEL = 0;
	}

	/**
	 * The project has two views: "main", with a controller and the DSL URL given, and "list", with
	 * an empty DSL. Its resource zip exists only once a test has put it into files.
	 */
	private JSONObject project(String dsl) throws Exception {
		return new JSONObject("{appid:'demo',resource:'" + url(server, "/demo/res.zip") + "',views:[{id:'main',"
				+ "controller:'/demo/mainController.js',dsl:'" + url(server, dsl) + "'},{id:'list',controller:'/l.js',dsl:''}]}");
	}

	/** NWWindowActivity on the page, its controller loaded and its DSL page fetched and run. */
	private NWWindowActivity open(Class<? extends NWWindowActivity> cls, Intent intent) throws Exception {
		NWWindowActivity w = Robolectric.buildActivity(cls, intent).setup().get();
		// Values are set before the controller page finishes, so the DSL binding and the onload
		// context can already see them.
		w.setValue("name", "Wang");
		w.setValue("price", "12");
		WebView page = (WebView) w.getContainer().getView();
		assertEquals("file:///demo/mainController.js", shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().onPageFinished(page, "file:///demo/mainController.js");
		// Stops waiting on either outcome. A failed fetch shows a toast instead of building the
		// page.
		until(() -> w.getControl("page") != null || ShadowToast.getLatestToast() != null);
		return w;
	}

	private NWWindowActivity openMain(String dsl) throws Exception {
		// Registers the project under "demo", then opens it by the appid and page extras.
		NativeWebHelper.addProject("demo", NativeWebProject.parseJSONObject(project(dsl)));
		Intent intent = new Intent().putExtra("appid", "demo").putExtra("page", "main");
		return open(NWWindowActivity.class, intent);
	}

	private static String lastScript(UMActivity w) {
		return shadowOf((WebView) w.getContainer().getView()).getLastLoadedUrl();
	}

	private static String text(UMActivity w, String name) {
		return ((TextView) w.getControl(name)).getText().toString();
	}

	@Test
	public void aProjectOpensFromALocalServer() throws Exception {
		files.put("/demo/project.json", project("/demo/main.dsl").toString().getBytes(StandardCharsets.UTF_8));
		ServiceWindow w = ServiceWindow.start();
		Object[] got = new Object[2];
		// resources that fail to download are told, and fetched again on the next open
		NWWindowActivity.openPage(w, url(server, "/demo/project.json") + "#list", (what, value) -> got[0] = what);
		until(() -> got[0] != null);
		assertEquals(-1, got[0]);
		got[0] = null;
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(zip)) {
			z.putNextEntry(new ZipEntry("Logo.PNG"));
			z.write(new byte[] { 1 });
		}
		files.put("/demo/res.zip", zip.toByteArray());
		// With the zip now served, the same call reports 1. It starts NWWindowActivity on the page
		// named after the "#", here "list".
		NWWindowActivity.openPage(w, url(server, "/demo/project.json") + "#list", (what, value) -> {
			got[0] = what;
			got[1] = value;
		});
		until(() -> got[0] != null);
		assertEquals(1, got[0]);
		Intent sent = shadowOf(w).getNextStartedActivity();
		assertEquals(NWWindowActivity.class.getName(), sent.getComponent().getClassName());
		assertEquals("demo", sent.getStringExtra("appid"));
		assertEquals("list", sent.getStringExtra("page"));
		// resources unpacked under files/demo; asked for in lower case they are found whatever their case
		NativeWebProject.PROJECT_NAME = "demo";
		NativeWebHelper.clearDrawableResource(w);
		// A lower-case "images/logo.png" finds the unpacked Logo.PNG at files/demo/Logo.PNG.
		assertEquals(new File(w.getFilesDir(), "demo/Logo.PNG"), NativeWebHelper.getFile(w, "images/logo.png"));

		// from a file path, a project without resources opens its start page at once
		File local = new File(w.getFilesDir(), "local.json");
		Files.write(local.toPath(), "{appid:'local',views:[{id:'first',controller:'/f.js',dsl:'x'}]}".getBytes());
		// This project has no resource and the callback is null. It starts its START page at once
		// instead of downloading first.
		NWWindowActivity.openPage(w, local.getPath(), null);
		sent = shadowOf(w).getNextStartedActivity();
		assertEquals("local", sent.getStringExtra("appid"));
		assertEquals(NativeWebHelper.START, sent.getStringExtra("page"));
	}

	@Test
	public void theDslPageBuildsItsControlsAndBindsThem() throws Exception {
		File crate = new File(RuntimeEnvironment.getApplication().getFilesDir(), "demo/crate.png");
		crate.getParentFile().mkdirs();
		try (FileOutputStream os = new FileOutputStream(crate)) {
			// A 3x2 PNG at files/demo/crate.png, so the logo's "images/crate.png" can be told
			// apart by its width of 3.
			Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		NWWindowActivity w = openMain("/demo/main.dsl");
		assertEquals("Hello world", text(w, "title"));
		// the image comes from the project's unpacked resources
		assertEquals(3, ((BitmapDrawable) ((ImageView) w.getControl("logo")).getDrawable()).getBitmap().getWidth());
		assertEquals("Wang", text(w, "name"));
		assertEquals("Wang", text(w, "nick"));
		w.dataBinding();
		// The "#{price} yuan" content becomes "12 yuan" after dataBinding runs with price set to
		// 12.
		assertEquals("12 yuan", text(w, "price"));
		// the page's onload ran its action in the page's controller
		assertTrue(lastScript(w), lastScript(w).startsWith(
				"javascript:$router.eval(\"demo.mainController\",\"this.main_onload()\",{\"name\":\"Wang\""));
		assertTrue(lastScript(w).contains(",\"page\",{"));
	}

	@Test
	public void anEventOfTheDslReachesItsAction() throws Exception {
		NWWindowActivity w = openMain("/demo/main.dsl");
		w.getControl("save").performClick();
		String script = lastScript(w);
		// A click runs the action's script in the same controller. The action's extra attributes,
		// here language, are passed as the last argument.
		assertTrue(script, script.startsWith("javascript:$router.eval(\"demo.mainController\",\"this.save()\","));
		assertTrue(script, script.endsWith(",\"save\",{\"language\":\"javascript\"})"));

		w.run("action:nothing", UMEventArgs.obtain(w));
		// An action name that is not defined gives a toast naming it.
		assertEquals("没有找到action - nothing", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPageThatCannotBeFetchedIsToldAndNotBuilt() throws Exception {
		NWWindowActivity w = openMain("/demo/missing.dsl");
		// The server's 404 comes back as a status-code toast, and no control is built.
		assertEquals("umstatuscode:404", ShadowToast.getTextOfLatestToast());
		assertEquals(null, w.getControl("page"));
	}

	@Test
	public void theDialogReturnsItsResult() throws Exception {
		NativeWebHelper.addProject("demo", NativeWebProject.parseJSONObject(project("/demo/main.dsl")));
		ActivityController<RecordingWindow> back = Robolectric.buildActivity(RecordingWindow.class).setup();
		RecordingWindow opener = back.get();
		UMEventArgs args = new UMEventArgs(opener, "dialogId", "main", "callback", "action:done");
		// features sizes the dialog window. arguments become values inside the dialog.
		args.put("features", "{dialogWidth:'200px',dialogHeight:'100px',opacity:'0.3'}");
		args.put("arguments", "{pick:'a'}");
		UMDialog.showModalDialog(args);
		IntentForResult sent = shadowOf(opener).getNextStartedActivityForResult();
		assertEquals(NWDialogActivity.class.getName(), sent.intent.getComponent().getClassName());

		NWWindowActivity dialog = open(NWDialogActivity.class, sent.intent);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// dialogWidth 200px gives a width of 200, dialogHeight 100px a height of 100, and opacity
		// 0.3 a dim amount of 0.3.
		assertEquals(200, lp.width);
		assertEquals(100, lp.height);
		assertEquals(0.3f, lp.dimAmount, 0.001f);
		assertEquals("a", dialog.getValue("pick"));
		assertEquals("Hello world", text(dialog, "title"));

		UMDialog.close(new UMEventArgs(dialog, "picked", "3"));
		assertTrue(dialog.isFinishing());
		// Deliver the dialog's result code and intent back to the opener. Its callback action:done
		// then receives picked as 3 and resultcode as 15.
		shadowOf(opener).receiveResult(sent.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		assertEquals(1, opener.done.size());
		assertEquals("3", opener.done.get(0).getString("picked"));
		assertEquals("15", opener.done.get(0).getString("resultcode"));
		// the opener back in front leaves native-web mode: its assetpath is its own again
		back.pause().resume();
		assertEquals("file:///android_asset", opener.parseExpr("#{element.assetpath}"));
	}

	@Test
	public void openingANativeWebViewIdStartsItsPage() throws Exception {
		NativeWebHelper.addProject("demo", NativeWebProject.parseJSONObject(project("/demo/main.dsl")));
		RecordingWindow w = Robolectric.buildActivity(RecordingWindow.class).setup().get();
		// "list" belongs to the registered demo project, so opening it starts NWWindowActivity.
		// Other args such as "who" travel as extras.
		UMView.open(new UMEventArgs(w, "viewid", "list", "iskeep", "true", "who", "me"));
		Intent sent = shadowOf(w).getNextStartedActivity();
		assertEquals(NWWindowActivity.class.getName(), sent.getComponent().getClassName());
		assertEquals("demo", sent.getStringExtra("appid"));
		assertEquals("list", sent.getStringExtra("page"));
		assertEquals("me", sent.getStringExtra("who"));
	}
}
