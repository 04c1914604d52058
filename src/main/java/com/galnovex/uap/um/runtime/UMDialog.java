/*
 * Opens pages as dialogs or native web views through Android intents, and closes the current
 * dialog activity with a result. showModalDialog builds the intent and passes position, size and
 * opacity read from the "features" JSON. It plays an enter animation looked up through animMap.
 * When a callback is given, it registers an OpenViewCallBack under a generated request code before
 * starting the activity for a result. close returns every argument as an extra of the result
 * intent.
 */
package com.galnovex.uap.um.runtime;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galnovex.uap.um.animation.UMAnimation;
import com.galnovex.uap.um.animation.XAnimatorHelper;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.nativeweb.NWDialogActivity;
import com.galnovex.uap.um.core.nativeweb.NativeWebHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class UMDialog {
	/**
	 * Maps animation-type values to animation resource names; unknown types give resource id 0.
	 */
	private static HashMap<String, String> animMap = null;
	static {
		animMap = new HashMap<String, String>();
		animMap.put("bottom", "slide_in_bottom");
		animMap.put("left", "slide_in_left");
		animMap.put("right", "slide_in_right");
		animMap.put("top", "slide_in_top");
		animMap.put("scale_rotate", "scale_rotate");
		animMap.put("center", "fade_in_fast");
	}
	
	private static void openNativeDialog(String appid,String viewid,UMEventArgs args)
	{
		RTHelper.enterService(UMView.class, "openNativeWebView", args);
		if (!Common.isEmpty(viewid)) {
			UMActivity ctx = args.getUMActivity();
			Intent intent = new Intent(ctx, NWDialogActivity.class);
			intent.putExtra("appid", appid);
			intent.putExtra("page", viewid);
			boolean isKeep = false;
			// Both spellings are popped so they are not copied as extras; when both are present,
			// the lowercase "iskeep" decides.
			if (args.containkey("isKeep")) {
				isKeep = args.popBoolean("isKeep", false);
			}
			if (args.containkey("iskeep")) {
				isKeep = args.popBoolean("iskeep", false);
			}

			String type = args.popString("animation-type", "Fade");
			String direction = args.popString("animation-direction", "");
			String time = args.popString("animation-time", "0.5");
			// This runs before "callback" is popped, so the callback name is also passed as an
			// extra.
			for (String key : args.keySet()) {
				intent.putExtra(key, args.getString(key));
			}
			String cbMethodName = args.popString("callback", "");
			try {
				if (!Common.isEmpty(cbMethodName)) {
					int requestCode = Common.genericId();
					ctx.setOnUMActivityResultListener(
							new UMView().new OpenViewCallBack(requestCode,
									cbMethodName));
					ctx.startActivityForResult(intent, requestCode);
				} else {
					ctx.startActivity(intent);
				}

			} catch (Exception e) {
				e.printStackTrace();
				ctx.showMessage("Error", e.getMessage());
				// A failed start keeps the current activity open.
				isKeep = true;
			}
			if (!isKeep)
				ctx.finish();
			// add animation
			if (!Common.isEmpty(type)) {
				UMAnimation.setAnimation(ctx, type, direction, time);
			}
		}
	}
	public static void showModalDialog(UMEventArgs args)
	{
		RTHelper.enterService(UMView.class, "open", args);
		// Nothing happens when dialogId is missing or empty.
		String viewid = args.popString("dialogId", "");

		int dialogWidth;
		int dialogHeight;
		int dialogTop;
		int dialogLeft;
		float opacity;  //透明度 		   	
		
		if (!Common.isEmpty(viewid)) {
			UMActivity ctx = args.getUMActivity();
			Intent intent;
			//判断是否为原生
			String appid = NativeWebHelper.isNativeWebView(viewid);		
			// A page that NativeWebHelper resolves to an app id opens in NWDialogActivity;
			// otherwise dialogId is used as an intent action.
			if (!TextUtils.isEmpty(appid)) {
				intent = new Intent(ctx, NWDialogActivity.class);
				intent.putExtra("appid", appid);
				intent.putExtra("page", viewid);			
			}else				
			    intent = new Intent(viewid);

			String type = args.popString("animation-type", "center");
			// Direction and time are popped and discarded; only the type picks the enter
			// animation, so the default "center" maps to fade_in_fast.
			args.popString("animation-direction", "");
			args.popString("animation-time", "500");
			JSONObject features = null;
			JSONObject arguments = null;
			try {
				/************* 读取features相关配置 ************/
				features = args.getJSONObject("features");
				arguments = args.getJSONObject("arguments");
			    // Each size string is converted by UMAttributeHelper.getSize; opacity defaults to
			    // 0.5.
			    dialogLeft = UMAttributeHelper.getSize(features.optString("dialogLeft",null ));	
			    dialogTop = UMAttributeHelper.getSize(features.optString("dialogTop", null));
			    dialogWidth = UMAttributeHelper.getSize(features.optString("dialogWidth", null));
			    dialogHeight =  UMAttributeHelper.getSize(features.optString("dialogHeight",null));
			    opacity = Float.valueOf(features.optString("opacity", "0.5"));
				intent.putExtra("dialogLeft", dialogLeft);
				intent.putExtra("dialogTop", dialogTop);
				intent.putExtra("dialogWidth", dialogWidth);
				intent.putExtra("dialogHeight", dialogHeight);
				intent.putExtra("arguments", arguments.toString());
				intent.putExtra("isdialog", true);
				intent.putExtra("opacity", opacity);				
			} catch (Exception e) {
				//未配置或 配置Json解析有误
				Toast.makeText(ctx, "json error  check features{} or arguments{}", Toast.LENGTH_SHORT).show();
				// Reached when features or arguments is missing or invalid: the sizes are sent as
				// -1, and opacity is sent as an int extra rather than a float.
				intent.putExtra("dialogLeft", -1);
				intent.putExtra("dialogTop", -1);
				intent.putExtra("dialogWidth", -1);
				intent.putExtra("dialogHeight",-1);
				intent.putExtra("arguments", "");
				intent.putExtra("isdialog", true);
				intent.putExtra("opacity", 175);
			}

			String cbMethodName = args.popString("callback", "");
			int enterRes = getDialogAnimationResourceId(ctx, type);
			// An exit animation of 0 means the current activity plays no exit transition.
			int exitRes = 0;
			Log.d("UMDialog", "enter anim - "+enterRes);
			try {
				if (!Common.isEmpty(cbMethodName)) {
					int requestCode = Common.genericId();
					ctx.setOnUMActivityResultListener(new UMView().new OpenViewCallBack(requestCode,cbMethodName));
					ctx.startActivityForResult(intent, requestCode);
				} else {
					ctx.startActivity(intent);
				}		
				// Called right after starting so that the enter animation applies to the new
				// activity.
				ctx.overridePendingTransition(enterRes, exitRes);

			} catch (Exception e) {
				e.printStackTrace();
				ctx.showMessage("Error", e.getMessage());
			}

		}
	}
	
	private static int getDialogAnimationResourceId(Context ctx, String type) {
		if (animMap.containsKey(type))
			return (XAnimatorHelper.getAnimResourceId(ctx, animMap.get(type)));
		else
			return 0;
	}

	public static void close(UMEventArgs args) {
		RTHelper.enterService(UMView.class, "close", args);
		UMActivity ctx = args.getUMActivity();
		Intent data = new Intent();
		// Every argument, including any resultcode, goes back to the caller as a string extra.
		for (String key : args.keySet()) {
			data.putExtra(key, args.getString(key));
		}
		if(args.containkey("resultcode"))
			args.getInt("resultcode");
		else
			args.getInt("resultCode");
		// The result code sent is always 15; resultcode and resultCode are read but not used.
		int rscode = 15;
		ctx.setResult(rscode, data);
		ctx.finish();
	}
	

}
