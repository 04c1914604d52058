package com.galnovex.uap.um.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * 用系统中能打开该类型文件的应用打开本地文件
 */
public class UMOpenLocalFile {

	// 支持的文件类型与其MIME类型
	private static final HashMap<String, String> TYPES = new HashMap<String, String>();
	static {
		TYPES.put("doc", "application/msword");
		TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		TYPES.put("xls", "application/vnd.ms-excel");
		TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		TYPES.put("ppt", "application/vnd.ms-powerpoint");
		TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
		TYPES.put("pdf", "application/pdf");
		TYPES.put("txt", "text/plain");
		TYPES.put("htm", "text/html");
		TYPES.put("html", "text/html");
		TYPES.put("chm", "application/x-chm");
		TYPES.put("jpg", "image/*");
		TYPES.put("jpeg", "image/*");
		TYPES.put("png", "image/*");
		TYPES.put("gif", "image/*");
		TYPES.put("bmp", "image/*");
		TYPES.put("mp3", "audio/*");
		TYPES.put("wav", "audio/*");
		TYPES.put("amr", "audio/*");
		TYPES.put("mp4", "video/*");
		TYPES.put("3gp", "video/*");
		TYPES.put("avi", "video/*");
		TYPES.put("apk", "application/vnd.android.package-archive");
		TYPES.put("zip", "application/zip");
	}

	/**
	 * Normalises an extension: " .PDF " becomes "pdf". null becomes "", which matches no key.
	 */
	private static String type(String filetype) {
		if (filetype == null) {
			return "";
		}
		String t = filetype.trim().toLowerCase(Locale.US);
		return t.startsWith(".") ? t.substring(1) : t;
	}

	/**
	 * 是否支持打开该类型（扩展名，如 pdf 或 .pdf）的文件
	 */
	public static boolean ishavethisfile(String filetype) {
		return TYPES.containsKey(type(filetype));
	}

	/**
	 * 打开文件的Intent，按类型给出MIME类型
	 */
	public static Intent getAttachmentIntent(File file, String filetype) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// FLAG_ACTIVITY_NEW_TASK allows the intent to be started from a context that is not an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String mime = TYPES.get(type(filetype));
		// Uri.fromFile gives a file: URI for the file's path.
		intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
		return intent;
	}
}
