/*
 * Sends one file as a multipart POST on its own thread and reports the outcome on the main thread.
 * run writes the part header, the file's bytes and the closing boundary, then reads the status and
 * hands the result to post, which queues the callback on the main looper. Every failure, including
 * a missing file, ends as a -1 callback.
 */
package com.galnovex.uap.um.file;

import android.os.Handler;
import android.os.Looper;

import com.galnovex.uap.um.util.SimpleCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Uploads one file to an address on its own thread, as a multipart/form-data POST whose part "file" holds the
 * file. The callback runs on the main thread: (1, the answer's body) on status 200, otherwise
 * (-1, "umstatuscode:N" or the error's message).
 */
public class FileUpLoader extends Thread {
	private static final String LINE = "\r\n";

	private String mUrl;
	private String mFile;
	private SimpleCallback mCallback;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public FileUpLoader(String url, String file, SimpleCallback callback) {
		mUrl = url;
		mFile = file;
		mCallback = callback;
	}

	@Override
	public void run() {
		try {
			File file = new File(mFile);
			// A random boundary keeps the marker from showing up inside the file's bytes.
			String boundary = "----UMFileUpLoader" + UUID.randomUUID().toString().replace("-", "");
			HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream os = conn.getOutputStream();
			// Only the file's name, without its directory, goes into filename.
			os.write(("--" + boundary + LINE + "Content-Disposition: form-data; name=\"file\"; filename=\""
					+ file.getName() + "\"" + LINE + "Content-Type: application/octet-stream" + LINE + LINE)
					.getBytes("UTF-8"));
			InputStream is = new FileInputStream(file);
			copy(is, os);
			is.close();
			os.write((LINE + "--" + boundary + "--" + LINE).getBytes("UTF-8"));
			os.close();
			// Reading the status code sends the request and waits for the answer.
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				InputStream in = conn.getInputStream();
				copy(in, body);
				in.close();
				post(1, body.toString("UTF-8"));
			} else {
				post(-1, "umstatuscode:" + code);
			}
			conn.disconnect();
		} catch (Exception e) {
			// getMessage can be null, so the callback's value can be null.
			post(-1, e.getMessage());
		}
	}

	private static void copy(InputStream is, OutputStream os) throws java.io.IOException {
		// Copies in 8192-byte chunks until read returns -1, so a file of any size passes without
		// being held whole in memory.
		byte[] buffer = new byte[8192];
		int len;
		while ((len = is.read(buffer)) != -1) {
			os.write(buffer, 0, len);
		}
	}

	private void post(final int what, final Object value) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mCallback.callback(what, value);
			}
		});
	}
}
