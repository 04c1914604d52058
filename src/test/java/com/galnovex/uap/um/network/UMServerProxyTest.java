/*
 * Runs UMServerProxy against a local HTTP server from ServiceWindow to check what goes on the
 * wire. The handler set up in open records each request's method, URI, decoded body and X-Device
 * header into seen. It answers /ma with a JSON body and anything else with a 404 and no body. The
 * proxy is a singleton: setHeaderData applies a header to every later request, and setRequestData
 * picks what the next start or startAsynchronous sends. start returns the body bytes, or null for
 * a failed status, while startAsynchronous reports to a callback.
 */
package com.galnovex.uap.um.network;

import static com.galnovex.uap.um.service.ServiceWindow.answer;
import static com.galnovex.uap.um.service.ServiceWindow.serve;
import static com.galnovex.uap.um.service.ServiceWindow.until;
import static com.galnovex.uap.um.service.ServiceWindow.url;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpResponse;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B7 UMServerProxy: the request goes out with its method, body, parameters and headers. */
@RunWith(RobolectricTestRunner.class)
public class UMServerProxyTest {
	private HttpServer server;
	/**
	 * Written on the server's handler thread and read on the test thread, hence volatile.
	 */
	private volatile String seen;

	@Before
	public void open() throws Exception {
		server = serve(ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The body is URL-decoded so that form-encoded post data can be compared as plain
			// text.
			seen = ex.getRequestMethod() + " " + ex.getRequestURI() + " " + URLDecoder.decode(body, "UTF-8") + " "
					+ ex.getRequestHeaders().getFirst("X-Device");
			boolean known = ex.getRequestURI().getPath().equals("/ma");
			answer(ex, known ? 200 : 404, known ? "{\"ok\":1}".getBytes(StandardCharsets.UTF_8) : new byte[0]);
		});
		// Set on the shared instance before each test, so every request, synchronous or not,
		// carries X-Device: pad.
		UMServerProxy.getInstance().setHeaderData(new UMHttpHeader(Collections.singletonMap("X-Device", "pad")));
	}

	@After
	public void close() {
		server.stop(0);
	}

	@Test
	public void postSendsItsBodyAndGetItsParameters() throws Exception {
		UMServerProxy proxy = UMServerProxy.getInstance();
		UMHttpRequest post = new UMHttpRequest(url(server, "/ma"), UMServerProxy.HttpMethod.POST);
		post.setPostdata("{\"tx\":\"bag\"}");
		proxy.setRequestData(post);
		assertEquals("{\"ok\":1}", new String(proxy.start(), StandardCharsets.UTF_8));
		// The post body goes out as a form field named postdata.
		assertEquals("POST /ma postdata={\"tx\":\"bag\"} pad", seen);

		UMHttpRequest get = new UMHttpRequest(url(server, "/ma"), UMServerProxy.HttpMethod.GET);
		get.setParams(Collections.singletonMap("q", "a b"));
		proxy.setRequestData(get);
		proxy.start();
		// GET parameters go into the query after ?& with the space form-encoded as +, and the
		// empty body leaves two spaces before the header.
		assertEquals("GET /ma?&q=a+b  pad", seen);
	}

	@Test
	public void aRequestOnAnotherThreadRunsOnItsOwn() throws Exception {
		// asked opens once the slow request reaches the server; answer holds that request until
		// the test releases it.
		CountDownLatch asked = new CountDownLatch(1);
		CountDownLatch answer = new CountDownLatch(1);
		HttpServer slow = serve(ex -> {
			asked.countDown();
			try {
				answer.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			answer(ex, 200, "late".getBytes(StandardCharsets.UTF_8));
		});
		UMServerProxy proxy = UMServerProxy.getInstance();
		proxy.setRequestData(new UMHttpRequest(url(slow, "/slow"), UMServerProxy.HttpMethod.POST));
		byte[][] got = new byte[1][];
		// A one-element array lets the lambda hand its result back to the test thread.
		Thread other = new Thread(() -> got[0] = proxy.start());
		other.start();
		// Waits until the slow request is in flight before the shared proxy is given a new
		// request.
		asked.await(10, TimeUnit.SECONDS);
		proxy.setRequestData(new UMHttpRequest(url(server, "/ma"), UMServerProxy.HttpMethod.GET));
		// The second request finishes while the first still waits, and the first, read after join,
		// still gets its own answer, so setting a new request does not touch one already started.
		assertEquals("{\"ok\":1}", new String(proxy.start(), StandardCharsets.UTF_8));
		answer.countDown();
		other.join();
		slow.stop(0);
		assertArrayEquals("late".getBytes(StandardCharsets.UTF_8), got[0]);
	}

	@Test
	public void aFailedStatusGivesNoDataAndReachesRequestErrorOnly() throws Exception {
		UMServerProxy.getInstance().setRequestData(new UMHttpRequest(url(server, "/none"), UMServerProxy.HttpMethod.GET));
		// A 404 makes start return null rather than the response body.
		assertNull(UMServerProxy.getInstance().start());

		List<String> calls = new ArrayList<String>();
		// Cleared so the wait loop below can tell when the background request reaches the server.
		seen = null;
		UMServerProxy.getInstance().startAsynchronous(new UMServerProxy.HttpConnectionCallback() {
			public void requestOK(byte[] response) {
				calls.add("ok");
			}

			public void requestError(HttpResponse error) {
				calls.add("error " + error.getStatusLine().getStatusCode());
			}
		});
		// a request set afterwards is the next call's
		UMServerProxy.getInstance().setRequestData(new UMHttpRequest(url(server, "/ma"), UMServerProxy.HttpMethod.GET));
		// the request goes out in the background, and the answer comes back through the calling thread's looper
		for (long end = System.currentTimeMillis() + 10000; seen == null && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
		}
		// A GET with no parameters still ends with ?, and the request sent is /none, not the one
		// set after startAsynchronous.
		assertEquals("GET /none?  pad", seen);
		// Only requestError receives the 404 response; requestOK is never called.
		until(() -> !calls.isEmpty());
		assertEquals(Arrays.asList("error 404"), calls);
	}
}
