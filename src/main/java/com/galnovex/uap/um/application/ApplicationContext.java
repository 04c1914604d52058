/*
 * Keeps one process-wide store of string settings and session values, keyed without regard to
 * case, together with static display metrics and flags. getCurrent creates the shared instance on
 * its first call through reset. reset loads "key=value" lines from an asset file, then writes
 * device, package and version entries over them, and on later calls only the held Context is
 * replaced. Every lookup lowercases its key and returns "" for a missing one, but "maserver" and
 * "platform" are computed on each call. The Context sits behind a SoftReference, so methods that
 * need it return "" once it has been cleared.
 */
package com.galnovex.uap.um.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.WindowManager;

import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.runtime.RootManager;
import com.galnovex.uap.um.runtime.UMDevice;
import com.galnovex.uap.um.service.ServiceRuntime;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.json.JSONObject;

public class ApplicationContext {

	private static ApplicationContext current = null;
	/**
	 * Replaced on each getCurrent call that passes a non-null Context, so the shared instance
	 * follows the latest caller.
	 */
	private SoftReference<Context> mCtx = null;
	/**
	 * Keys here are always lowercase because setValue lowercases them, and a value may be null,
	 * for example a null versionName.
	 */
	private HashMap<String, String> mCache = new HashMap<String, String>();

	public ApplicationContext(Context ctx) {
		mCtx = new SoftReference<Context>(ctx);
	}

	public void setValue(String key, String value) {
		// Lowercasing makes "Host" and "host" the same entry, and a null key throws
		// NullPointerException.
		mCache.put(key.toLowerCase(), value);
	}

	public String getValue(String key) {
		// These two keys never reach the cache, so setValue("platform", ...) does not change what
		// getValue returns for it.
		if (key.equalsIgnoreCase("maserver")) {
			return mCtx.get() == null ? "" : ServiceRuntime.getHostEx(mCtx.get());
		} else if (key.equalsIgnoreCase("platform")) {
			return "android";
		} else {
			// A key stored with a null value passes containsKey and returns null rather than "".
			return mCache.containsKey(key.toLowerCase()) ? mCache.get(key.toLowerCase()) : "";
		}
	}

	/**
	 * 当前ActionAsync是否通过https方式访问mas
	 */
	private static boolean ishttps = false;

	/**
	 * Static, so every instance shares this flag, and reset does not clear it.
	 */
	public static boolean getHttps() {
		return ishttps;
	}

	public static void setHttps(boolean value) {
		ishttps = value;
	}

	/*
	 * 判断设备是否已经Root
	 */
	private static boolean isRoot = false;
	private static boolean isGetRootInfo = false;

	public static boolean getRooted(Context context) {
		// RootManager.isRooted runs once per process, and later calls return the cached result.
		if (isGetRootInfo) {
			return isRoot;
		} else {
			isGetRootInfo = true;
			isRoot = RootManager.isRooted();
			return isRoot;
		}
	}

