/*
 * waitForDebug reads host and port from the application settings, greets the server on a worker
 * thread and blocks its caller until that thread ends; isDebug then tells whether the server
 * answered.
 */
package com.galnovex.uap.um.core;

import android.util.Log;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.common.Common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Connects a window started in debug mode to the debug server named by the application settings
 * "debughost" and "debugport". While one answered, scripts run through $router.debug.
 */
public class UMPDebugClient {
	private static final int TIMEOUT = 3000;
	/**
	 * Volatile, as the worker thread writes it and other threads read it.
	 */
	private static volatile boolean sDebug = false;

	/**
	 * Blocks until the debug server answers its greeting, or the connection fails. The network
	 * work runs on its own thread, as Android forbids it on the main thread.
	 */
	public static void waitForDebug() {
		ApplicationContext app = ApplicationContext.getCurrent(null);
		final String host = app.getValue("debughost");
		final String port = app.getValue("debugport");
		final String greeting = "debug " + app.getPackageName() + "\n";
		// Reset before each attempt, so a missing setting or a failed greeting leaves debug mode
		// off.
		sDebug = false;
		if (Common.isEmpty(host) || Common.isEmpty(port)) {
			return;
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				sDebug = greet(host, Integer.parseInt(port.trim()), greeting);
			}
		});
		t.start();
		try {
			// The connect and the reply may each wait up to 3000 ms, and the caller blocks through
			// both.
			t.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static boolean greet(String host, int port, String greeting) {
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(host, port), TIMEOUT);
			s.setSoTimeout(TIMEOUT);
			OutputStream os = s.getOutputStream();
			os.write(greeting.getBytes("UTF-8"));
			os.flush();
			// Any line back, even an empty one, counts as an answer; the server closing without
			// sending gives null and so false, and a read timeout lands in the catch.
			return new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine() != null;
		} catch (Exception e) {
			Log.w("UMPDebugClient", "debug server not reached - " + e.getMessage());
			return false;
		} finally {
			try {
				s.close();
			} catch (Exception e) {
				// nothing more to close
			}
		}
	}

	public static boolean isDebug() {
		return sDebug;
	}
}
