/*
 * Asks an update server whether a newer version of the app exists and reports the outcome to one
 * static listener. Callers set the app key and the listener, then call checkVersion. The request
 * URL comes from the "maupdateserver" metadata value, and the body is a JSON object holding the
 * key. The reply is Base64-decoded, parsed into a BaseResp carrying an AppVersion, then compared
 * with the installed version. The key and listener are static, so every caller shares them, and
 * both must be set before a check starts.
 */
package com.galnovex.ma.platform.modul.update;

import android.content.Context;

import com.galnovex.ma.model.App;
import com.galnovex.ma.platform.model.AppVersion;
import com.galnovex.ma.platform.server.BaseResp;
import com.galnovex.ma.platform.server.UtilHttp;

import net.obletor.android.common.Base64;
import net.obletor.android.http.HttpResponseListener;
import net.obletor.android.http.RequestParams;
import net.obletor.android.http.StringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * <p>
 * Title:App版本升级管理工具类
 * </p>
 * <p>
 * Description:APP版本升级，向服务端查询最新版本，若需要更新则通过监听器通知版本信息和下载地址。
 * </p>
 */
public class MaUpdateAgent {

    static boolean DebugMode = false;

    static String AppKey;

    /**
     * Every callback checks this for null, so a check that runs without a listener still sends the
     * request but reports nothing.
     */
    static MaUpdateAgentListener Listener;

    public static void checkVersion(Context mContext) {
        getVersion(mContext);
    }

    public static void setListener(MaUpdateAgentListener listener) {
        Listener = listener;
    }

    public static void setAppKey(String appkey) {
        AppKey = appkey;
    }

    private static void log(String msg) {
        System.out.println("-MaUpdateAgent-" + msg);
    }

    private static void getVersion(final Context mContext) {
        String url = App.getMetaDataValue(mContext, "maupdateserver") + "/uf_vmgr_itf/vmgr/checkversion";
        String appkey = AppKey;
        // A null or empty key stops the check before any network call and reports code 999.
        if (appkey == null || appkey.length() == 0) {
            if (Listener != null)
                Listener.onFailure(999, "AppKey为空，请先设置AppKey", null);
            return;
        }
        JSONObject jsonRoot = new JSONObject();
        try {
            jsonRoot.put("appkey", appkey);
        } catch (JSONException e) {
        }
        String json = jsonRoot.toString();
        if (json == null)
            return;
        log(url);
        log(json);
        RequestParams params = new RequestParams();
        params.setDesGZip(false, false, true);
        params.setEntityString(json);

        HttpResponseListener responseListener = new StringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                log("suc:" + statusCode + "\n" + content);
                // The body arrives as Base64 text and is decoded as UTF-8 before JSON parsing.
                String s = Base64.decode(content, "UTF-8");
                BaseResp baseResp = checkVersionResp(s);
                if (baseResp.isSuc()) {
                    AppVersion appVersion = (AppVersion) baseResp.data;
                    // Code 200 here means the server answered but no update is needed. Code -200
                    // means the server returned a code other than E000; that code and its
                    // description are joined by a space.
                    if (App.isNeedUpdate(mContext, appVersion.versionName)) {
                        if (Listener != null)
                            Listener.onSuccess(appVersion.versionName, appVersion.showInfo, appVersion.url);
                    } else {
                        if (Listener != null)
                            Listener.onFailure(200, "已是最新版本", null);
                    }
                } else {
                    if (Listener != null)
                        Listener.onFailure(-200, baseResp.code + " " + baseResp.desc, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                log("error:" + statusCode + "\n" + content);
                // Transport failures pass the HTTP status, body and error through unchanged.
                if (Listener != null)
                    Listener.onFailure(statusCode, content, error);
            }

            @Override
            public void onFinish() {
            }
        };
        UtilHttp.post(mContext, url, params, responseListener);
    }

    /**
     * Builds the BaseResp from positions 0 and 1 of the "result" array. Only "E000" marks success
     * and fills an AppVersion from "info" positions 0 to 3. Any exception, including a missing
     * array that makes a call on null, replaces the result with one built from "应答无效" and the raw
     * text, so callers never get null.
     */
    private static BaseResp checkVersionResp(String resp) {
        BaseResp baseResp = null;
        try {
            JSONTokener jsonParser = new JSONTokener(resp);
            JSONObject jsonRoot = (JSONObject) jsonParser.nextValue();
            JSONArray result = jsonRoot.optJSONArray("result");
            baseResp = new BaseResp(result.optString(0), result.optString(1));
            if ("E000".equals(baseResp.code)) {
                baseResp.setSuc();
                JSONArray info = jsonRoot.optJSONArray("info");
                AppVersion appVersion = new AppVersion();
                appVersion.versionName = info.optString(0);
                appVersion.showInfo = info.optString(1);
                appVersion.content = info.optString(2);
                appVersion.url = info.optString(3);
                baseResp.data = appVersion;
            }
        } catch (Exception e) {
            e.printStackTrace();
            baseResp = new BaseResp("应答无效", resp);
        }
        return baseResp;
    }
}
