/*
 * Holds static, process-wide native-web state: the project registry keyed by appid, an LRU cache
 * of fetched HTTP text, the set of resource URLs with a download under way, and a lazily built
 * name-to-file map of drawables. get reads a project description from http(s) or an absolute path
 * and reports through a SimpleCallback with 1 or -1. register parses it into a NativeWebProject,
 * stores it, and can download and unzip the resource archive before reporting the appid. getFile
 * resolves image names against the extracted folder named by NativeWebProject.PROJECT_NAME, and
 * clearDrawableResource resets the caches so that folder is scanned again.
 */
package com.galnovex.uap.um.core.nativeweb;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.mm.sdk.platformtools.Log;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.runtime.UMFile;
import com.galnovex.uap.um.service.ServiceCallback;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.SimpleCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONObject;

public class NativeWebHelper {
	
	private static final String TAG = "NativeWebHelper";
	
	public static  final String STATUSCODE = "umstatuscode";
	
	public static final String START = "nativeweb_auto_start_page";
	
	public static final String DRAWABLE = "drawable";
	
	private static Handler mHandler = null;
	
	/**
	 * LruCache's default sizeOf counts 1 per entry, so this limit is about ten million entries,
	 * not bytes.
	 */
	private static LruCache<String, String> mHttpDataCahce = new LruCache<String, String>(10 * 1024 * 1024);
	
