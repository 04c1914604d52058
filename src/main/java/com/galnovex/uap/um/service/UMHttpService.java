/*
 * Runs an HTTP GET or POST on a new thread and delivers the outcome to a script callback on the
 * thread that called start. The runner picks get or post from the "method" arg and sends the
 * result string as a Message to PostReceiver. The receiver hands it to DefaultHttpCallback, then
 * signals the activity through sycnProcessFinesh. Non-200 replies and failures travel as
 * {umstatuscode:N} strings, which the callback turns into a "statuscode" with an empty "result".
 */
package com.galnovex.uap.um.service;

import android.os.Handler;
import android.os.Message;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.SycnProcessFinesh;
import com.galnovex.uap.um.core.UMActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class UMHttpService {
	/**
	 * Built inside start, so this Handler uses the calling thread's Looper, and handleMessage runs
	 * there rather than on the network thread.
	 */
	public class PostReceiver extends Handler {
		private DefaultHttpCallback mCallback;
		private SycnProcessFinesh mSpCallBack;

		public PostReceiver(DefaultHttpCallback callback) {
			mCallback = callback;
		}

		public PostReceiver(DefaultHttpCallback callback,
				SycnProcessFinesh mSpCallBack) {
			mCallback = callback;
			this.mSpCallBack = mSpCallBack;
		}

		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				try {
					if (mCallback != null)
						mCallback.execute(msg.obj.toString());
					// / 异步操作回调（透传数据）
					if (mSpCallBack != null)
						mSpCallBack.sycnProcessFinesh();
				} catch (Exception e) {
					if (mSpCallBack != null)
						mSpCallBack.sycnProcessFinesh();
				}
			}
			super.handleMessage(msg);
		}
	}

	public class PostRunner implements Runnable, HttpCallback {
		private UMEventArgs args = null;
		private PostReceiver postReceiver = null;

		public PostRunner() {
		}

		public PostRunner(UMEventArgs args, PostReceiver postReceiver) {
			this.args = args;
			this.postReceiver = postReceiver;
		}

		public void execute(String result) {
			Message msg = new Message();
			msg.obj = result;

			this.postReceiver.sendMessage(msg);
		}

		public void run() {
			String result = "";
			// Only the exact string "post" selects POST; a missing or other method falls back to
			// GET.
			if ("post".equals(args.getString("method"))) {
				result = post(args);
			} else {
				result = get(args);
			}

			execute(result);
		}
	}

	private static final String URL = "url";
	private static final String DATA = "data";
	private static final String STATUSCODE = "umstatuscode";

	public void start(UMEventArgs args) {
		args.popBoolean("sync", false);

		// The activity is passed as the SycnProcessFinesh listener.
		new Thread(new PostRunner(args, new PostReceiver(
				new DefaultHttpCallback(args), args.getUMActivity()))).start();

	}

	private class DefaultHttpCallback implements HttpCallback {
		private UMEventArgs mArgs = null;

		public DefaultHttpCallback(UMEventArgs args) {
			mArgs = args;
		}

		public void execute(String value) {
			String callback = mArgs.getString("callback");
			// Without a callback name the result is dropped and no args are built.
			if (Common.isEmpty(callback)) {
				return;
			}

			final UMActivity ctx = mArgs.getUMActivity();
			final UMEventArgs args = new UMEventArgs(ctx);
			// A value carrying the status marker counts as a status report. For example,
			// {umstatuscode:404} yields statuscode 404 and an empty result, while any other value
			// is passed through with statuscode "200".
			if (!value.contains(STATUSCODE)) {
				args.put("result", value);
				args.put("statuscode", "200");
			} else {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(value);
					args.put("statuscode", jsonObj.get(STATUSCODE));
				} catch (JSONException e) {
					// If parsing fails, statuscode stays unset, but the callback still runs with
					// an empty result.
					e.printStackTrace();
				}

				args.put("result", "");
			}
			ctx.run(callback, args);
		}
	}

	private String get(UMEventArgs args) {
		String result = "";
		final String httpUrl = args.getString(URL);

		// 创建httpGet
		final HttpGet httpGet = new HttpGet(httpUrl);
		// 设置超时，单位秒，默认15s

		int timeout = args.getInt("timeout", 15) * 1000;

		try {

			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, timeout);
			HttpResponse response = client.execute(httpGet);
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {

				InputStreamReader inputReader = new InputStreamReader(response
						.getEntity().getContent());
				BufferedReader reader = new BufferedReader(inputReader);
				StringBuilder sb = new StringBuilder();
				String s = reader.readLine();
				// readLine strips line breaks, so a multi-line body is joined without separators.
				while (s != null) {
					sb.append(s);
					s = reader.readLine();
				}
				result = sb.toString();
			} else {
				// /对返回结果的处理；
				// The key is unquoted, e.g. {umstatuscode:404}, which org.json still parses in
				// DefaultHttpCallback.
				result = "{" + STATUSCODE + ":" + code + "}";

			}

		} catch (Exception e) {
			// A network error is reported as statuscode -1.
			e.printStackTrace();
			result = "{" + STATUSCODE + ":-1}";
		}

		return result;
	}

	/**
	 * Each key of the "data" JSON object becomes a UTF-8 form field. Values are read as strings,
	 * so a number 5 is sent as "5". A key whose value can't be read is skipped, and a missing
	 * object sends an empty form.
	 */
	private String post(UMEventArgs args) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONObject jsData = args.getJSONObject(DATA);
		if (jsData == null) {
			jsData = new JSONObject();
		}
		if (jsData != null) {
			final Iterator<String> iterator = jsData.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				try {
					final String value = jsData.getString(key);
					params.add(new BasicNameValuePair(key, value));
				} catch (final JSONException e) {
					e.printStackTrace();
				}
			}
		}

		String result = "";
		final String httpUrl = args.getString(URL);
		// 创建httpPost
		final HttpPost httpPost = new HttpPost(httpUrl);

		/// /--设置超时
		/// 单位秒 默认15s
		int timeout = args.getInt("timeout", 15) * 1000;

		try {

			HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			httpPost.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, timeout);
			HttpResponse response = client.execute(httpPost);
			int code = response.getStatusLine().getStatusCode();
			// Same body reading and status encoding as get, so both methods give the callback the
			// same kinds of result.
			if (code == 200) {

				InputStreamReader inputReader = new InputStreamReader(response
						.getEntity().getContent());
				BufferedReader reader = new BufferedReader(inputReader);
				StringBuilder sb = new StringBuilder();
				String s = reader.readLine();
				while (s != null) {
					sb.append(s);
					s = reader.readLine();
				}
				result = sb.toString();
			} else {
				// /对返回结果的处理；
				result = "{" + STATUSCODE + ":" + code + "}";

			}

		} catch (Exception e) {
			e.printStackTrace();
			// A network or encoding failure is reported as statuscode -1, as in get.
			result = "{" + STATUSCODE + ":-1}";
		}

		return result;
	}
}
