/*
 * Bridges script-driven pages to Android device features through static methods that each take a
 * UMEventArgs parameter bag. Most methods read their inputs from the bag and call a system service
 * or helper. Many then store the result in the page context under "bindfield", refresh data
 * binding and run the script function named by "callback". The camera, album, crop and QR-scan
 * flows register an OnUMActivityResultListener on the current UMActivity and start another
 * activity; that listener finishes the work when the matching request code comes back. The
 * flashlight camera handle and the last QR image name are static state shared across calls. FTP
 * upload and download each run on a new thread and report their status strings in a fresh
 * UMEventArgs.
 */
package com.galnovex.uap.um.runtime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.galnovex.uap.um.base.UMDslConfigure;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.control.UMHRCalendarView;
import com.galnovex.uap.um.control.UMMapActivity;
import com.galnovex.uap.um.control.UMTwoDCodeActivity;
import com.galnovex.uap.um.control.tellservice.ListeningCallService;
import com.galnovex.uap.um.core.OnUMActivityResultListener;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.device.UMDeviceResource;
import com.galnovex.uap.um.device.UMDialogListener;
import com.galnovex.uap.um.location.LocationFactory;
import com.galnovex.uap.um.location.LocationProcessor;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.SimpleCallback;
import com.galnovex.uap.um.util.UMContactUtil;
import com.galnovex.uap.um.util.UMEmployee;
import com.galnovex.uap.um.util.UMOpenLocalFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;
import org.apache.commons.net.ftp.FTPReply;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMDevice {
	// 二维码图片名称
	private static String codeName;
	// 保存图片的名字
	private static File photoName = new File(
			Environment.getExternalStorageDirectory(), "IMG_"
					+ SystemClock.currentThreadTimeMillis() + ".jpg");

	/**
	 * Hands the work to a UMDeviceResource built on the calling activity; nothing is bound or
	 * returned here.
	 */
	public static void openAddressBook(UMEventArgs args) {
		UMDeviceResource device = new UMDeviceResource(args.getUMActivity());
		device.getTelephoneContent();
	}

	public static String getWifiIP(UMEventArgs args) {
		RTHelper.enterService(UMDevice.class, "getWifiIP", args);
		WifiManager wifiManager = (WifiManager) args.getUMActivity()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// 获取32位整型IP地址
		int ipAddress = wifiInfo.getIpAddress();
		// 返回整型地址转换成“*.*.*.*”地址
		String ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
				+ ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
		RTHelper.exitService(UMDevice.class, "getWifiIP", args);
		return ip;
	}

	/**
	 * 跳转System级别处理的页面，主要是电话、网页、浏览器等
	 * 
	 * @param args
	 */
	public static void openSystemRequest(UMEventArgs args) {
		// Both parameters are validated before enterService, so a missing one fails before any
		// service bookkeeping starts.
		args.check("uri");
		args.check("action");
		RTHelper.enterService(UMDevice.class, "openSystemRequest", args);
		Uri uri = Uri.parse(args.getString("uri"));
		String action = args.getString("action");
		// A short action name with no dot after its first character gets the standard intent
		// prefix, so "VIEW" becomes "android.intent.action.VIEW" and "DIAL" becomes
		// "android.intent.action.DIAL". A fully qualified action such as "com.x.OPEN" is used
		// unchanged.
		if (action.indexOf(".") <= 0) {
			action = "android.intent.action." + action;
		}
		Intent intent = new Intent(action);
		intent.setData(uri);
		// If no installed app handles the intent, startActivity throws, and neither the callback
		// nor exitService runs.
		args.getUMActivity().startActivity(intent);
		RTHelper.execCallBack(args);
		RTHelper.exitService(UMDevice.class, "openSystemRequest", args);
	}

	/**
	 * 以浏览器的方式打开webwiew
	 * 
	 * @param args
	 */
	public static void openWebView(UMEventArgs args) {
		// Only uri and action are copied into a new bag, so a callback in the caller's args is not
		// passed on to openSystemRequest. When "url" is absent, a fixed default site is opened.
		UMEventArgs viewArgs = new UMEventArgs(args.getUMActivity());
		viewArgs.put("uri", args.getString("url", "http://www.vendor.example"));
		viewArgs.put("action", "VIEW");
		openSystemRequest(viewArgs);
	}

	/**
	 * 获得移动设备信息
	 * 
	 * @param args 可选参数bindfield：绑定字段名，callback：回调函数
	 * @return String {deviceid:””, wfaddress:””, ssid:””, imei:””, model:””, os:””, version:””,
	 *         version_name:””, kversion:””, cpu:””, manufacturer:””, bootloader:””,
	 *         "screen":{"width":..., "height":..., ”density”:...}}，
	 *         其中 deviceid = android SERIAL + deviceid
	 */
	public static String getDeviceInfo(UMEventArgs args) {
		RTHelper.enterService(UMDevice.class, "getDeviceInfo", args);
		JSONObject rs = null;
		UMActivity ctx = args.getUMActivity();

		try {
			// The JSON object is built by the Context overload; the bag-based wrapper only adds
			// the optional binding and the callback.
			rs = getDeviceInfo(ctx);
			if (args.containkey("bindfield")) {
				ctx.getUMContext().setValue(args.getString("bindfield"), rs);
				ctx.dataBinding();
			}
			if (args.containkey("callback")) {
				String callback = args.getString("callback", "");
				// The callback receives the original args, not the device JSON; scripts read the
				// result through the bound field or the return value.
				if (!Common.isEmpty(callback))
					ctx.run(callback, args);

			}

		} catch (JSONException e) {

		}
		RTHelper.exitService(UMDevice.class, "getDeviceInfo", args);
		// An empty string means building the JSON threw a JSONException and rs stayed null.
		return rs == null ? "" : rs.toString();
	}

	/**
	 * 获取设备相关信息，比如屏幕大小，wifi相关信息等等
	 * 
	 * @param ctx
	 * @return
	 * @throws JSONException
	 */
	@SuppressLint("NewApi")
	public static JSONObject getDeviceInfo(Context ctx) throws JSONException {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The telephony id is read once and used twice, both inside the combined deviceid and on
		// its own as "imei".
		String deviceid = tm.getDeviceId();
		WifiManager wifi = (WifiManager) ctx
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String wfaddress = info.getMacAddress();
		JSONObject devinfo = new JSONObject();
		//serial number
		if (Build.VERSION.SDK_INT > 8) {
			// From API 9 onward, Build.SERIAL is prepended to the telephony id. With serial "ABC"
			// and id "123", deviceid is "ABC123". A null telephony id is appended as the text
			// "null" by string concatenation.
			devinfo.put("deviceid", Build.SERIAL + deviceid);
		} else {
			devinfo.put("deviceid", deviceid);
		}
		//mac address,wifiname,imei
		devinfo.put("wfaddress", wfaddress);
		devinfo.put("ssid", info.getSSID());
		devinfo.put("imei", deviceid);
		
		devinfo.put("model", Build.MODEL);
		devinfo.put("os", "android");
		devinfo.put("version", Build.VERSION.RELEASE);
		devinfo.put("version_name", Build.VERSION.RELEASE);
		devinfo.put("kversion", "3.4.5");
		devinfo.put("cpu", Build.CPU_ABI);
		devinfo.put("manufacturer", Build.MANUFACTURER);
		devinfo.put("bootloader", Build.BOOTLOADER);
		//screen：width,height,density
		DisplayMetrics metric = new DisplayMetrics();
		// The "screen" entry is only added for an Activity, because display metrics are read
		// through its WindowManager; a plain Context yields JSON without "screen".
		if (ctx instanceof Activity) {
			Activity ac = (Activity) ctx;
			// On API 17 and above, getRealMetrics reports the full physical display including
			// system decoration areas. Older versions use getMetrics, which reports the app's
			// usable area.
			if (Build.VERSION.SDK_INT >= 17) {
				ac.getWindowManager().getDefaultDisplay().getRealMetrics(metric);
			} else {
				ac.getWindowManager().getDefaultDisplay().getMetrics(metric);
			}
			// The reported density is scaledDensity, which includes the user's font scale. The
			// width and height, by contrast, are converted with the plain density inside px2dip.
			// For example, 1080×1920 px at density 3.0 is reported as 360×640.
			float density = metric.scaledDensity;
			JSONObject scr = new JSONObject();
			scr.put("width", px2dip(ctx, metric.widthPixels));
			scr.put("height", px2dip(ctx, metric.heightPixels));
			scr.put("density", density);
			devinfo.put("screen", scr);
		}

		return devinfo;
	}

	/**
	 * 将像素值按屏幕密度换算为dip值
	 **/
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest dip instead of
		// truncating. For example, 1080 px at density 2.75 gives 392.7 + 0.5 = 393.2, which
		// becomes 393.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 手机震动，时长由参数s指定，默认500毫秒
	 * 
	 * @param args
	 */
	public static void vibrator(UMEventArgs args) {
		Vibrator vibrator = (Vibrator) args.getUMActivity().getSystemService(
				Context.VIBRATOR_SERVICE);
		// The "s" parameter is a duration in milliseconds; when it is absent the phone vibrates
		// for 500 ms.
		vibrator.vibrate(args.getLong("s", 500));
	}

	/**
	 * 空实现，什么也不做
	 * 
	 * @param args
	 */
	public static void BBB(UMEventArgs args) {
	}

	public static void openFile(UMEventArgs args) {
		args.check("filename");
		args.check("filetype");
		args.check("filepath");
		String path = "";
		// The declared filetype must be one UMOpenLocalFile knows how to map to an intent;
		// otherwise the user only sees a message.
		if (UMOpenLocalFile.ishavethisfile(args.getString("filetype"))) {
			Intent intent;

			try {
				// 取得文件的后缀
				int dot = args.getString("filename").lastIndexOf(".");
				String filenameType = dot < 0 ? "" : args.getString("filename").substring(dot);
				// When the filename has no extension, joinFileName combines it with filetype;
				// otherwise the filename is used as given. filepath is concatenated directly, so
				// it must end with its own separator. For example, "docs/" plus "report.pdf" gives
				// "docs/report.pdf".
				if (TextUtils.isEmpty(filenameType)) {
					path = args.getString("filepath")
							+ UMFile.joinFileName(args.getString("filename"),
							args.getString("filetype"));
				} else {
					path = args.getString("filepath") + args.getString("filename");
				}
				// ThirdControl resolves the assembled path to a File, and its absolute path is
				// what is checked and opened.
				path = ThirdControl.getFile(args.getUMActivity(), path).getAbsolutePath();
				File file = new File(path);
				if (file.exists()) {
					String newPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+args.getString("filename");
					// A relative filepath means the file is copied to the root of external storage
					// under its bare filename, and that copy is handed to the viewer. An absolute
					// filepath is opened in place.
					if (!args.getString("filepath").startsWith("/")) {// 判断是否是绝对路径
						UMDevice.copyFile(path, newPath);// 将文件复制到sdcard
						File newFile = new File(newPath);
						intent = UMOpenLocalFile.getAttachmentIntent(newFile, args.getString("filetype"));
					} else {
						intent = UMOpenLocalFile.getAttachmentIntent(file, args.getString("filetype"));
					}
					args.getUMActivity().startActivity(intent);
				} else {
					args.getUMActivity().showMessage("the file not exists");
				}
			} catch (Exception e) {
				e.printStackTrace();
				args.getUMActivity().showMessage(
						"we can't find application with opened file");
			}
		} else {
			args.getUMActivity().showMessage("不支持此格式文件");
		}

	}

	/**
	 * 复制单个文件
	 * @param oldPath String 原文件路径
	 * @param newPath String 复制后路径
	 * @return int 0：成功，1：原文件不存在，2：复制出错
	 */
	private static int copyFile(String oldPath, String newPath) {
		// The status codes are part of the contract: upLoad branches on 1 for a missing source and
		// 2 for a copy error. The file is copied in 1444-byte chunks until read returns -1.
		int status = 0;
		try {
			File oldfile = new File(oldPath);
			if (oldfile.exists()) {	//文件存在时
				InputStream inStream = new FileInputStream(oldPath);	//读入原文件
				FileOutputStream outStream = new FileOutputStream(newPath);
				byte[] buffer = new byte[1444];
				int byteread;
				while ( (byteread = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, byteread);
				}
				outStream.flush();
				outStream.close();
				inStream.close();
			}else{
				// A missing source creates nothing at the destination and is reported as status 1
				// rather than as an exception.
				status = 1;
			}
		}
		catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
			status = 2;
		}
		return status;

	}

	/**
	 * Holds the camera opened by openFlash so that closeFlash can stop and release the same
	 * instance; null means no camera is held.
	 */
	private static Camera m_Camera = null;

	/**
	 * 关闭闪光灯并释放相机
	 * 
	 * @param args
	 */
	public static void closeFlash(UMEventArgs args) {
		RTHelper.enterService(UMDevice.class, "closeFlash", args);
		// If no camera is held, one is opened just so it can be released. A call with the torch
		// already off therefore still runs through open and release.
		if (m_Camera == null) {
			m_Camera = Camera.open();
		}
		if (m_Camera != null) {
			m_Camera.stopPreview();
			m_Camera.release();
			// The handle is cleared after release so that the next openFlash opens a fresh camera
			// instead of using a released one.
			m_Camera = null;
		}
		RTHelper.execCallBack(args);
		RTHelper.exitService(UMDevice.class, "closeFlash", args);
	}

	/**
	 * 持有相机(照相机)引用，打开闪光灯
	 * 
	 * @param args
	 */
	public static void openFlash(UMEventArgs args) {
		RTHelper.enterService(UMDevice.class, "openFlash", args);
		// Repeated openFlash calls reuse the held camera. The torch mode is applied, and preview
		// is started, on that same instance.
		if (m_Camera == null) {
			m_Camera = Camera.open();
		}

		Camera.Parameters parameters = m_Camera.getParameters();
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		m_Camera.setParameters(parameters);
		m_Camera.startPreview();
		RTHelper.execCallBack(args);
		RTHelper.exitService(UMDevice.class, "openFlash", args);
	}

	/**
	 * 打开相机并开启监听
	 * 
	 * @param args
	 */
	public static void openCamera(UMEventArgs args) {
		final UMActivity act = args.getUMActivity();
		args.check("bindfield");
		
		// The photo is written to a random .jpg path in external storage. The path is also put
		// into args as "albumpath" so that it survives in the saved parameters.
		final File albumPath = UMFile.getExternalStorageRandomFileName("jpg");
		args.getString("bindfield");
		final String callback = args.getString("callback", "");
		args.put("albumpath", albumPath.getPath());
		
		// 打开系统相机拍照
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.parse("file://" + albumPath.getPath()));
		intent.putExtra("return-data", false);
		// Request code 1000 is the only code this method's result listener handles.
		act.startActivityForResult(intent, 1000);
		
		// 保存参数，供拍照返回后恢复
		SharedPreferences sp = act.getSharedPreferences("cameraimgname",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		// The whole parameter bag is saved as its string form under "fileimg" in the
		// "cameraimgname" preferences, and the listener rebuilds the parameters from that text.
		// commit writes synchronously, so the text is stored by the time this call returns.
		// capturePhoto uses the same key, so the later of the two calls overwrites the other's
		// saved parameters.
		edit.putString("fileimg", args.toString()).commit();

		act.setOnUMActivityResultListener(new OnUMActivityResultListener() {

			@Override
			public void onUMActivityResult(UMActivity activity,
					final int requestCode, int resultCode, Intent data) {
				if (resultCode == Activity.RESULT_OK) {
					switch (requestCode) {
					case 1000:
						// 获取返回的数据
						SharedPreferences sp = activity.getSharedPreferences(
								"cameraimgname", Context.MODE_PRIVATE);
						String saved = sp.getString("fileimg", "");
						// The parsing expects the saved text to be "{k=v, k=v}": it drops the
						// first and last characters, splits on commas, and splits each pair on
						// "=". For example, "{bindfield=img, albumpath=/sdcard/a.jpg}" restores
						// bindfield "img" and albumpath "/sdcard/a.jpg". A pair without "=" is
						// skipped, and text after a second comma or "=" in a value is lost.
						String argst = (String) saved.subSequence(1,
								saved.length() - 1);
						String pairs[] = argst.split(",");
						UMEventArgs newArgs = new UMEventArgs(activity);
						for (int i = 0; i < pairs.length; i++) {
							String pair[] = pairs[i].split("=");
							if (pair.length >= 2) {
								String key = pair[0].trim();
								String value = pair[1].trim();
								newArgs.put(key, value);
							}
						}
						String albumpath = newArgs.getString("albumpath");
						String compreStr = newArgs.getString("compressionRatio", "0.5");
						
						// The ratio is a fraction that is later scaled to a JPEG quality from 0 to
						// 100. The default "0.5" gives quality 50, and "0.8" gives 80.
						Float compressionRatio = Float.valueOf(compreStr);
						// The captured photo is decoded and then re-encoded as JPEG over the same
						// file, so the bound path points to the recompressed image.
						Bitmap bm = BitmapUtil.newFile(albumpath);
						FileOutputStream fos = null;
						try {
							fos = new FileOutputStream(albumpath);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						bm.compress(Bitmap.CompressFormat.JPEG,
								(int) (compressionRatio * 100), fos);	
						try {
							// The restored args decide whether a callback exists, but the callback
							// name itself comes from the variable captured when openCamera was
							// called. The callback runs with the restored args.
							if (!Common.isEmpty(newArgs.getString("callback", ""))) {
								activity.run(callback, newArgs);
							}
						} catch (Exception e) {
						}
						// The file path is bound only after the callback has run, and
						// onDatabinding then refreshes the page.
						activity.getUMContext().setValue(
								newArgs.getString("bindfield"), albumpath);
						activity.onDatabinding();

						break;
					default:
						break;
					}
				}
			}
		});
		args.setUMActivity(act);
	}

	/**
	 * 获取本机号码，前提是SIM卡存在且有号码，只是利用tele.getLine1Number();获取本机号码
	 * 
	 * @param args
	 */
	public static String getPhone(UMEventArgs args) {
		TelephonyManager tele = (TelephonyManager) args.getUMActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tele.getLine1Number();
	}

	/**
	 * 获取应用相册目录，即外部存储下的/temp/
	 * 
	 * @param args
	 */
	public static String getAppAlbumPath(UMEventArgs args) {
		return Environment.getExternalStorageDirectory().toString()
				+ "/temp/";
	}

	/**
	 * 弹出选择框，拍照或从相册选取图片（相册图片会被裁剪）
	 * 
	 * @param args
	 */
	public static void capturePhoto(UMEventArgs args) {
		AlertDialog dialog = null;
		args.check("bindfield");
		final File albumPath = UMFile.getExternalStorageRandomFileName("jpg");
		final String callback = args.getString("callback", "");
		final String bindfield = args.getString("bindfield");
		// The flag is read from args with a default of false.
		final boolean isNeedCorp = args.getBoolean("isneedcorp", false);
		args.put("albumpath", albumPath.getPath());
		final UMActivity act = args.getUMActivity();
		// 保存参数，供拍照返回后恢复
		SharedPreferences sp = act.getSharedPreferences("cameraimgname",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		// The same preferences key as openCamera is used, so the camera branch below can restore
		// these parameters after the camera app returns.
		edit.putString("fileimg", args.toString()).commit();
		// This one listener serves all three steps: 1 is the camera result, 3 is the album pick,
		// and 12311 is the crop result.
		act.setOnUMActivityResultListener(new OnUMActivityResultListener() {

			@Override
			public void onUMActivityResult(UMActivity activity,
					final int requestCode, int resultCode, Intent data) {
				if (resultCode == Activity.RESULT_OK) {
					switch (requestCode) {
					// Album pick (3) and crop (12311) share a case. A pick starts a crop that
					// writes to albumPath and returns 12311, and only that second pass binds the
					// path and runs the callback.
					case 3:// 相册
					case 12311: // 图片裁剪
						if (requestCode == 12311) {
							// On the crop result, the original args are reused with albumpath set
							// to the crop output, so the callback sees the cropped file.
							args.put("albumpath", albumPath.getAbsolutePath());
							try {
								if (!Common.isEmpty(callback)) {
									activity.run(callback, args);
								}
							} catch (Exception e) {
							}
							activity.getUMContext().setValue(bindfield,
									albumPath.getAbsolutePath());
							activity.dataBinding();
						} else if (data != null) {
							// 拿到图片路径,进行裁剪
							Uri uri = data.getData();
							// The picked image is cropped to a 640×640 square and written to this
							// call's random albumPath.
							UMDevice.cropImageUri(activity, uri, 640, 640,

							12311, albumPath.getAbsolutePath());
						}

						break;
					// The camera result follows the same restore, recompress, callback and bind
					// sequence as openCamera's request code 1000.
					case 1:
						// 获取返回的数据
						SharedPreferences sp = activity.getSharedPreferences(
								"cameraimgname", Context.MODE_PRIVATE);
						String saved = sp.getString("fileimg", "");
						saved = (String) saved.subSequence(1,
								saved.length() - 1);
						String pairs[] = saved.split(",");
						UMEventArgs newArgs = new UMEventArgs(activity);
						for (int i = 0; i < pairs.length; i++) {
							String pair[] = pairs[i].split("=");
							if (pair.length >= 2) {
								String key = pair[0].trim();
								String value = pair[1].trim();
								newArgs.put(key, value);
							}
						}
						String albumpath = newArgs.getString("albumpath");
						Float compressionRatio = Float.valueOf(newArgs
								.getString("compressionRatio", "0.5")); // 默认是0.5
						Bitmap bm = BitmapUtil.newFile(albumpath);
						FileOutputStream fos = null;
						try {
							fos = new FileOutputStream(albumpath);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						bm.compress(Bitmap.CompressFormat.JPEG,
								(int) (compressionRatio * 100), fos);
						try {
							if (!Common.isEmpty(newArgs.getString("callback",
									"")))
								activity.run(callback, newArgs);
						} catch (Exception e) {
						}
						activity.getUMContext().setValue(
								newArgs.getString("bindfield"), albumpath);
						activity.onDatabinding();
						break;
					default:
						break;
					}
				}
			}
		});
		args.setUMActivity(act);
		// Item 0 of the chooser opens the camera with request code 1, and item 1 opens the album
		// with request code 3. Either choice is then completed by the listener registered above.
		dialog = new AlertDialog.Builder(args.getUMActivity())
				.setItems(new String[] { "打开相机", "打开相册" },

				new UMDialogListener(act, args) {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which==0){
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.parse("file://" + albumPath.getPath()));

							intent.putExtra("return-data", false);

							act.startActivityForResult(intent, 1);	
						}else{
						Intent intent = new Intent(Intent.ACTION_PICK,
								null);
						intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
								"image/*");
						// The album intent is started through the activity of the dialog
						// listener's own event args.
						UMEventArgs args =this.getEventArgs();
						args.getUMActivity()
								.startActivityForResult(intent, 3);
						}
						if(isNeedCorp){

						}
					}
				}).create();
		// The dialog is shown only if it is not already showing.
		if (!dialog.isShowing())
			dialog.show();
	}
	
	/**
	 * 二维码调用相机
	 */
	public static void captureTwodcode(UMEventArgs args){
		// Every scanner option is read as a string with a default, and all of them are passed to
		// UMTwoDCodeActivity unchanged as Bundle extras.
		final String callback = args.getString("callback","");
		final String bindfield = args.getString("bindfield","");
		final String afteraction = args.getString("afteraction","");
		final String framewidth = args.getString("framewidth","150"); // 二维码框x轴大小
		final String frameheight = args.getString("frameheight","80"); // 二维码框y轴大小
		final String frametext = args.getString("frametext","对准二维码，条形码进行扫描"); // 文字提示
		final String isVisible = args.getString("framevisible","true"); // 是否显示框
		final String frameleft = args.getString("frameleft","0"); // 框的位置
		final String frametop = args.getString("frametop","0"); // 框的位置
		final String frameclose = args.getString("frameclose","false");
		final String hastoast = args.getString("hastoast","false");
		final UMActivity ctx = args.getUMActivity();
		
		Bundle bundle = new Bundle();
		bundle.putString("framewidth", framewidth);
		bundle.putString("frameheight", frameheight);
		bundle.putString("frametext", frametext);
		bundle.putString("framevisible", isVisible);
		bundle.putString("frameleft",frameleft);
		bundle.putString("frametop",frametop);
		bundle.putString("frameclose",frameclose);
		bundle.putString("hastoast",hastoast);
		Intent intent = new Intent();
		intent.setClass(ctx, UMTwoDCodeActivity.class);
		intent.putExtras(bundle);
		ctx.setOnUMActivityResultListener(new OnUMActivityResultListener() {
			
			@Override
			public void onUMActivityResult(UMActivity activity,
					final int requestCode, int resultCode, Intent data) {
				// resultCode is not checked. When data is null, reading the code throws inside the
				// try and the empty catch swallows it, so nothing is bound or run.
				if (requestCode==321421) { // 这里需要与上面的intent的第二个参数对应
					UMEventArgs args = new UMEventArgs(activity);
					try {
						args.put("umdcode",data.getStringExtra("code"));
						activity.getUMContext().setValue(bindfield, data.getStringExtra("code"));
						activity.onDatabinding();
						// The scanned text is bound to bindfield and passed as "umdcode". The
						// callback takes priority, and afteraction runs only when no callback is
						// given.
						if(!Common.isEmpty(callback))
							activity.run(callback, args);
						else if(!Common.isEmpty(afteraction))
							activity.run(afteraction, args);
					} catch (Exception e) {
                       }
					

				}
			}
		});
		// The request code must equal the one tested in the listener above.
		ctx.startActivityForResult(intent,321421);
	}

	// 联系人查询的列：姓名、号码、头像id、联系人id
	private final static String[] PHONES_PROJECTION = new String[] {
			"display_name",
			"data1",
			"photo_id",
			"contact_id" };

	/**
	 * 获取通讯录数据，返回联系人名字和号码的array对象，前提：需要申请使用read_contacts权限。
	 * 
	 * @param args
	 * @return
	 */
	public static String getAddrBook(UMEventArgs args) {
		// This service is registered under UMCtx.class rather than UMDevice.class, both here and
		// at exitService.
		RTHelper.enterService(UMCtx.class, "getAddrBook", args);
		// "[]" is returned unchanged when there is no activity, and in that case no callback or
		// exitService runs.
		String s = "[]";
		UMActivity ctx = args.getUMActivity();
		if (ctx != null) {
			ContentResolver resolver = ctx.getContentResolver();
			// 获取手机联系人
			Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					PHONES_PROJECTION, null, null, null);
			JSONArray addr = new JSONArray();
			int index = 0;
			if (phoneCursor != null) {
				while (phoneCursor.moveToNext()) {
					JSONObject item = new JSONObject();
					try {
						// 得到手机号码
						String phoneNumber = phoneCursor.getString(1);
						item.put("phone", phoneNumber);
						// 得到联系人名称
						String contactName = phoneCursor.getString(0);
						item.put("name", contactName);
					} catch (Exception e) {
						// A row whose fields cannot be read is skipped without advancing index, so
						// the array stays dense.
						continue;
					}
					try {
						addr.put(index, item);
					} catch (Exception ex) {
					}
					index++;
				}

				phoneCursor.close();
			}
			RTHelper.execCallBack(args);
			RTHelper.exitService(UMCtx.class, "getAddrBook", args);
			s = addr.toString();
		}
		return s;
	}

	/**
	 * 添加手机通讯录的事件
	 * @param args
	 * @return 添加成功信息
	 */
	public static String addAddrBook(UMEventArgs args) {
		RTHelper.enterService(UMCtx.class, "addAddrBook", args);
		RTHelper.exitService(UMCtx.class, "addAddrBook", args);
		return "success";
	}

	/**
	 * 打开系统相册
	 * 
	 * @param args
	 */
	public static void openPhotoAlbum(UMEventArgs args) {
		args.check("bindfield");
		final String callback = args.getString("callback");
		final File albumPath = UMFile.getExternalStorageRandomFileName("jpg");
		final String bindfield = args.getString("bindfield");
		UMActivity act = args.getUMActivity();
		// The listener is registered before the picker starts, so the first result (request code
		// 3) can start the crop and the crop's own result can finish the flow.
		act.setOnUMActivityResultListener(new OnUMActivityResultListener() {

			@Override
			public void onUMActivityResult(UMActivity activity,
					final int requestCode, int resultCode, Intent data) {
				// A cancelled pick or crop is ignored, and neither the binding nor the callback
				// happens.
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				// The crop result binds the output file and runs the callback by name through
				// RTHelper, without passing args.
				if (requestCode == 12311) {

					activity.getUMContext().setValue(bindfield,
							albumPath.getAbsolutePath());
					activity.dataBinding();
					RTHelper.execCallBack(activity, callback);

				} else if (data != null) {
					Uri uri = data.getData();

					// Any other successful result that carries data is treated as the pick, and a
					// 640×640 crop is started into albumPath.
					UMDevice.cropImageUri(activity, uri, 640, 640,

					12311, albumPath.getAbsolutePath());
				}
			}
		});
		args.setUMActivity(act);

		  Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
				"image/*");
		
		
		args.getUMActivity().startActivityForResult(intent, 3);
	}

	/**
	 * 以原图片大小为基准，传入该函数的outputX、outputY则是真正的变形后的图片的大小
	 * 
	 * @param uri
	 * @param outputX
	 * @param outputY
	 * @param requestCode
	 */
	public static void cropImageUri(Activity activity, Uri uri, int outputX,
			int outputY, int requestCode, String outputPath) {
		// The implicit crop intent uses a 1:1 aspect ratio and the requested output size. The
		// cropped image is written as JPEG to outputPath, and return-data is false, so callers
		// read the result from that file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 输出图片宽高
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		// 输出图片存储路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.parse("file://" + outputPath));
		// 如果为true，表示用data带回，这样要占用内存；false表示不返回剪切的图片，需通过URI读取。
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转到地图view显示
	 * 
	 * @param args
	 */
	public static void gotoMapView(UMEventArgs args) {
		UMActivity ctx = args.getUMActivity();
		Intent intent = new Intent(ctx, UMMapActivity.class);
		Bundle extras = new Bundle();
		// Every parameter is forwarded as a string extra to UMMapActivity, which reads whatever
		// keys it needs.
		for (Iterator<String> it = args.keySet().iterator(); it.hasNext();) {
			String key = it.next();
			extras.putString(key, args.getString(key));
			if (key.equalsIgnoreCase("aroundpoi")
					&& args.getString(key).equalsIgnoreCase("true")) {

			}
			if (key.equalsIgnoreCase("keyword")
					&& !args.getString(key).equalsIgnoreCase("")) {

			}
		}
		intent.putExtras(extras);
		ctx.startActivity(intent);
	}

	/**
	 * 定位，完成后执行回调
	 * 
	 * @param args
	 */
	public static void getLocation(UMEventArgs args) {
		RTHelper.enterService(UMDevice.class, "getLocation", args);
		LocationProcessor process = LocationFactory.getProcessor(args
				.getUMActivity());
		// The location request is built from args by the processor. When it reports back, what and
		// value are ignored and the callback runs with the same args.
		process.location(process.getLocationInfo(args), new SimpleCallback() {

			@Override
			public void callback(int what, Object value) {
				RTHelper.execCallBack(args);
			}

		});
		// exitService runs as soon as location() returns, which can be before the callback if the
		// processor reports later.
		RTHelper.exitService(UMDevice.class, "getLocation", args);
	}

	/**
	 * 发送邮件，receive中以","分隔多个收件人，第一个为主收件人，cc为抄送
	 * 
	 * @param args
	 */
	public static void sendMail(UMEventArgs args) {
		args.check("receive");
		args.check("content");
		String receive = args.getString("receive", "");// 必须指定
		String extra_cc = args.getString("cc");// 抄送
		String title = args.getString("title");
		String content = args.getString("content");
		UMActivity ctx = args.getUMActivity();
		// 多个收件人且有抄送
		if (receive.length() > 1 && receive.split(",").length > 1
				&& extra_cc.length() > 1) {
			String first = receive.split(",")[0];
			UMDeviceResource.sendEmail(
					ctx,
					first,
					title,
					content,

					Arrays.copyOfRange(receive.split(","), 1,
							receive.split(",").length),
					extra_cc.split(","));
		}
		// 多个收件人无抄送
		else if (receive.length() > 1 && receive.split(",").length > 1
				&& extra_cc.length() < 1) {
			String first = receive.split(",")[0];
			UMDeviceResource.sendEmail(
					ctx,
					first,
					title,
					content,
					Arrays.copyOfRange(receive.split(","), 1,
							receive.split(",").length), null);
		}
		else {
			// A single receiver is passed as is; cc is split on commas only when it is longer than
			// one character.
			UMDeviceResource.sendEmail(ctx, receive, title, content, null,
					extra_cc.length() > 1 ? extra_cc.split(",") : null);
		}
	}

	/**
	 * 发送短信
	 * 
	 * @param args
	 */
	public static void sendMessage(UMEventArgs args) {
		args.check("receive");
		args.check("message");
		String receive = args.getString("receive");
		String message = args.getString("message");
		UMDeviceResource device = new UMDeviceResource(args.getUMActivity());
		device.sendSMS(receive, message);
	}

	/**
	 * 发送短信，参数tel和body转为receive和message
	 * 
	 * @param args
	 */
	public static void sendMsg(UMEventArgs args) {
		// The tel and body parameters are copied into receive and message, so the checks in
		// sendMessage apply to them.
		args.put("receive", args.getString("tel"));
		args.put("message", args.getString("body"));
		sendMessage(args);
	}

	/**
	 * 彩信
	 * 
	 * @param args
	 */
	public static void sendMMS(UMEventArgs args) {
		args.check("receive");
		args.check("message");
		args.check("imgpath");
		// init
		String receive = args.getString("receive");
		String message = args.getString("message");
		String imgpath = args.getString("imgpath");
		UMDeviceResource device = new UMDeviceResource(args.getUMActivity());
		// All three values are required by the checks above and are passed unchanged to
		// UMDeviceResource.
		device.sendCaixin(receive, message, imgpath);
	}

	/**
	 * 拨打电话
	 * 
	 * @param args
	 */
	public static void callPhone(UMEventArgs args) {
		args.check("tel");
		String tel = args.getString("tel");
		UMDeviceResource device = new UMDeviceResource(args.getUMActivity());
		// Dialing is delegated to UMDeviceResource with the tel value unchanged.
		device.openCallPhone(tel);
	}

	/**
	 * 截屏,并返回图片对象（去掉状态栏）
	 * 
	 * @param args
	 * @return
	 */
	public static Bitmap getCaptureBitmap(UMEventArgs args) {
		UMActivity activity = args.getUMActivity();
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// The drawing cache of the whole decor view includes the status bar, which is cut off
		// below.
		Bitmap b1 = view.getDrawingCache();
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		if (args.getBoolean("frame", true)) {
		}
		// The top of the visible display frame is taken as the status bar height. The copy starts
		// at that row and ends at the display height. For example, a 1080×1920 display with
		// frame.top 63 gives a 1080×1857 bitmap.
		int statusBarHeight = frame.top;
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width,
				activity.getWindowManager().getDefaultDisplay().getHeight()
						- statusBarHeight);
		// The cache is destroyed only after the cropped bitmap has been created from it.
		view.destroyDrawingCache();
		return b;

	}

	/**
	 * 保存联系信息
	 * 
	 * @param args
	 */
	public static void saveContact(UMEventArgs args) {
		args.check("tel");
		UMActivity ctx = args.getUMActivity();
		// Keys are mapped to UMEmployee fields: tel becomes the mobile number, email the office
		// email, and officetel the office phone. Only tel is required.
		UMEmployee employee = new UMEmployee();
		employee.setEmployeeName(args.getString("employeename"));
		employee.setMobile(args.getString("tel"));
		employee.setJobName(args.getString("jobname"));
		employee.setOrgName(args.getString("orgname"));
		employee.setAddress(args.getString("address"));
		employee.setOfficeEmail(args.getString("email"));
		employee.setOfficeTel(args.getString("officetel"));
		UMContactUtil.saveContactInfo(ctx, employee);
	}

	/**
	 * 获取时区id
	 * 
	 * @param args
	 * @return
	 */
	public static String getTimeZoneID(UMEventArgs args) {
		// Binding is optional, the callback always runs, and the time zone is read again for the
		// return value.
		if (args.containkey("bindfield")) {
			args.getUMActivity()
					.getUMContext()
					.setValue(args.getString("bindfield"),
							UMHRCalendarView.timeZone());
			args.getUMActivity().dataBinding();
		}
		RTHelper.execCallBack(args);
		return UMHRCalendarView.timeZone();
	}

	/**
	 * 获取时区的名字
	 * 
	 * @param args
	 * @return
	 */
	public static String getTimeZoneDisplayName(UMEventArgs args) {
		// Works like getTimeZoneID but with the display name, which is read again for the return
		// value.
		if (args.containkey("bindfield")) {
			args.getUMActivity()
					.getUMContext()
					.setValue(args.getString("bindfield"),
							UMHRCalendarView.timeZoneName());
			args.getUMActivity().dataBinding();
		}
		RTHelper.execCallBack(args);
		return UMHRCalendarView.timeZoneName();

	}

	/**
	 * 读取/proc/meminfo中的内存信息，每行按":"拆分为键值放入返回对象
	 * 
	 * @return
	 */

	public static JSONObject getMemoryInfo(UMEventArgs args) {
		JSONObject object = new JSONObject();
		try {
			String path = "/proc/meminfo";// 系统内存信息文件
			String line;
			String[] parts;// 分割数组
			FileReader fr = new FileReader(path);
			BufferedReader reader = new BufferedReader(fr, 8192);
			// Each line is split on ":" into a key and a trimmed value. For example, "MemTotal:
			// 3882344 kB" gives key "MemTotal" and value "3882344 kB".
			while ((line = reader.readLine()) != null) {// 一行一行读取
				parts = line.split(":");
				try {
					object.put(parts[0], parts[1].trim());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			reader.close();
			fr.close();
		} catch (IOException e) {

		}
		if (args.containkey("bindfield")) {
			args.getUMActivity().getUMContext()
					.setValue(args.getString("bindfield"), object);
			args.getUMActivity().dataBinding();
		}
		RTHelper.execCallBack(args);
		return object;
	}

	/**
	 * 读取内部存储（/data）的总大小和可用大小，单位GB
	 * 
	 * @param args 可选参数bindfield：绑定字段名
	 * @return
	 */
	public static JSONObject getInternalMemoryInfo(UMEventArgs args) {
		JSONObject obj = new JSONObject();
		double[] romInfo = new double[2]; // 定义一个一维数值值,用于保存ROM信息
		File path = Environment.getDataDirectory(); // 获取/Data路径
		StatFs stat = new StatFs(path.getPath()); // 构造一个StatFs对象
		// StatFs reports blocks; multiplying block size by block count gives bytes.
		long blockSize = stat.getBlockSize(); // 获取block的SIZE
		long totalBlocks = stat.getBlockCount(); // 获取BLOCK总数
		long availableBlocks = stat.getAvailableBlocks(); // 可用的BLOCK总数
		// 总空间
		romInfo[0] = totalBlocks * blockSize;
		// 可用空间
		romInfo[1] = availableBlocks * blockSize;
		// 本来是byte
		for (int i = 0; i < 3; i++) {
			romInfo[0] /= 1024;
			romInfo[1] /= 1024;
		}
		try {
			// Storage figures are reported under the keys MemTotal and MemFree.
			obj.put("MemTotal", romInfo[0]);
			obj.put("MemFree", romInfo[1]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (args.containkey("bindfield")) {
			args.getUMActivity().getUMContext()
					.setValue(args.getString("bindfield"), obj);
			args.getUMActivity().dataBinding();
		}
		RTHelper.execCallBack(args);
		return obj;
	}

	/**
	 * 读取SD卡的总大小和可用大小，单位GB
	 * 
	 * @param args 可选参数bindfield：绑定字段名
	 * @return
	 */
	public static JSONObject getExternalStorageInfo(UMEventArgs args) {
		JSONObject obj = new JSONObject();
		double[] sdCardInfo = new double[2];
		StorageManager sm = (StorageManager) args.getUMActivity()
				.getSystemService(Activity.STORAGE_SERVICE);
		try {
			// getVolumePaths is called by reflection on StorageManager, so any failure to find or
			// invoke it is caught below and leaves both sizes at 0.
			String[] paths = (String[]) sm.getClass()
					.getMethod("getVolumePaths", null).invoke(sm, null);
			int length = paths.length;
			// Only the second volume path is measured, and only when its name contains "sdcard".
			// In every other case the result is 0 for both sizes.
			if (length > 1) {
				// 这是系统的SDCARD的判断
				if (paths[1].toLowerCase().contains("sdcard")) {
					File sdcardDir = new File(paths[1]);
					StatFs sf = new StatFs(sdcardDir.getPath());
					long bSize = sf.getBlockSize();
					long bCount = sf.getBlockCount();
					long availBlocks = sf.getAvailableBlocks();
					sdCardInfo[0] = bSize * bCount;// 总大小
					sdCardInfo[1] = bSize * availBlocks;// 可用大小
					// Conversion to GiB happens only when the total is positive, using the same
					// three divisions as getInternalMemoryInfo.
					if (sdCardInfo[0] > 0) {
						// 这是体积单位的转化
						for (int i = 0; i < 3; i++) {
							sdCardInfo[0] /= 1024;
							sdCardInfo[1] /= 1024;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The keys differ in case ("TotalSize" and "freeSize"), and scripts must use them
			// exactly.
			obj.put("TotalSize", sdCardInfo[0]);
			obj.put("freeSize", sdCardInfo[1]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (args.containkey("bindfield")) {
			args.getUMActivity().getUMContext()
					.setValue(args.getString("bindfield"), obj);
			args.getUMActivity().dataBinding();
		}
		RTHelper.execCallBack(args);
		return obj;
	}

	public static void screenshot(UMEventArgs args) {

		String binderPath = args.getString("bindfield", "");
		// The file name is the current time in milliseconds, and ThirdControl resolves it to the
		// output location.
		String path = System.currentTimeMillis() + ".png";
		final String outputPath = ThirdControl.getFile(args.getUMActivity(), path)
				.getAbsolutePath();
		View view = args.getUMActivity().getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();
		Rect frame = new Rect();
		args.getUMActivity().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The status bar is cut off the top of the capture, using the same crop as
		// getCaptureBitmap.
		int statusBarHeight = frame.top;
		Log.i("TAG", "" + statusBarHeight);
		int width = args.getUMActivity().getWindowManager()
				.getDefaultDisplay().getWidth();
		Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width,
				args.getUMActivity().getWindowManager().getDefaultDisplay()
						.getHeight()
						- statusBarHeight);
		view.destroyDrawingCache();
		try {
			FileOutputStream fos = new FileOutputStream(outputPath);
			if (null != fos) {
				// For PNG the quality argument has no effect, because the format is lossless.
				b.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();

			}
			// The path is stored in the context, but no data-binding refresh is triggered here.
			// The path is also passed to the callback as "outpath".
			if (!TextUtils.isEmpty(binderPath)) {
				args.getUMActivity().getUMContext()
						.setValue(binderPath, outputPath);
			}
			args.put("outpath", outputPath);
			String cb = args.getString("callback", "");
			if (!Common.isEmpty(cb)) {
				args.getUMActivity().run(cb, args);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 输入法显示隐藏实现
	 * 
	 * @param args
	 */
	public static void controlKeyboard(UMEventArgs args) {
		UMActivity umActivity = args.getUMActivity();
		args.getUMActivity();
		InputMethodManager imm = (InputMethodManager) umActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean flag = args.getBoolean("keyboardVisible", false);// 布尔类型，是否显示键盘
		// The view is looked up by its control id, and an unknown id leaves the keyboard
		// unchanged.
		View view = args.getUMActivity().getControl(args.getString("viewId", ""));// 根据ID获取该组件实例
		if (view != null) {
			// keyboardVisible true shows the keyboard for that view; false, or an absent value,
			// hides it using the view's window token.
			if (flag) {
				imm.showSoftInput(view, 0);
			} else {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	/**
	 * 获取手机相册路径，优先DCIM/100ANDRO，不存在时为DCIM/Camera
	 */
	public static String getAlbumPath(UMEventArgs args) {
		String path = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM).toString()
				+ "/100ANDRO";
		File file = new File(path);
		// DCIM/100ANDRO is used if it exists; otherwise DCIM/Camera is returned without checking
		// whether it exists.
		if (!file.exists())
			path = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM).toString()
					+ "/Camera";
		return path;
	}

	/**
	 * 获得通讯录联系人，有callback时异步获取，否则同步返回
	 */
	public static String getContactPerson(UMEventArgs args) {
		PhoneContacts ctct = new PhoneContacts(args);
			// A non-empty callback starts an asynchronous load and returns the literal "callback".
			// A callback key with an empty value returns "". With no callback key, the contacts
			// are loaded synchronously and returned as a string.
			if (args.containkey("callback")) {
				String callback = args.getString("callback", "");
				if (!Common.isEmpty(callback)) {
					ctct.getContacts();
					return "callback";
				} else {
					return "";
				}
			} else {
				return ctct.getContactsSync().toString();
			}

	}

	public static void openTellWindowService(UMEventArgs args) {
		View newView = null;
		String height = args.getString("height");
		String width = args.getString("width");
		String opacity = args.getString("opacity", "1");
		String viewId = args.getString("viewId");
		// 获得页面class
		try {
			// viewId must be a fully qualified class name with a no-arg constructor and a public
			// getCurrentWindow(UMActivity, IBinderGroup, UMDslConfigure) method that returns a
			// View.
			Class<?> windowClass = Class.forName(viewId);
			// 获取带参数的方法
			Class<?>[] paramTypes = new Class<?>[] { UMActivity.class,
					IBinderGroup.class, UMDslConfigure.class };
			UMActivity activity = args.getUMActivity();
			// The calling activity also serves as the binder group, and the configure object is a
			// fresh default instance.
			IBinderGroup binderGroup = args.getUMActivity();
			UMDslConfigure configure = new UMDslConfigure();
			Method method = windowClass.getMethod("getCurrentWindow", paramTypes);
			newView = (View) method.invoke(windowClass.newInstance(), activity,
					binderGroup, configure);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		// The view and its size and opacity are handed to ListeningCallService through static
		// setters before the service starts. If the reflective call failed, the view passed is
		// null.
		ListeningCallService.setView(newView);
		ListeningCallService.setProperty("width", width);
		ListeningCallService.setProperty("height", height);
		ListeningCallService.setProperty("opacity", opacity);
		Intent service = new Intent(args.getUMActivity(), ListeningCallService.class);
		args.getUMActivity().startService(service);
	}

	public static void closeTellWindowService(UMEventArgs args) {
		args.getUMActivity().stopService(new Intent(args.getUMActivity(), ListeningCallService.class));
	}

	/**
	 * 群发短信 args接收 需要群发的手机号 以及发送的内容
	 */
	public static void SendMutilMessage(UMEventArgs args){
		final SmsManager sms = SmsManager.getDefault();
		String phones = args.getString("phones");
		String body = args.getString("content");
		// Each comma-separated number receives one text; a null body sends nothing.
		String []numbers = phones.split(",");
			for(String number:numbers){
			if(number!=null&&body!=null){
			sms.sendTextMessage(number,null, body, null, null);
			}}

		// issend is set after the loop without any delivery check, because null sent and delivery
		// intents are passed.
		args.put("issend", "发送成功");
		String cb = args.getString("callback","");
		if(!Common.isEmpty(cb))
			args.getUMActivity().run(cb, args);

	}
	//FTP文件上传
	public static void ftpUpload(final UMEventArgs args){
		// "url" is used as a fallback when "host" is absent.
		final String url = args.getString("host", args.getString("url"));
		final String port = args.getString("port");
		final String username = args.getString("username");
		final String password = args.getString("password");
		final String remotePath = args.getString("remotePath");
		final String fileNamePath = args.getString("fileNamePath");
		final String fileName = args.getString("fileName");
		final String remoteFileName = args.getString("remoteFileName");
		final String compressSize = args.getString("compressRatio");
		final String localFileFullName = args.getString("localFileFullName");
		final Context cxt = args.getUMActivity();
		// The checks run after the values have been read, but before the thread starts, so a
		// missing parameter stops the call before any connection is attempted.
		args.check("host");
		args.check("port");
		args.check("username");
		args.check("password");
		args.check("remotePath");
		// The upload runs on a new thread, and the callback receives the result args built by
		// upLoad rather than the caller's args.
		new Thread(){
			@Override
			public void run() {
				UMEventArgs result = upLoad(cxt, url, port, username, password,
						remotePath, fileNamePath, fileName, remoteFileName,
						compressSize, localFileFullName);
				String cb = args.getString("callback","");
				if(!Common.isEmpty(cb))
					result.getUMActivity().run(cb, result);
			};
		}.start();
	}
	
	/**
	 * @param cxt
	 * @param url
	 * @param port
	 * @param username
	 * @param password
	 * @param remotePath FTP服务器保存目录
	 * @param fileNamePath 本地文件目录(和localFileFullName至少设置一个)
	 * @param fileName  本地文件名称
	 * @param remoteFileName  上传后保存的文件名
	 * @param compressSize  图片压缩比(默认不压缩)
	 * @param localFileFullName  本地文件全路径(如果设置了，fileNamePath和fileName参数就无效)
	 * @return  
	 */
	public static UMEventArgs upLoad(Context cxt,String url,
							 String port, String username, String password, String remotePath,
							 String fileNamePath, String fileName, final String remoteFileName,
							 String compressSize, String localFileFullName) {
		UMEventArgs args = new UMEventArgs((UMActivity) cxt);
		// Either localFileFullName or fileNamePath must be given; otherwise only the status is set
		// and no connection is made.
		if ((TextUtils.isEmpty(localFileFullName)  && TextUtils.isEmpty(fileNamePath))){
			args.put("uploadstatus", "本地路径未设置");
		} else {
			if (!TextUtils.isEmpty(localFileFullName)) {
				// A full local path is split at its last "/". For example, "/sdcard/a/b.jpg" gives
				// the directory "/sdcard/a" and the name "b.jpg".
				fileNamePath = localFileFullName.substring(0, localFileFullName.lastIndexOf("/"));
				fileName = localFileFullName.substring(localFileFullName.lastIndexOf("/") + 1, localFileFullName.length());
			}
			// 创建FTPClient对象
			FTPClient ftpClient = new FTPClient();
			FileInputStream fis = null;
			try {
				// 设置连接超时时间
				ftpClient.setConnectTimeout(2000);
				// 连接FTP服务器
				ftpClient.connect(url.startsWith("ftp://") ? url.substring(6)
						: url, Integer.parseInt(port));
				// 登陆FTP服务器
				boolean loginResult = ftpClient.login(username, password);
				// 获取登陆结果
				int returnCode = ftpClient.getReplyCode();
				// Both the login result and the last reply code must indicate success before
				// anything is transferred.
				if (!loginResult || !FTPReply.isPositiveCompletion(returnCode)) {
					args.put("uploadstatus", "上传失败");
				} else {
					// Both directories are normalized to end with "/" so that names can be
					// appended directly.
					remotePath = remotePath.endsWith("/") ? remotePath
							: remotePath + "/";
					// 本地文件目录
					fileNamePath = fileNamePath.endsWith("/") ? fileNamePath : fileNamePath + "/";
					// 用了压缩就先复制到SD卡根目录再压缩
					if (!TextUtils.isEmpty(compressSize)) {
						String thisPath = fileNamePath + fileName;
						String otherPath = Environment.getExternalStorageDirectory().getPath().toString()
								+ "/" + fileName;
						int status = copyFile(thisPath, otherPath);
						if (status == 1) {
							args.put("uploadstatus", "文件不存在!");
							// An early return inside the try still runs the finally block, which
							// closes the stream and disconnects.
							return args;
						} else if (status == 2) {
							args.put("uploadstatus", "文件压缩出错!");
							return args;
						} else {
							Bitmap bitmap = BitmapFactory
									.decodeFile(Environment
											.getExternalStorageDirectory()
											.getPath().toString()
											+ "/"
											+ fileName);
							int size = Integer.parseInt(compressSize);
							FileOutputStream fos;
							try {
								fos = new FileOutputStream(
										Environment
												.getExternalStorageDirectory()
												.getPath().toString()
												+ "/"
												+ fileName);
								bitmap.compress(Bitmap.CompressFormat.JPEG, size, fos);
								fos.flush();
								fos.close();
								bitmap.recycle();
							} catch (Exception e) {
								e.printStackTrace();
							}
							//压缩过了进入压缩后的文件夹
							fileNamePath = Environment
									.getExternalStorageDirectory().getPath()
									.toString();
							fis = new FileInputStream(fileNamePath + "/"
									+ fileName);
						}
					}else{
						fis = new FileInputStream(fileNamePath + fileName);
					}
					// 设置上传目录
					ftpClient.makeDirectory(remotePath);
					ftpClient.changeWorkingDirectory(remotePath);
					ftpClient.setBufferSize(1024);
					ftpClient.setControlEncoding("UTF-8");

					// Passive mode and binary type are set before the transfer so the client opens
					// the data connection and the bytes are sent unchanged.
					ftpClient.enterLocalPassiveMode();
					// 设置文件类型为二进制
					ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
					// 流传输模式
					ftpClient.setFileTransferMode(FTPClient.STREAM_TRANSFER_MODE);
					// 上传文件
					String newName = new String(fileName.getBytes("GBK"),
							"iso-8859-1");
					boolean stored;
					if (!TextUtils.isEmpty(remoteFileName)) {
						newName = new String(remoteFileName.getBytes("GBK"),
								"iso-8859-1");
						stored = ftpClient.storeFile(newName, fis);
					}else
						stored = ftpClient.storeFile(newName, fis);
					// 删除压缩时生成的临时文件
					File file = new File(Environment
							.getExternalStorageDirectory().getPath().toString()
							+ "/" + fileName);
					// The temporary copy is deleted only when compression was used, because
					// without compression no copy was made.
					if (!TextUtils.isEmpty(compressSize) && file.exists()) {
						file.delete();
					}
					if (!stored) {
						args.put("uploadstatus", "上传失败");
						return args;
					}
					args.put("uploadstatus", "上传成功");
					//上传文件全路径
					args.put("uploadfilefullpath", remotePath + newName);
				}
			} catch (SocketException e) {
				e.printStackTrace();
				args.put("uploadstatus", "FTP客户端出错！");
			} catch (IOException e) {
				e.printStackTrace();
				args.put("uploadstatus", "FTP客户端出错！");
			} finally {
				// The stream and the connection are closed on every path, including the early
				// returns. A failure while closing overwrites the status.
				try {
					if (fis != null) {
						fis.close();
					}
					if (ftpClient != null) {
						ftpClient.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
					args.put("uploadstatus", "关闭FTP连接发生异常！");
				}
			}
		}
		return args;
	}
	
	
	//FTP文件下载
	public static void ftpDownload(final UMEventArgs args){
		// "url" is used as a fallback when "host" is absent. remotePath is not checked here,
		// because remoteFileFullName can stand in for it.
		final String url = args.getString("host", args.getString("url"));
		final String port = args.getString("port");
		final String username = args.getString("username");
		final String password = args.getString("password");
		final String remotePath = args.getString("remotePath");
		final String fileNamePath = args.getString("fileNamePath");
		final String fileName = args.getString("fileName");
		final String localPath = args.getString("localPath");
		final String localFileName = args.getString("localFileName");
		final String remoteFileFullName = args.getString("remoteFileFullName");
		final Context cxt = args.getUMActivity();
		args.check("host");
		args.check("port");
		args.check("username");
		args.check("password");
		new Thread(){
			@Override
			public void run() {
				// The download runs on a new thread, and the callback receives downLoad's result
				// args.
				UMEventArgs result = downLoad(cxt, url, port, username, password,
						remotePath, fileNamePath, fileName, localPath,
						localFileName, remoteFileFullName);
				String cb = args.getString("callback","");
				if(!Common.isEmpty(cb))
					result.getUMActivity().run(cb, result);
			};
		}.start();
	}
	
	/**
	 * @param cxt
	 * @param url
	 * @param port
	 * @param username
	 * @param password
	 * @param remotePath ftp路径
	 * @param fileNamePath 本地保存目录
	 * @param fileName  ftp文件名
	 * @param localPath  本地路径，（下载到哪里设置这个路径就行，也可以填默认的）
	 * @param localFileName 下载到本地文件名字
	 * @param remoteFileFullName 远程FTP服务器全路径
	 * @return 
	 */
	public static UMEventArgs downLoad(Context cxt,String url,
			String port, String username, String password, String remotePath,
			String fileNamePath, String fileName, String localPath,
			String localFileName, String remoteFileFullName) {
		UMEventArgs args = new UMEventArgs((UMActivity) cxt);
		// Either remoteFileFullName or remotePath must be set; otherwise no connection is made.
		if ((TextUtils.isEmpty(remoteFileFullName) 
				&& TextUtils.isEmpty(remotePath))){
			args.put("downloadstatus", "ftp路径未设置");
		} else {
			// A full remote path is split at its last "/", and the local directory comes from
			// localPath. For example, "/pub/docs/a.txt" gives the remote directory "/pub/docs" and
			// the name "a.txt".
			if (!TextUtils.isEmpty(remoteFileFullName)) {
				//remoteFileFullName: 远程FTP服务器全路径，拆分为远程目录和文件名
				remotePath = remoteFileFullName.substring(0, remoteFileFullName.lastIndexOf("/"));
				fileName = remoteFileFullName.substring(remoteFileFullName.lastIndexOf("/") + 1, remoteFileFullName.length());
				// 下载到本地的目录使用localPath
				fileNamePath = localPath;
			} 
			// 创建FTPClient对象
			FTPClient ftpClient = new FTPClient();
			FileOutputStream fos = null;
			try {
				// 设置连接超时时间
				ftpClient.setConnectTimeout(2000);
				// 连接FTP服务器
				ftpClient.connect(url.startsWith("ftp://") ? url.substring(6)
						: url, Integer.parseInt(port));
				// 登陆FTP服务器
				boolean loginResult = ftpClient.login(username, password);
				// 获取登陆结果
				int returnCode = ftpClient.getReplyCode();
				if (!loginResult || !FTPReply.isPositiveCompletion(returnCode)) {
					args.put("downloadstatus", "下载失败");
				} else {
					remotePath = remotePath.endsWith("/") ? remotePath : remotePath + "/";
					fileNamePath = fileNamePath.endsWith("/") ? fileNamePath : fileNamePath + "/";
					// The file's existence is checked with the full remote path before the working
					// directory is changed. A missing file returns early, and finally still
					// disconnects.
					if(!ftpFileExist(ftpClient, remotePath + fileName)){
						args.put("downloadstatus", "文件不存在");
						return args;
					}
					ftpClient.makeDirectory(remotePath);
					ftpClient.changeWorkingDirectory(remotePath);
					ftpClient.setBufferSize(1024);
					ftpClient.setControlEncoding("UTF-8");
					ftpClient.enterLocalPassiveMode();
					// 设置文件的类型为二进制类型
					ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE); 
					// 流传输模式
					ftpClient.setFileTransferMode(FTPClient.STREAM_TRANSFER_MODE);
					// A relative local directory is resolved through ThirdControl and created if
					// missing.
					if(!fileNamePath.startsWith("/"))
						fileNamePath = ThirdControl.getFile(cxt, fileNamePath).getAbsolutePath() + "/";
					File makePath = new File(fileNamePath);
					if(!makePath.exists()){
						makePath.mkdirs();
					}
					String newName;
					boolean retrieved;
					// With localFileName, the local file uses that name as given, while the remote
					// name is converted. Without it, the remote name is used for both ends.
					if (!TextUtils.isEmpty(localFileName)) {
						newName = new String(localFileName.getBytes("GBK"),
								"iso-8859-1");
						String remoteName = new String(fileName.getBytes("GBK"),
								"iso-8859-1");
						fos = new FileOutputStream(fileNamePath + localFileName);
						retrieved = ftpClient.retrieveFile(remoteName, fos);
					}else{
						fos = new FileOutputStream(fileNamePath + fileName);
						newName = new String(fileName.getBytes("GBK"),
								"iso-8859-1");
						retrieved = ftpClient.retrieveFile(newName, fos);
					}
					if (!retrieved) {
						args.put("downloadstatus", "下载失败");
						return args;
					}
					args.put("downloadstatus", "下载成功");
					//下载文件全路径
					args.put("downloadfilefullpath", fileNamePath + (TextUtils.isEmpty(localFileName) ? fileName : localFileName));
				}
			} catch (IOException e) {
				e.printStackTrace();
				args.put("downloadstatus", "FTP客户端出错！");
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (ftpClient != null) {
						ftpClient.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
					args.put("downloadstatus", "关闭FTP连接发生异常！");
				}
			}
		}
		return args;
	}
	
	/**
	 * 判断文件是否存在
	 * @param ftpClient FTPClient引用
	 * @param filepath  文件路径
	 * @return 文件是否存在
	 */
	public static boolean ftpFileExist(FTPClient ftpClient,String filepath){
		boolean exists = true;
		String path = filepath;
		// The leading "/" is removed, so the path is looked up relative to the session's current
		// directory. For example, "/pub/a.txt" is listed as "pub/a.txt".
		if (filepath.startsWith("/")) {
			path = filepath.substring(1,filepath.length());
		}
		try {
			path = new String(path.getBytes("GBK"), "ISO-8859-1");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		FTPFile[] files = null;
		try {
			// The filter keeps only regular files, so a path that names a directory counts as
			// missing.
			files = ftpClient.listFiles(path, new FTPFileFilter() {  
				        @Override   
				        public boolean accept(FTPFile ftpFile) {  
				            return ftpFile.isFile();  
				        }  
				    });  
		} catch (IOException e) {
			e.printStackTrace();
		}  
		// A listing error (files still null) and an empty listing both mean the file does not
		// exist.
		if(files == null || files.length <= 0) { 
			exists = false;
		}
		return exists;
	}


	/**
	 * 二维码的生成
	 * 
	 * @param args
	 *            二维码的字符串twocode-content，及大小twocode-size
	 * @return 二维码图片的路径
	 */
	public static String createTwocodeImage(UMEventArgs args) {
		String codeText = args.getString("twocode-content");
		int codeLength = 200;
		// The size can arrive as a string or as an int. An empty string keeps the default of 200
		// pixels, which is used for both sides.
		if (args.containkey("twocode-size")) {
			if (args.get("twocode-size") instanceof String) {
				if (args.getString("twocode-size") != null && !args.getString("twocode-size").equalsIgnoreCase("")) {
					String length = args.getString("twocode-size");
					codeLength = Integer.parseInt(length);
				}
			} else {
				codeLength = args.getInt("twocode-size");
			}
		}
		String path = "";
		try {
			QRCodeWriter writer = new QRCodeWriter();
			// Empty or missing content returns null before anything is encoded or written.
			if (codeText == null || codeText.equals("")) {
				return null;
			}
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			// 生成二维码矩阵信息
			BitMatrix bitMatrix = writer.encode(codeText, BarcodeFormat.QR_CODE, codeLength, codeLength, hints);
			// Pixels are stored row by row at index y * codeLength + x: opaque black for set
			// modules and opaque white otherwise. A size of 200 needs 40,000 entries.
			int[] pixels = new int[codeLength * codeLength];
			for (int y = 0; y < codeLength; y++) {
				for (int x = 0; x < codeLength; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * codeLength + x] = 0xff000000;
					} else {
						pixels[y * codeLength + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(codeLength, codeLength, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, codeLength, 0, 0, codeLength, codeLength);
			// 写成jpg格式文件
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				path = Environment.getExternalStorageDirectory().getAbsolutePath();
			}
			// 根据时间戳创建文件名
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHssmm");
			// The name comes from the current time and is kept in the static codeName, which the
			// return statement reads.
			codeName = df.format(new Date());
			File imgFile = new File(path, codeName + ".jpg");
			FileOutputStream imgOut = new FileOutputStream(imgFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imgOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The returned path combines the directory, "/", the timestamp name and ".jpg".
		return path + "/" + codeName + ".jpg";
	}

	public static String currentOrientation(UMEventArgs args) {
		RTHelper.enterService(UMJS.class, "currentOrientation", args);
		UMActivity ac = args.getUMActivity();
		// Returns "landscape" or "portrait", and an empty string for any other orientation value.
		return (ac.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape"
				: (ac.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait"
						: ""));

	}
}
