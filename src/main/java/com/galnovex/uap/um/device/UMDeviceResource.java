/*
 * Hands each communication task to a system app through an intent. The instance methods start it
 * from the window given at construction, while sendEmail is static and takes any context; none of
 * them waits for or reads a result.
 */
package com.galnovex.uap.um.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.galnovex.uap.um.core.UMActivity;

import java.io.File;

/**
 * 设备上的通讯功能：通讯录、短信、彩信、电话与邮件，都交给系统应用完成
 */
public class UMDeviceResource {
	private UMActivity mActivity;

	public UMDeviceResource(UMActivity act) {
		mActivity = act;
	}

	/**
	 * 打开系统通讯录
	 */
	public void getTelephoneContent() {
		Intent intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
		mActivity.startActivity(intent);
	}

	/**
	 * 打开短信编辑，收件人以","分隔
	 */
	public void sendSMS(String receive, String message) {
		// Commas become semicolons, so "a,b" gives "smsto:a;b".
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + receive.replace(',', ';')));
		intent.putExtra("sms_body", message);
		mActivity.startActivity(intent);
	}

	/**
	 * 打开彩信编辑，附上imgpath指向的图片
	 */
	public void sendCaixin(String receive, String message, String imgpath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra("address", receive);
		intent.putExtra("sms_body", message);
		// The image is passed as a file: URI built from imgpath.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgpath)));
		intent.setType("image/*");
		mActivity.startActivity(intent);
	}

	/**
	 * 拨打电话
	 */
	public void openCallPhone(String tel) {
		// ACTION_CALL dials at once instead of opening the dialer, and it needs the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
		mActivity.startActivity(intent);
	}

	/**
	 * 发送邮件：receive为主收件人，receives为其余收件人，cc为抄送，都可为null
	 */
	public static void sendEmail(Context ctx, String receive, String title, String content, String[] receives,
			String[] cc) {
		int n = receives == null ? 0 : receives.length;
		// The main recipient comes first, then the others; with two entries in receives, the array
		// holds three addresses.
		String[] to = new String[n + 1];
		to[0] = receive;
		for (int i = 0; i < n; i++) {
			to[i + 1] = receives[i];
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, to);
		if (cc != null) {
			intent.putExtra(Intent.EXTRA_CC, cc);
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		Intent chooser = Intent.createChooser(intent, "发送邮件");
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(ctx instanceof android.app.Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(chooser);
	}
}
