/*
 * Gives the service tests a real Robolectric activity whose "done" callback collects each result,
 * plus helpers they combine. serve starts a loopback HTTP server, url builds the address a service
 * should call, and answer writes a status and body. until pumps the main looper so that results
 * posted from background threads are delivered. Tests read done only after until has seen it grow.
 */
package com.galnovex.uap.um.service;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Test-only window for the file and network services: a callback named "done" reaches actionDone, which keeps
 * its arguments. Also a loopback HTTP server and a wait that lets background work hand its results to the main
 * thread.
 */
public class ServiceWindow extends UMActivity {
	/**
	 * Grows by one per callback, so tests compare its size with the number of requests they have
	 * started.
	 */
	public final List<UMEventArgs> done = new ArrayList<UMEventArgs>();

	@Override
	public void onInit(Bundle savedInstanceState) {
	}

	public void actionDone(View sender, UMEventArgs args) {
		done.add(args);
	}

	public static ServiceWindow start() {
		// setup() drives create, start and resume, so the window is live and able to take
		// callbacks when it is returned.
		return Robolectric.buildActivity(ServiceWindow.class).setup().get();
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		// The deadline is checked only between polls, so a condition that turns true just after 10
		// s still fails.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Sleeping first gives background threads time to post; idle then runs everything
			// queued on the main looper, where callbacks land.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static HttpServer serve(HttpHandler handler) throws IOException {
		// Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", handler);
		server.start();
		return server;
	}

	public static String url(HttpServer server, String path) {
		// The port is read back from the bound server because it was only chosen at bind time.
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	public static void answer(HttpExchange ex, int code, byte[] body) throws IOException {
		// A length of -1 tells the server that no body follows, because 0 would start a chunked
		// body; writing the empty array is then harmless.
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		// Closing the body stream ends the exchange.
		os.close();
	}
}