	public static void get(String url, SimpleCallback callback, boolean isCache){
		if(url.startsWith("http://") || url.startsWith("https://")){
			getHttp(url, callback, isCache);
		}else if(url.startsWith("/")){
			// The file branch runs on the calling thread and calls back before returning. It reads
			// in the platform charset and joins lines with no separator.
			try {
				FileInputStream fs = new FileInputStream(url);
				BufferedReader reader = new BufferedReader(new InputStreamReader(fs));
				StringBuffer buff = new StringBuffer();
				String s = reader.readLine();
				while(s != null){
					buff.append(s);
					s = reader.readLine();
				}
				reader.close();
				callback.callback(1, buff.toString());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				callback.callback(-1, e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				callback.callback(-1, e.getMessage());
			}
		}else{
			// Relative paths and other schemes fail at once with -1.
			callback.callback(-1, "无效的地址 - " + url);
		}
	}

	/**
	 * synchronized covers only the cache lookup and the thread start, not the fetch. A cache hit
	 * calls back on the caller's thread. An empty cached string counts as a miss, and isCache
	 * false always fetches.
	 */
	public static synchronized void getHttp(final String httpUrl, final SimpleCallback callback, final boolean isCache){
		final String cacheData = isCache ? mHttpDataCahce.get(httpUrl) : "";
		if(!TextUtils.isEmpty(cacheData)){
			callback.callback(1, cacheData);
		}else{
			// each request answers through its own handler, so two at once keep their callbacks
			final Handler handler = mHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if (!Thread.currentThread().isInterrupted()) {
						callback.callback(msg.arg1, msg.obj);
					}
					super.handleMessage(msg);
				}
			};
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpGet httpGet= new HttpGet(httpUrl);
					try {
						DefaultHttpClient client = new DefaultHttpClient();
						// The 2000 ms limit applies only to opening the connection.
						client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 2000);
						HttpResponse response = client.execute(httpGet);
						if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							InputStreamReader inputReader = new InputStreamReader(
									response.getEntity().getContent());
							BufferedReader reader = new BufferedReader(inputReader);
							StringBuilder sb = new StringBuilder();
							String s = reader.readLine();
							while (s != null) {
								sb.append(s);
								s = reader.readLine();
							}
							String result = sb.toString();
							// The result is stored even when isCache is false, so a later cached
							// call can reuse it.
							mHttpDataCahce.put(httpUrl, result);
							sendSuccessMessage (result);
						} else {
							// Produces text such as "umstatuscode:404", which matches the
							// STATUSCODE prefix.
							sendErrorMessage("umstatuscode:" + response.getStatusLine().getStatusCode());
						}
					} catch (Exception e) {
						sendErrorMessage(e.getMessage());
						e.printStackTrace();
					}
				}
				
				private void sendSuccessMessage(String message) {
					Message msg = new Message();
					msg.obj = message;
					msg.arg1 = 1;
					handler.sendMessage(msg);
				}
				
				private void sendErrorMessage(String message) {
					Message msg = new Message();
					msg.obj = message;
					msg.arg1 = -1;
					handler.sendMessage(msg);
				}
			}).start();
		}
	}

	/**
	 * Ends a resource download started by downloadImages. On success it unzips the file at the
	 * response's "path" into the appid folder and reports the appid. On error it forgets the URL
	 * and the project, so the next open registers and downloads again.
	 */
	private static class DownloadCallback implements ServiceCallback {
		private UMActivity ctx = null;
		private String url = "";
		private String appid = "";
		private SimpleCallback callback = null;
		public DownloadCallback(UMActivity _ctx, String _url, String _appid, SimpleCallback cback){
			ctx = _ctx;
			url = _url;
			appid = _appid;
			callback = cback;
		}
		@Override
		public void execute(JSONObject response) {
			ctx.DismissSpinner();
			UMEventArgs args = UMEventArgs.obtain(ctx);
			args.put("path", response.optString("path"));
			args.put( "folderpath", appid);
			UMFile.upZipFile(args);
			if (callback != null) callback.callback(1, appid);
		}
		@Override
		public void error(final String code, final String message) {
			// Forgotten, so that the next open registers the project and downloads again.
			mDowns.remove(url);
			nwProjects.remove(appid);
			// Error can arrive off the UI thread, so the spinner, toast and callback run through
			// runOnUiThread.
			ctx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String s = "下载资源文件失败，请检查\r\n" + code + ":" + message;
					ctx.DismissSpinner();
					Toast.makeText(ctx, s, Toast.LENGTH_LONG).show();
					if (callback != null) callback.callback(-1, s);
				}
			});
		}
	}
	
	/**
	 * Resource URLs whose download has started. This keeps a second register of the same URL from
	 * downloading again; clearDrawableResource and DownloadCallback.error empty it.
	 */
	private static HashSet<String> mDowns = new HashSet<String>();
	
	/**
	 * 注册工程
	 * @param ctx
	 * @param project
	 * @param autoDownload
	 * @return
	 */
	public static synchronized NativeWebProject register(UMActivity ctx, JSONObject project, 
			boolean autoDownload, SimpleCallback cback){
		// An already registered appid reports 1 at once and skips any download. For a new project,
		// an existing folder, an empty resource URL or a download already under way also report 1
		// at once. Only a fresh download defers the callback to DownloadCallback.
		NativeWebProject p = null;
		String appid = project.optString("appid");
		if (nwProjects.containsKey(appid)) {
			cback.callback(1, appid);
			p = nwProjects.get(appid);
		}else{
			p = NativeWebProject.parseJSONObject(project);
			if (p == null) {
				cback.callback(-1, "加载失败");
			} else {
				nwProjects.put(p.getAppId(), p);
				if (autoDownload){
					File folder = ThirdControl.getFile(ctx, p.getAppId());
					if (folder.exists()){
						cback.callback(1, p.getAppId());
					}else{
						String fileurl = p.getResource();
						if(TextUtils.isEmpty(fileurl)){
							Log.d("NWWindowActivity", "resource url is null.");
							cback.callback(1, p.getAppId());
						} else if (!mDowns.contains(fileurl)) {
							mDowns.add(fileurl);
							downloadImages(ctx, fileurl, p.getAppId(), cback);
						}else{
							cback.callback(1, p.getAppId());
						}
					}
				}
			}
		}
		return p;
	}
	
	/**
	 * Downloads with override on, under the file name "drawable.zip". DownloadCallback then unzips
	 * the archive into the appid folder.
	 */
	public static synchronized void downloadImages(UMActivity ctx, String url, String appid, SimpleCallback cback) {
		File folder = ThirdControl.getFile(ctx, appid);
		if (!folder.exists()){
			Log.d("NativeWebHelper", "download resource - " + appid);
			UMEventArgs args = UMEventArgs.obtain(ctx);
			args.put("url", url);
			args.put("override", true);
			args.put("callback_object", new DownloadCallback(ctx, url, appid, cback));
			args.put("filename", "drawable.zip");
			UMFile.download(args);
		}
	}
	
	/**
	 * Null means not yet scanned. Keys are lower-case names with no directory and no extension.
	 */
	private static HashMap<String, File> drawables = null;
	
	public static void displayNativeWebImage(ImageView image, String value, Context context) {
		BitmapUtil.displayRelativePathImage(image, value, context);
	}
	
	//#region - getfile
	public static File getFile(Context ctx, String path){
		File file = null;
		// Absolute paths are used directly. Otherwise "img/Logo.PNG" is lowered to "img/logo.png",
		// reduced to "logo" and looked up; an unknown name gives null.
		if(path.startsWith("/")){
			file = new File(path);
		}else{
			loadDrawableResource(ctx);
			String name = getResourceName(path.toLowerCase().trim());
			file = drawables.containsKey(name) ? drawables.get(name) : null;
		}
		return file;
	}

	public static void clearDrawableResource(Context ctx) {
		// ctx is unused. The cache is replaced, not cleared, so any fetch still running writes
		// into the old instance.
		mHttpDataCahce = new LruCache<String, String>(10 * 1024 * 1024);
		mDowns.clear();
		drawables = null;//清空缓存
	}
	
	private static void loadDrawableResource(Context ctx) {
		// The map is built once per clear. If the project folder is missing, it stays empty until
		// clearDrawableResource resets it.
		if(drawables == null){
			drawables = new HashMap<String, File>();
			synchronized(drawables){
				String root = ctx.getFilesDir().getAbsolutePath();
				if(!root.endsWith("/"))root += "/";
				File base = new File(root + NativeWebProject.PROJECT_NAME + "/");
				if(base.exists() && base.isDirectory()){
					File[] items = base.listFiles();
					// Only top-level entries are mapped. "a.png" and "a.jpg" share the key "a", so
					// the later one in the listing wins.
					for(int i = 0; i < items.length; i++){
						File item = items[i];
						drawables.put(getResourceName(item.getName().toLowerCase()), item);
					}
				}
			}
		}
	}

	/**
	 * Keeps what follows the last '/' and drops everything from the first '.'. For example,
	 * "res/icons/home.9.png" becomes "home.9.png" and then "home". Because the checks are pos > 0,
	 * a leading '/' or '.' stops the loop: ".hidden" comes back unchanged.
	 */
	private static String getResourceName(String path) {
		int pos = path.indexOf("/");
		while(pos > 0){
			path = path.substring(pos + 1, path.length());
			pos = path.indexOf("/");
		}
		pos = path.indexOf(".");
		while(pos > 0){
			path = path.substring(0, pos);
			pos = path.indexOf(".");
		}
		return path;
	}
	//#endregion
	
	/**
	 * 获取已注册的工程
	 * @param appid
	 * @return
	 */
	public static NativeWebProject getProject(String appid){
		// Returns null for an appid that has not been registered.
		return nwProjects.containsKey(appid) ? nwProjects.get(appid) : null;
	}
	
	/**
	 * 清除已注册的工程
	 */
	public static void clearProject(){
		nwProjects.clear();
	}
	
	/**
	 * 注册一个工程
	 * @param appid
	 * @param project
	 */
	public static void addProject(String appid, NativeWebProject project){
		nwProjects.put(appid, project);
	}
	
	/**
	 * 判断是否已注册的容器
	 * @param viewid
	 * @return 返回容器所属的project id
	 */
	public static String isNativeWebView(String viewid) {
		String appid = null;
		// If several projects define the view id, HashMap order decides which appid is returned.
		// Null means no project has it.
		for(NativeWebProject p : nwProjects.values()){
			if(p.getView(viewid) != null){
				appid = p.getAppId();
				break;
			}
		}
		return appid;
	}

	/**
	 * Filled by register and addProject, trimmed by DownloadCallback.error, and emptied by
	 * clearProject; NWWindowActivity looks projects up here by appid.
	 */
	static HashMap<String, NativeWebProject> nwProjects = new HashMap<String, NativeWebProject>();
}