	/**
	 * Pipes the command into an "su" shell, follows it with "exit" and waits. Any exception
	 * returns false, and otherwise it returns true whatever the shell's exit status.
	 */
	private static boolean RootCommand(String command) {
		Process process = null;
		DataOutputStream os = null;
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(command + "\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
		} catch (Exception e) {
			Log.d("*** DEBUG ***", "ROOT REE" + e.getMessage());
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
			}
		}
		Log.d("*** DEBUG ***", "Root SUC ");
		return true;
	}

	/**
	 * 设置当前从Mas Server返回的sotoken值
	 * 
	 * @param value
	 */
	public void setMASsotoken(String value) {
		// Stored under "massotoken" through the same lowercased cache as the other values.
		setValue("massotoken", value);
	}

	/**
	 * 获取当前从Mas Server返回的sotoken值
	 * 
	 */
	public String getMASsotoken() {
		return getValue("massotoken");
	}

	/**
	 * 获取当前App Context对象的实例
	 * 
	 * @param ctx
	 * @return
	 */
	public synchronized static ApplicationContext getCurrent(Context ctx) {
		if (current == null) {
			// If the first call passes null, reset catches the exceptions this causes, and the
			// instance starts with an empty cache.
			reset(ctx);
		}
		// A null Context keeps the one already held.
		if (ctx != null)
			current.setContext(ctx);
		return current;
	}

	private void setContext(Context ctx) {
		mCtx = new SoftReference<Context>(ctx);
	}

	/**
	 * 清除当前App Context对象的值
	 */
	public synchronized static void reset(Context ctx) {
		// A new instance replaces the old one, so every value set earlier, such as token or
		// userid, is dropped.
		current = new ApplicationContext(ctx);
		try {
			InputStream is = ctx.getAssets().open(CONFIGURE_FILE);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String s;
			while ((s = reader.readLine()) != null) {
				// Splits at the first '='. pos > 0 skips lines with no '=' or a leading '='. For
				// "Port=80" the key is "port" and the value "80", and nothing is trimmed, so "port
				// = 80" gives the key "port ".
				int pos = s.indexOf("=");
				if (pos > 0) {
					String key = s.substring(0, pos).toLowerCase();
					String value = s.substring(pos + 1);
					current.setValue(key, value);
				}
			}
			reader.close();
			is.close();
		} catch (Exception e) {
			// A missing or unreadable file is only logged, and the device step below still runs.
			Log.d("umcore", "加载application.configure失败 - " + e.getMessage());
		}
		try {
			// These writes come after the file is loaded, so they overwrite any same-named keys
			// from it.
			JSONObject devinfo = UMDevice.getDeviceInfo(ctx);
			current.setValue("deviceid", devinfo.optString("deviceid"));
			current.setValue("wfaddress", devinfo.optString("wfaddress"));
			current.setValue("ssid", devinfo.optString("ssid"));
			current.setValue("imei",devinfo.optString("imei"));
			current.setValue("package", ctx.getPackageName());
			PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			current.setValue("versioncode", "" + pinfo.versionCode);
			current.setValue("versionname", pinfo.versionName);
			JSONObject data = new JSONObject();
			data.put("devinfo", devinfo);
			JSONObject appinfo = new JSONObject();
			appinfo.put("appid", current.getApplicationID());
			appinfo.put("appname", current.getApplicationName());
			appinfo.put("package", current.getPackageName());
			data.put("appinfo", appinfo);
			JSONObject extendinfo = new JSONObject();
			data.put("extendinfo", extendinfo);
			// Set only here, so an exception earlier in this block leaves the metrics at their
			// previous values, or at 0 if none were set.
			density = ctx.getResources().getDisplayMetrics().density;
			scaledDensity = ctx.getResources().getDisplayMetrics().scaledDensity;
			// Default display width in pixels, widened from int to float.
			screenWidth = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getDeviceID() {
		return getValue("deviceid");
	}

	public String getWfAddress() {
		return getValue("wfaddress");
	}

	public String getLanguage() {
		// Returns the language of the Context's current locale, or "" once the Context has been
		// reclaimed.
		return mCtx.get() != null ? mCtx.get().getResources().getConfiguration().locale.getLanguage() : "";
	}

	public String getApplicationID() {
		// Reads and writes the static current instance rather than this, unlike most other
		// accessors.
		return current.getValue("applicationid");
	}

	public void setApplicationID(String id) {
		current.setValue("applicationid", id);
	}

	public String getFuncID() {
		return current.getValue("funcid");
	}

	public String getTABID() {
		return current.getValue("tabid");
	}

	public String getHost() {
		return getValue("host");
	}

	public void setHost(String host) {
		setValue("host", host);
	}

	public String getPort() {
		return getValue("port");
	}

	public void setPort(String port) {
		setValue("port", port);
	}

	public String getUserId() {
		return getValue("userid");
	}

	public void setUserId(String userId) {
		setValue("userid", userId);
	}

	public String getPasswd() {
		return getValue("password");
	}

	public void setPasswd(String passwd) {
		setValue("password", passwd);
	}

	public String getPackageName() {
		// When the stored package is empty, it is taken from the Context and cached for later
		// calls.
		String rs = getValue("package");
		if (Common.isEmpty(rs) == true) {
			if (mCtx.get() == null) {
				rs = "";
			} else {
				rs = mCtx.get().getPackageName();
				setValue("package", rs);
			}
		}
		return rs;
	}

	public String getApplicationName() {
		return getValue("application");
	}

	public void setApplicationName(String applicationName) {
		setValue("application", applicationName);
	}

	public String getVersionCode() {
		return getValue("versioncode");
	}

	public String getVersionName() {
		return getValue("versionname");
	}

	public String getUser() {
		return getValue("user");
	}

	public void setUser(String value) {
		setValue("user", value);
	}

	/**
	 * Path inside the APK assets, opened through AssetManager in reset.
	 */
	private final static String CONFIGURE_FILE = "configure/application.configure";

	private final static String APPLICATION_ID = "applicationid";
	private final static String PLATFORM = "platform";
	private final static String FUNCID = "funcid";
	private final static String TABID = "tabid";
	private final static String HOST = "host";
	private final static String PORT = "port";
	private final static String USER = "user";
	private final static String PASSWD = "password";
	private final static String TOKEN = "token";

	/**
	 * Static and 0 until a reset reaches this step.
	 */
	private static float density;
	private static float scaledDensity;
	private static float screenWidth;

	public void setToken(String value) {
		setValue(TOKEN, value);
	}

	public String getToken() {
		return getValue(TOKEN);
	}

	public void setSessionID(String value) {
		setValue("sessionid", value);
	}

	public String getSessionID() {
		return getValue("sessionid");
	}

	/**
	 * 设定当前groupAction ID
	 * 
	 * @param gid
	 *            groupAction ID
	 */
	public void setGroupId(String gid) {
		setValue("groupid", gid);
	}

	/**
	 * 获取当前groupAction ID
	 * 
	 * @return groupAction ID
	 */
	public String getGroupId() {
		return getValue("groupid");
	}

	public static float getDensity() {
		return density;
	}

	public static float getScaledDensity() {
		return scaledDensity;
	}

	public static float getScreenWidth() {
		return screenWidth;
	}

	public String getSSID() {
		return getValue("ssid");
	}
	
	public String getImei() {
		return getValue("imei");
	}

}
