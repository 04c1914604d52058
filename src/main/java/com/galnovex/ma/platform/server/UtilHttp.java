/*
 * Runs an HTTP POST on a new thread and reports back on the main thread through an
 * HttpResponseListener. onStart runs at once on the caller's thread, then exactly one of onSuccess
 * or onFailure runs, then onFinish. Results cross from the worker thread to the main thread only
 * through final copies captured by the posted Runnable.
 */
package com.galnovex.ma.platform.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.obletor.android.http.HttpResponseListener;
import net.obletor.android.http.RequestParams;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.nio.charset.StandardCharsets;

/**
 * HTTP 请求工具：在后台线程发出请求，在主线程通知监听器。
 */
public class UtilHttp {

	/**
	 * POST 请求：请求体按 params 的 DES / gzip / Base64 设置处理，所做处理写在请求头 X-Body-Encoding 中。
	 * 2xx 应答交给 onSuccess，其他状态码和异常交给 onFailure（异常时状态码为 0）。
	 * 只走 http：Android 自带的 org.apache.http.conn.ssl 类会盖过 httpclient 的同名类，其 SSL 工厂无法初始化。
	 */
	public static void post(Context context, final String url, final RequestParams params, final HttpResponseListener listener) {
		// The handler is bound to the main looper, so every callback after onStart lands on the UI
		// thread whichever thread called post.
		final Handler handler = new Handler(Looper.getMainLooper());
		// Called synchronously before the worker thread starts, so onStart always comes before any
		// other callback.
		listener.onStart();
		new Thread() {
			@Override
			public void run() {
				// These defaults survive an exception thrown before a response arrives, which is
				// why a failure without a response reports status 0 and an empty body.
				int status = 0;
				byte[] body = new byte[0];
				Throwable error = null;
				// A new client is built and closed for each request. Only the http scheme is
				// registered, so an https url throws here and is reported as a failure with status
				// 0.
				try (CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
						RegistryBuilder.<ConnectionSocketFactory> create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
						.build()) {
					HttpPost post = new HttpPost(url);
					String encoding = params.getBodyEncoding();
					// The header is sent only when params applied some body processing, so a plain
					// body carries no encoding header.
					if (encoding.length() > 0)
						post.setHeader(RequestParams.BODY_ENCODING, encoding);
					post.setEntity(params.getEntity());
					// The inner try closes the response after its body has been read.
					try (CloseableHttpResponse response = client.execute(post)) {
						status = response.getStatusLine().getStatusCode();
						// When the response has no entity, the body stays an empty array.
						if (response.getEntity() != null)
							body = EntityUtils.toByteArray(response.getEntity());
					}
				} catch (Exception e) {
					error = e;
				}
				// Final copies, because the Runnable can only capture effectively final locals.
				final int statusCode = status;
				final byte[] content = body;
				final Throwable err = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The exception check comes first. An error thrown after the status line
						// was read, for example while reading the body, reports that real status,
						// such as 200, through onFailure.
						if (err != null)
							listener.onFailure(statusCode, err.toString(), err);
						else if (statusCode >= 200 && statusCode < 300)
							listener.onSuccess(statusCode, content);
						else
							listener.onFailure(statusCode, new String(content, StandardCharsets.UTF_8), null);
						// Runs after both the success and the failure branch, so listeners can
						// clean up here.
						listener.onFinish();
					}
				});
			}
		}.start();
	}
}
