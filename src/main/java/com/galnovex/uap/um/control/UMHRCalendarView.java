/*
 * Reports the device's default time zone, read afresh on each call, as its id or as its long
 * display name in the default locale.
 */
package com.galnovex.uap.um.control;

import java.util.TimeZone;

/**
 * 日历控件的时区：设备当前时区的id与名称
 */
public class UMHRCalendarView {
	/** 时区id，如 Asia/Shanghai */
	public static String timeZone() {
		return TimeZone.getDefault().getID();
	}

	/** 时区的名称，如 中国标准时间 */
	public static String timeZoneName() {
		return TimeZone.getDefault().getDisplayName();
	}
}
