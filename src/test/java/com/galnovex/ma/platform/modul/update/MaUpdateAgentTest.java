/*
 * Runs the update agent's version check against a stub HTTP server and records which listener
 * callback fires and with what. Each test starts a fresh server, points the app's meta-data at it
 * and stops it afterwards, so changes to the server stay within one test.
 */
package com.galnovex.ma.platform.modul.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galnovex.ma.platform.server.stub.UpdateServerStub;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

/** The update check against the stub update server on loopback; the app's version is 1.0 (manifest). */
@RunWith(RobolectricTestRunner.class)
public class MaUpdateAgentTest {
	private HttpServer server;
	private Application app;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		server = UpdateServerStub.start(0, Paths.get(UpdateServerStub.DATA));
		app = RuntimeEnvironment.getApplication();
		setServer("http://localhost:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void setServer(String url) {
		// The tests redirect the agent by rewriting the maupdateserver meta-data entry.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("maupdateserver", url);
	}

	/** Runs checkVersion for appKey and returns what the listener was told. */
	private Object[] check(String appKey) throws InterruptedException {
		// An array holder lets the anonymous listener store a result that this method can read.
		final Object[][] told = new Object[1][];
		MaUpdateAgent.setAppKey(appKey);
		MaUpdateAgent.setListener(new MaUpdateAgentListener() {
			public void onSuccess(String versionName, String info, String url) {
				told[0] = new Object[] { versionName, info, url };
			}

			public void onFailure(int code, String msg, Throwable error) {
				told[0] = new Object[] { code, msg };
			}
		});
		MaUpdateAgent.checkVersion(app);
		// Polls up to 500 times, 10 ms apart (about 5 seconds), idling the main looper so
		// callbacks posted there run; returns null if no callback came.
		for (int i = 0; i < 500 && told[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return told[0];
	}

	@Test
	public void newerVersionIsReported() throws Exception {
		assertArrayEquals(new Object[] { "1.10", "订单列表支持下拉刷新", "http://updates.example:10001/apk/tide-1.10.apk" },
				check("tide"));
	}

	@Test
	public void sameVersionIsUpToDate() throws Exception {
		// An app that is already up to date is reported through onFailure with code 200.
		assertArrayEquals(new Object[] { 200, "已是最新版本" }, check("tidepos"));
	}

	@Test
	public void failuresReachTheListener() throws Exception {
		assertArrayEquals(new Object[] { -200, "E001 没有该应用的版本: shop" }, check("shop"));
		// An empty app key gives code 999, and an unknown path gives the server's 404.
		assertEquals(999, check("")[0]);
		setServer("http://localhost:" + server.getAddress().getPort() + "/elsewhere");
		assertEquals(404, check("tide")[0]);
		// a success code without the version info
		server.createContext("/bad/uf_vmgr_itf/vmgr/checkversion", ex -> {
			byte[] out = java.util.Base64.getEncoder().encode("{\"result\":[\"E000\",\"成功\"]}".getBytes("UTF-8"));
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		setServer("http://localhost:" + server.getAddress().getPort() + "/bad");
		assertEquals(-200, check("tide")[0]);
	}
}
