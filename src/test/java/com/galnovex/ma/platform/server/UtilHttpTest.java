/*
 * Posts a version check through UtilHttp with two body codings, all three steps and DES alone, and
 * checks that the stub server gives the same Base64 reply either way.
 */
package com.galnovex.ma.platform.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnovex.ma.platform.server.stub.UpdateServerStub;
import com.sun.net.httpserver.HttpServer;

import net.obletor.android.common.Base64;
import net.obletor.android.http.RequestParams;
import net.obletor.android.http.StringHttpResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class UtilHttpTest {

	/** DES (and gzip) coded bodies decode on the server: it reads the app key and answers its newest version. */
	@Test
	public void desBodiesDecodeOnTheServer() throws Exception {
		HttpServer server = UpdateServerStub.start(0, Paths.get(UpdateServerStub.DATA));
		try {
			// Each row follows setDesGZip's order: DES, gzip, Base64.
			boolean[][] flags = { { true, true, true }, { true, false, false } };
			for (boolean[] f : flags) {
				RequestParams params = new RequestParams();
				params.setDesGZip(f[0], f[1], f[2]);
				params.setEntityString("{\"appkey\":\"tidepos\"}");
				// Holder for the result the listener sets; it is polled below for about 5 seconds
				// while the main looper is idled.
				final String[] got = new String[1];
				UtilHttp.post(RuntimeEnvironment.getApplication(), "http://localhost:" + server.getAddress().getPort()
						+ "/uf_vmgr_itf/vmgr/checkversion", params, new StringHttpResponseListener() {
					public void onStart() {
					}

					public void onSuccess(int statusCode, String content) {
						// Success replies are Base64 text and are decoded here before comparing;
						// failures are stored as they come.
						got[0] = statusCode + " " + Base64.decode(content, "UTF-8");
					}

					public void onFailure(int statusCode, String content, Throwable error) {
						got[0] = statusCode + " " + content;
					}

					public void onFinish() {
					}
				});
				for (int i = 0; i < 500 && got[0] == null; i++) {
					Thread.sleep(10);
					shadowOf(Looper.getMainLooper()).idle();
				}
				// Expected: status 200 and the server's JSON for the app key's newest version,
				// with escaped slashes.
				assertEquals("200 {\"result\":[\"E000\",\"成功\"],\"info\":[\"1.0\",\"首个版本\",\"回收站点收货\","
						+ "\"http:\\/\\/updates.example:10001\\/apk\\/tidepos-1.0.apk\"]}", got[0]);
			}
		} finally {
			// Stopped in finally so that a failed assertion does not leave the port in use.
			server.stop(0);
		}
	}
}
