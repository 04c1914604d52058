/*
 * Plain data holder for one app version as read from the server response, all fields public.
 */
package com.galnovex.ma.platform.model;

/**
 * 服务端返回的App版本信息。
 */
public class AppVersion {
	public String versionName; // 版本号
	public String showInfo; // 更新说明
	public String content; // 版本内容
	public String url; // 下载地址
}
