/*
 * Tests for NativeWebHelper. The first test serves the same resource zip for every path and
 * registers a project from JSON with download set to true. It then checks that the callback
 * reports 1 with the appid, that the project is stored, that the start view is chosen, that a view
 * id maps to its project and that the unpacked file is found. The second test checks that a local
 * path that does not exist, and an unsupported scheme, both report -1 with a message.
 */
package com.galnovex.uap.um.core.nativeweb;

import static com.galnovex.uap.um.service.ServiceWindow.answer;
import static com.galnovex.uap.um.service.ServiceWindow.serve;
import static com.galnovex.uap.um.service.ServiceWindow.until;
import static com.galnovex.uap.um.service.ServiceWindow.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.galnovex.uap.um.service.ServiceWindow;
import com.galnovex.uap.um.util.SimpleCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A native-web project: registered from its JSON, its resources zip downloaded and unpacked. */
@RunWith(RobolectricTestRunner.class)
public class NativeWebHelperTest {

	@Test
	public void registerFetchesAndUnpacksTheResources() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(zip)) {
			z.putNextEntry(new ZipEntry("logo.png"));
			z.write(new byte[] { 9, 8 });
		}
		// The server answers every path with the zip, so the resource URL can be any path.
		HttpServer server = serve(ex -> answer(ex, 200, zip.toByteArray()));
		try {
			ServiceWindow w = ServiceWindow.start();
			NativeWebHelper.clearProject();
			String dsl = url(server, "/demo/main.xml");
			JSONObject json = new JSONObject("{appid:'demo',resource:'" + url(server, "/demo/res.zip")
					+ "',views:[{id:'list',controller:'/c/list.js',dsl:'x'},{id:'main',controller:'/c/main.js',dsl:'" + dsl + "'}],start:'main'}");
			final Object[] got = new Object[2];
			NativeWebProject p = NativeWebHelper.register(w, json, true, (what, value) -> {
				got[0] = what;
				got[1] = value;
			});
			// The callback runs once the download and unpacking are done, and the test waits for
			// it.
			until(() -> got[0] != null);
			assertEquals(1, got[0]);
			assertEquals("demo", got[1]);
			assertSame(p, NativeWebHelper.getProject("demo"));
			assertEquals(dsl, p.getView(NativeWebHelper.START).getDsl());
			// isNativeWebView returns the appid of the project that owns the view id.
			assertEquals("demo", NativeWebHelper.isNativeWebView("list"));

			NativeWebProject.PROJECT_NAME = "demo";
			NativeWebHelper.clearDrawableResource(w);
			// "images/logo.png" is looked up under the project's folder in files, where the zip
			// was unpacked.
			assertEquals(new File(w.getFilesDir(), "demo/logo.png"), NativeWebHelper.getFile(w, "images/logo.png"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void whatCannotBeFetchedIsToldToTheCallback() throws Exception {
		List<String> got = new ArrayList<String>();
		SimpleCallback cb = (what, value) -> got.add(what + " " + value);
		NativeWebHelper.get("/no/such/project.json", cb, false);
		NativeWebHelper.get("ftp://localhost/project.json", cb, false);
		// A local path that cannot be read reports -1 followed by the path and the I/O message.
		assertEquals("-1 /no/such/project.json (No such file or directory)", got.get(0));
		// An ftp URL is refused with -1 and an invalid-address message that quotes the URL.
		assertEquals("-1 无效的地址 - ftp://localhost/project.json", got.get(1));
	}
}
