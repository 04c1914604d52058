/*
 * Shows one page of a registered native-web project. onCreate finds the project from the "appid"
 * extra and the page from the "page" extra, then loads that page's controller script into the web
 * container. When onAfterInit runs, a worker thread fetches the page's DSL text, and
 * dslPageCallback puts it into the DynamicView on the UI thread and then runs the onload events.
 * The static openPage starts the whole chain: ProjectFetchedCallback registers the fetched project
 * through NativeWebHelper, and ProjectReadyCallback then launches this activity with both extras.
 */
package com.galnovex.uap.um.core.nativeweb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.control.DynamicView;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.UMWindow;
import com.galnovex.uap.um.core.UMWindowActivity;
import com.galnovex.uap.um.royalblue.order.ACTOrder;
import com.galnovex.uap.um.royalblue.order.EventObject;
import com.galnovex.uap.um.runtime.UMJS;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.SimpleCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class NWWindowActivity extends UMWindowActivity {
	
	private static final String TAG = "NWWindowActivity";
	
	private DynamicView main = null;
	
	/**
	 * Random per instance; getInnerTag pairs it with the page name so that log lines from separate
	 * windows of the same page can be told apart.
	 */
	private String innerId = UUID.randomUUID().toString();
	
	private NativeWebViewDefine current = null;
	
	private String page = "";
	
	private NativeWebProject project = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		UMActivity.MODEL = 1;
		main = new DynamicView(this);
		main.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		String appid = this.getIntent().getStringExtra("appid");
		Log.d(TAG, "onCreate - appid is " + appid);
		// The project must already be in NativeWebHelper's registry. If it is not, a message is
		// shown and the activity is left without a content view.
		project = NativeWebHelper.getProject(appid);
		if(project == null){
			showMessage("未知的appid - " + appid);
			return;
		}
		// PROJECT_NAME is set before the clear because loadDrawableResource uses it to choose the
		// folder it rescans on the next getFile. The clear also empties the HTTP cache and the set
		// of active downloads.
		NativeWebProject.PROJECT_NAME = appid;
		NativeWebHelper.clearDrawableResource(this);
		page = this.getIntent().getStringExtra("page");
		Log.d(TAG, "onCreate - page is " + page);
		current = project.getView(page);
		if(current == null){
			showMessage("error", "页面没有找到 - " + page);
			return;
		}
		// The spinner stays up until onAfterInit or onError dismisses it.
		this.ShowSpinner("正在加载Controller文件...");
		String controller = current.getController();
		Log.d(TAG, "onCreate - controller is " + page);
		if(controller.startsWith("http://")){
			this.getContainer().loadUrl(controller, this);
		}else{
			this.getContainer().loadUrl("file://" + controller, this);
		}
		// The page's script calls go to $router.eval("<appid>.<controller file name>", ...).
		String ctlName = controller.substring(controller.lastIndexOf('/') + 1);
		this.setNameSpace(appid);
		// For example, "/x/main.ctl.js" gives ctlName "main.ctl.js" and controller name "main". A
		// name with no dot, or whose only dot is at index 0, is kept whole.
		this.setControllerName(ctlName.indexOf('.') > 0 ? ctlName.substring(0, ctlName.indexOf('.')) : ctlName);
		// Until the DSL arrives, main is an empty full-size view.
		this.setContentView(main);
	}
	
	/**
	 * Builds a new UMWindow on every call, with a vertical, fill-size, top-aligned property list;
	 * nothing caches the result.
	 */
	public UMWindow getCurrentWindow(){
		return (UMWindow) ThirdControl.createControl(new UMWindow(this), 11102, 
				new String[]{"orientation", "vertical", "halign", "center", "height", "fill", 
				"width", "fill", "valign", "TOP"});
	}
	
	protected String getInnerTag(){
		return innerId + "[" + page + "]";
	}

	@Override
	public String getContextName() {
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// native-web mode holds while a native-web page is the window in front
		UMActivity.MODEL = 1;
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		
	}
	
	@Override
	public void onError(String url){
		// The spinner is dismissed first, so a failed controller load does not leave it on screen.
		this.DismissSpinner();
		super.onError(url);
	}
	
	@Override
	public void onAfterInit(){
		Log.d(TAG, "onAfterInit - " + page);
		this.DismissSpinner();
		// The spinner message changes from the controller step to the DSL step.
		this.ShowSpinner("正在加载动态页面...");
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					Log.d(TAG, "onAfterInit - loading dsl page");
					// getHttpContent blocks, so it runs on this thread. Both outcomes go back
					// through runOnUiThread because dslPageCallback touches views.
					final String result = getHttpContent(NWWindowActivity.this.current.getDsl());
					NWWindowActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dslPageCallback.callback(1, result);
						}
					});
				}catch(final Exception ex){
					ex.printStackTrace();
					NWWindowActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Concatenating with "" turns a null message into the text "null", so
							// value.toString() in the callback always has an object.
							dslPageCallback.callback(-1, "" + ex.getMessage());
						}
					});
				}
			}
		});
		t.start();
	}
	
	/**
	 * Unlike NativeWebHelper.getHttp, this neither caches nor sets a timeout. A non-200 reply
	 * throws "umstatuscode:<code>". Lines are joined with no separator, so "a\nb" comes back as
	 * "ab".
	 */
	private String getHttpContent(String url) throws Exception {
		DefaultHttpClient http = new DefaultHttpClient();
		HttpGet req = new HttpGet(url);
		HttpResponse resp = http.execute(req);
		if(resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
			String msg = "umstatuscode:" + resp.getStatusLine().getStatusCode();
			throw new Exception(msg);
		}
		InputStreamReader is = new InputStreamReader(resp.getEntity().getContent(), Charset.forName("UTF-8"));
		BufferedReader reader = new BufferedReader(is);
		StringBuilder sb = new StringBuilder();
		String s = reader.readLine();
		while(s != null){
			sb.append(s);
			s = reader.readLine();
		}
		reader.close();
		is.close();
		return sb.toString();
	}
	
	SimpleCallback dslPageCallback = new SimpleCallback() {
		@Override
		public void callback(int what, Object value) {
			NWWindowActivity.this.DismissSpinner();
			// 1 means success; any other code shows the value as a toast and runs no onload
			// events.
			if(what != 1){
				Toast.makeText(NWWindowActivity.this, value.toString(), Toast.LENGTH_LONG).show();
			}else{
				Log.d(TAG, NWWindowActivity.this.getInnerTag() + "load dynamic view");
				NWWindowActivity.this.main.setProperty("value", value.toString());
				Log.d(TAG, NWWindowActivity.this.getInnerTag() + "ready to execute onload - " + NWWindowActivity.this.getOnloads().size());
				// Onload events run only after the DSL has been set as main's "value".
				for(EventObject item : NWWindowActivity.this.getOnloads()){
					item.execute(NWWindowActivity.this);
				}
			}
		}
	};
	
	@Override
	protected void runAction(String method, UMEventArgs args, View v){
		Log.d(TAG, "runAction - " + method);
		String methodName = "";
		// "action:save" becomes "save", while a name without the prefix is used as is. An empty
		// name does nothing.
		if (method.startsWith("action:")) {
			methodName = method.substring(7);
		} else {
			methodName = method;
		}
		if (!TextUtils.isEmpty(methodName)) {
			ACTOrder order = super.getActionOrder(methodName);
			if (order == null) {
				String msg = "没有找到action - " + methodName;
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// A null args is replaced by a fresh UMEventArgs bound to this activity.
				if (args == null)
					order.execute(this, UMEventArgs.obtain(this), v);
				else
					order.execute(this, args, v);
			} catch (Exception ex) {
				// Failures inside the action are logged and shown as a toast, never rethrown.
				String msg = "没有找到action - " + methodName + "\n" + ex.getMessage();
				Log.e(TAG, msg, ex);
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	//#region - open page
	private static class ProjectFetchedCallback implements SimpleCallback {
		private UMActivity mCtx = null;
		private SimpleCallback mCallback = null;
		private String mStart = "";
 		public ProjectFetchedCallback(UMActivity ctx, String startpage, SimpleCallback callback){
			mCtx = ctx;
			mStart = startpage;
			mCallback = callback;
		}
		/**
		 * The value is the project JSON from NativeWebHelper.get. A missing appid or bad JSON
		 * lands in the catch, which dismisses the spinner shown here; otherwise
		 * ProjectReadyCallback dismisses it once register reports.
		 */
		@Override
		public void callback(int what, Object value) {
			Log.d(TAG, StringFormat.format("ProjectFetchedCallback - [{0}]{1}", what, value));
			if(what == 1){
				try {
					mCtx.ShowSpinner("正在下载资源文件，请稍候...");
					JSONObject project = new JSONObject(value.toString());
					String appid = project.optString("appid", "");
					if (TextUtils.isEmpty(appid)){
						throw new Exception("没有找到appid");
					}
					// autoDownload is true, so ProjectReadyCallback is called either at once or
					// after the resource archive has been downloaded and unzipped.
					NativeWebHelper.register(mCtx, project, true, new ProjectReadyCallback(mCtx, mStart, mCallback));
				} catch (Exception e) {
					mCtx.DismissSpinner();
					mCtx.showMessage("无效的工程文件 - " + e.getMessage());
				}
			}else{
				UMJS.toast(new UMEventArgs(mCtx, "msg", value.toString()));
			}
		}
	}

	/**
	 * On success the value is the appid, which becomes the "appid" extra. The caller's callback
	 * gets the same what/value on both branches.
	 */
	private static class ProjectReadyCallback implements SimpleCallback {
		private UMActivity mCtx = null;
		private SimpleCallback mCallback = null;
		private String mStart = "";
		public ProjectReadyCallback(UMActivity ctx, String startpage, SimpleCallback callback){
			mCtx = ctx;
			mStart = startpage;
			mCallback = callback;
		}
		@Override
		public void callback(int what, Object value) {
			Log.d(TAG, StringFormat.format("ProjectReadyCallback - [{0}]{1}", what, value));
			mCtx.DismissSpinner();
			if(what == 1){
				// The new activity's onCreate looks the project up in the registry that register
				// has just filled.
				Intent intent = new Intent(mCtx, NWWindowActivity.class);
				intent.putExtra("appid", value.toString());
				intent.putExtra("page", mStart);
				mCtx.startActivity(intent);
			}else{
				mCtx.showMessage(value.toString());
			}
			if(mCallback != null)mCallback.callback(what, value);
		}
	}
	
	/**
	 * 打开一个页面
	 * url 为 http:// 地址或本地绝对路径，可在 # 后指定起始页面
	 * @param ctx
	 * @param url
	 * @param callback
	 */
	public static void openPage(UMActivity ctx, String url, SimpleCallback callback){
		Log.d(TAG, "openPage - " + url);
		UMActivity.MODEL = 1;
		int pos = url.indexOf("#");
		String finalUrl = "";
		String startPage = NativeWebHelper.START;
		if(pos > 0){
			finalUrl = url.substring(0, pos);
			startPage = url.substring(pos + 1);
		}else{
			finalUrl = url;
		}
		NativeWebHelper.get(finalUrl, new ProjectFetchedCallback(ctx, startPage, callback), true);
	}
	//#endregion
}
