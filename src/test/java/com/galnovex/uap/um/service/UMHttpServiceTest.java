/*
 * Drives UMHttpService and UMDownloadService against a fresh ServiceWindow and checks what reaches
 * its done list. Each test gets a loopback server whose handler records the request body and
 * answers 200 "saved" for /order only, and 404 with no body otherwise. A request is started, then
 * until waits for the callback count before anything is asserted. The server is stopped after
 * every test.
 */
package com.galnovex.uap.um.service;

import static com.galnovex.uap.um.service.ServiceWindow.answer;
import static com.galnovex.uap.um.service.ServiceWindow.serve;
import static com.galnovex.uap.um.service.ServiceWindow.until;
import static com.galnovex.uap.um.service.ServiceWindow.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Base64;

import com.galnovex.uap.um.base.UMEventArgs;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** B7 HTTP and download services: answers reach the window's callback. */
@RunWith(RobolectricTestRunner.class)
public class UMHttpServiceTest {
	private ServiceWindow w;
	private HttpServer server;
	/**
	 * Written on the server's thread and read by the test only after until returns.
	 */
	private String body;

	@Before
	public void open() throws Exception {
		w = ServiceWindow.start();
		server = serve(ex -> {
			body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Only the path is compared, so a query string would not change the answer.
			boolean known = ex.getRequestURI().getPath().equals("/order");
			answer(ex, known ? 200 : 404, known ? "saved".getBytes(StandardCharsets.UTF_8) : new byte[0]);
		});
	}

	@After
	public void close() {
		server.stop(0);
	}

	private UMEventArgs post(String path) {
		// The arguments are name and value pairs; data is added separately below.
		UMEventArgs args = new UMEventArgs(w, "url", url(server, path), "method", "post", "callback", "done");
		// JSON with a non-ASCII value; the test expects it to arrive as form fields such as n=2,
		// percent-encoded in UTF-8.
		args.put("data", "{\"name\":\"张三\",\"n\":2}");
		new UMHttpService().start(args);
		return args;
	}

	@Test
	public void postSendsItsDataAndHandsOnTheAnswer() throws Exception {
		// Opening a spinner before the request lets the test check that finishing the request
		// closes it.
		w.ShowSpinner("saving");
		post("/order");
		until(() -> w.done.size() == 1);
		// Comparing sets of decoded fields accepts the two fields in either order.
		assertEquals(new TreeSet<String>(Arrays.asList("name=张三", "n=2")),
				new TreeSet<String>(Arrays.asList(URLDecoder.decode(body, "UTF-8").split("&"))));
		assertEquals("saved", w.done.get(0).getString("result"));
		assertEquals("200", w.done.get(0).getString("statuscode"));
		assertFalse("the finished request closes the spinner", ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aFailedStatusReachesTheCallback() throws Exception {
		post("/nothing");
		until(() -> w.done.size() == 1);
		assertEquals("404", w.done.get(0).getString("statuscode"));
		// A 404 with no body gives an empty result, not a missing one.
		assertEquals("", w.done.get(0).getString("result"));

		// nothing listens at the address, for a GET and a POST
		HttpServer gone = serve(ex -> answer(ex, 200, new byte[0]));
		String dead = url(gone, "/order");
		// Stopping the server right after binding leaves an address whose connection attempt
		// fails.
		gone.stop(0);
		// No method is given here, which the comment above calls the GET case.
		new UMHttpService().start(new UMEventArgs(w, "url", dead, "callback", "done"));
		new UMHttpService().start(new UMEventArgs(w, "url", dead, "method", "post", "callback", "done"));
		until(() -> w.done.size() == 3);
		// Both failures report -1 as their status, so the order in which the two callbacks arrive
		// does not matter.
		assertEquals("-1", w.done.get(1).getString("statuscode"));
		assertEquals("-1", w.done.get(2).getString("statuscode"));
	}

	@Test
	public void downloadServiceWritesTheDecodedFile() throws Exception {
		UMEventArgs args = new UMEventArgs(w, "filename", "list", "filetype", "txt", "isneedopen", "false", "callback", "done");
		// execute runs on the test thread, so no wait is needed; the file content arrives
		// Base64-encoded in the "fields" member.
		new UMDownloadService(w, args).execute(new JSONObject().put("fields",
				Base64.encodeToString("cans 3".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
		// The callback has already run once execute returns.
		assertEquals(1, w.done.size());
		// The test expects the service to store the folder it used in args as filepath, and to
		// name the file filename, then ".", then filetype.
		File f = new File(args.getString("filepath"), "list.txt");
		assertEquals("cans 3", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
	}
}
