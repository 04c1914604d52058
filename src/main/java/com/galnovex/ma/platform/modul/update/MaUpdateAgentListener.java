/*
 * Callback interface with one method for each outcome of an app version check.
 */
package com.galnovex.ma.platform.modul.update;

/**
 * App版本检查的结果监听器：有新版本时收到版本号、更新说明和下载地址，
 * 已是最新版本、服务端返回错误码或请求失败时收到代码和说明。
 */
public interface MaUpdateAgentListener {

	void onSuccess(String versionName, String info, String url);

	void onFailure(int code, String msg, Throwable error);
}
