/*
 * A frame-layout control that, once given a "url" property, fetches a project description over
 * HTTP on a worker thread and then embeds an NWWindowActivity showing that project's start page.
 * Other properties, property reads and event hookups go to a ThirdControl. ProjectBuilder either
 * reuses a project cached by URL in a static map shared by every instance, or downloads, parses
 * and registers one. It then posts ProjectShow to the UI thread, which swaps the previous embedded
 * activity for the new one. Failures become a toast on the UI thread.
 */
package com.galnovex.uap.um.control;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.nativeweb.NWWindowActivity;
import com.galnovex.uap.um.core.nativeweb.NativeWebHelper;
import com.galnovex.uap.um.core.nativeweb.NativeWebProject;
import com.galnovex.uap.um.third.ThirdControl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class LocalActivity extends FrameLayout implements UMControl {
	protected ThirdControl mControl = new ThirdControl(this);
	/**
	 * Null until the first ProjectShow runs; each later show destroys it and replaces it with a
	 * new manager.
	 */
	LocalActivityManager mLocalActivityManager = null;

	public LocalActivity(Context context) {
		super(context);
		this.setBackgroundColor(Color.WHITE);
	}

	@Override
	public void init() {
	}

	@Override
	public void setup() {
	}

	// 设置属性
	@Override
	public void setProperty(String key, String value) {
		// 设置URL属性
		if (key.equalsIgnoreCase("url")) {
			// The key match ignores case, so "URL" or "Url" also start a load.
			propURL(value);
		} else {
			mControl.setProperty(key, value);
		}
	}


	/**
	 * Only the setup here is synchronized; the load runs on another thread, so two quick url
	 * settings each start their own builder.
	 */
	private synchronized void propURL(String destURL) {
		// 响应URL属性设置
		Log.d("DynamicView.propURL", destURL);
		// Drawable resources are cleared here, before the builder fetches the new project's
		// images.
		NativeWebHelper.clearDrawableResource(getContext());
		ExecutorService exec = Executors.newCachedThreadPool();
		// The context is cast to UMActivity, so this view must be created with a UMActivity
		// context or this line throws ClassCastException. A new cached pool is made on each call.
		exec.execute(new ProjectBuilder((UMActivity) getContext(), destURL));
	}

	/**
	 * Keyed by the base URL, the part before "#", so one entry serves every start page of the same
	 * address. A hit skips the download, parse and image fetch.
	 */
	private static HashMap<String, NativeWebProject> httpWithAppID = new HashMap<String, NativeWebProject>();

	private class ProjectBuilder implements Runnable {
		private String mStart = "nativeweb_auto_start_page";
		private String mUrl = "";
		private UMActivity mCtx = null;

		public ProjectBuilder(UMActivity ctx, String destURL) {
			String baseurl = destURL;
			String start = "nativeweb_auto_start_page";

			// 地址中 "#" 之后的部分为起始页
			int pos = destURL.indexOf("#");
			if (pos > 0) {
				baseurl = destURL.substring(0, pos);
				start = destURL.substring(pos + 1);
			}

			init(ctx, baseurl, start);
		}

		public ProjectBuilder(UMActivity ctx, String url, String start) {
			init(ctx, url, start);
		}

		private void init(UMActivity ctx, String url, String start) {
			mStart = start;
			mUrl = url;
			mCtx = ctx;
		}

		@Override
		public void run() {
			try {
				NativeWebProject p = null;
				// On a miss, the registry is searched by the JSON "appid" first, and a new project
				// is parsed only if none is registered. Images are still downloaded on every miss.
				if (httpWithAppID.containsKey(mUrl)) {
					p = httpWithAppID.get(mUrl);
				} else {
					String data = getHttpContent(mUrl);

					JSONObject json = new JSONObject(data);
					String appid = json.optString("appid");
					p = NativeWebHelper.getProject(appid);
					if (p == null) {
						p = NativeWebProject.parseJSONObject(json);
						NativeWebHelper.addProject(appid, p);
					}

					NativeWebHelper.downloadImages(mCtx, p.getResource(),
							p.getAppId(), null);
					httpWithAppID.put(mUrl, p);
				}

				// Views may only be changed on the UI thread, so showing is posted there.
				mCtx.runOnUiThread(new ProjectShow(mCtx, p.getAppId(), mStart));
			} catch (Exception e) {
				// Any failure along the way, such as a network error, a non-200 status or invalid
				// JSON, ends here as a toast.
				showErrorMessage(e.getMessage());
			}
		}

		private void showErrorMessage(String message) {
			mCtx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A null exception message is joined as the text "null".
					Toast.makeText(mCtx, "文件下载失败 - " + message, Toast.LENGTH_LONG)
							.show();
				}
			});
		}
	}

	private class ProjectShow implements Runnable {
		private String mStart = "nativeweb_auto_start_page";
		private String mAppID = "";
		private UMActivity mCtx = null;

		public ProjectShow(UMActivity ctx, String appID, String start) {
			mStart = start;
			mAppID = appID;
			mCtx = ctx;
		}

		@Override
		public void run() {
			// Each show builds a new manager with no saved state and replaces whatever content was
			// shown before; the manager before is destroyed with its activity.
			if (mLocalActivityManager != null) {
				mLocalActivityManager.dispatchDestroy(true);
			}
			// Single mode (true) keeps at most one embedded activity in this manager.
			mLocalActivityManager = new LocalActivityManager(mCtx, true);
			mLocalActivityManager.dispatchCreate(null);

			Intent intent = new Intent(mCtx, NWWindowActivity.class);
			intent.putExtra("appid", mAppID);
			intent.putExtra("page", mStart);
			// The decor view of the started activity's window is the view embedded in this layout.
			Window w = mLocalActivityManager.startActivity("one", intent);
			View v = w.getDecorView();

			// Removing first keeps the earlier project's view from staying under the new one.
			removeAllViews();
			addView(v);
		}

	}

	private String getHttpContent(String destURL) throws Exception {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(destURL);

		HttpResponse rsp = client.execute(get);
		// Any other status, such as 404, throws with the message "umstatuscode:404", which the
		// builder shows in its toast.
		if (rsp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new Exception("umstatuscode:"
					+ rsp.getStatusLine().getStatusCode());
		}

		// The body is decoded as UTF-8 whatever the response headers say.
		InputStreamReader sr = new InputStreamReader(rsp.getEntity()
				.getContent(), Charset.forName("UTF-8"));
		BufferedReader br = new BufferedReader(sr);
		StringBuilder result = new StringBuilder();

		// readLine drops line breaks, so lines are joined with no separator; JSON stays valid
		// because its newlines are only whitespace.
		String line = br.readLine();
		while (line != null) {
			result.append(line);
			line = br.readLine();
		}

		br.close();
		sr.close();

		return result.toString();
	}

	@Override
	public void setProperty(UMAttributeSet set) {
		mControl.setProperty(set);
	}

	@Override
	public String getProperty(String key) {
		return mControl.getProperty(key);
	}

	@Override
	public String getAllProperty() {
		// Returns the string form of the delegate.
		return mControl.toString();
	}

	@Override
	public void setEvent(String event, OnEventListener listener) {
		mControl.setEvent(event, listener);
	}
}
