/*
 * Downloads a URL to a local file on a background thread and resumes a partly written file with an
 * HTTP Range request. doInBackground takes the file path and then the URL. downloadFile streams
 * the bytes and sends progress through publishProgress, and onProgressUpdate, on the UI thread,
 * turns each message into a listener call. BEGIN is sent alone, FINISH with the path, and RUNNING,
 * PAUSE or ERROR with size, total, speed and seconds.
 */
package com.galnovex.uap.um.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 断点续传下载任务，参数依次为本地文件路径与下载地址
 */
public class Downloader extends AsyncTask<String, Object, Void> {
	public static final int FINISH = -1;
	public static final int PAUSE = -2;
	private static final int BEGIN = -3;
	private static final int RUNNING = -4;
	public static final int ERROR = -5;
	private static final int SIZE = 1024;

	private Context mCtx = null;
	private DownloadProgressListener pgrListener = null;

	private String mURL = "";
	private String mLocateFile = "";

	public Downloader(Context ctx, DownloadProgressListener listener) {
		mCtx = ctx;
		pgrListener = listener;
	}

	private String downloadFile(String urlString, String outfile) {
		publishProgress(BEGIN);

		long size = 0;
		String afile = outfile;
		try {
			File ofile = new File(afile);
			// The length of an existing file is the resume offset sent in the Range header.
			if (ofile.exists()) {
				size = ofile.length();
			}

			byte[] buffer = new byte[10 * SIZE];

			int len;
			URL url = new URL(urlString);
			URLConnection conn;
			conn = url.openConnection();
			// Asks for no compression, so the received bytes are the file bytes that the Range
			// offset counts.
			conn.setRequestProperty("Accept-Encoding", "identity");
			if (size > 0) {
				conn.setRequestProperty("Range", "bytes=" + size + "-");
			}

			InputStream is = conn.getInputStream();
			// A server that ignores the range sends the whole file, which then replaces the part.
			if (conn.getHeaderField("Content-Range") == null) {
				size = 0;
			}
			// Content length covers only the bytes still to come, so the part already on disk is
			// added. Example: 400 bytes on disk plus a Content-Length of 600 give a total of 1000.
			long max = conn.getContentLength() + size;
			// Appends only when resuming; otherwise the file is truncated.
			FileOutputStream writer = new FileOutputStream(afile, size > 0);

			long time = System.currentTimeMillis();
			long span = 1000;
			long nextPush = time + span;
			long currentSize = 0;
			int result = FINISH;
			while ((len = is.read(buffer)) != -1) {
				writer.write(buffer, 0, len);
				size += len;
				currentSize += len;
				// Progress goes out about once per second at most. The speed divides this
				// session's bytes by the seconds since it began.
				if (System.currentTimeMillis() > nextPush) {
					nextPush = System.currentTimeMillis() + span;
					double tsp = (System.currentTimeMillis() - time) / 1000.0;
					double spd = currentSize / tsp;
					publishProgress(RUNNING, size, max, spd, tsp);
				}

				// Checked after each write, so a cancel keeps every byte read so far and a later
				// run can resume from there.
				if (isCancelled()) {
					result = PAUSE;
					break;
				}
			}

			writer.close();
			double tsp = (System.currentTimeMillis() - time) / 1000.0;
			double spd = currentSize / tsp;
			if (result == FINISH) {
				// A final RUNNING message at the full total comes before FINISH.
				publishProgress(RUNNING, max, max, spd, tsp);
				publishProgress(FINISH, outfile);
			} else {
				publishProgress(result, size, max, spd, tsp);
			}
		} catch (MalformedURLException e) {
			outfile = null;
		} catch (IOException e) {
			e.printStackTrace();
			outfile = null;
		}
		if (outfile == null) {
			// The values are a Long, a Long and two Doubles because onProgressUpdate casts them to
			// those boxed types, and an int here would fail the cast.
			publishProgress(ERROR, size, -1L, 0.0, 0.0);
		}
		return outfile;
	}

	public static String getSize(double sp) {
		String spt;
		double data;
		// Picks the largest unit the value exceeds and truncates to two decimals. Example: 1536
		// gives 1.5 KB, so x = 150 and the output is 1.50KB; 0.5 gives x = 50, padded to 050, so
		// the output is 0.50B.
		if (sp > (double) SIZE * SIZE) {
			spt = "MB";
			data = sp / ((double) SIZE * SIZE);
		} else if (sp > SIZE) {
			spt = "KB";
			data = sp / SIZE;
		} else {
			spt = "B";
			data = sp;
		}

		int x = (int) (100 * data);
		String rs = "" + x;
		// 保证至少有一位整数和两位小数
		while (rs.length() < 3) {
			rs = "0" + rs;
		}
		rs = rs.substring(0, rs.length() - 2) + "."
				+ rs.substring(rs.length() - 2);
		return rs + spt;
	}

	public String getUrl() {
		return mURL;
	}

	public String getLocateFile() {
		return mLocateFile;
	}

	@Override
	protected Void doInBackground(String... params) {
		// With fewer than two parameters nothing is downloaded and no progress is sent.
		if (params != null && params.length > 1) {
			mLocateFile = params[0];
			mURL = params[1];
			this.downloadFile(mURL, mLocateFile);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		int action = (Integer) values[0];
		if (action == FINISH) {
			if (pgrListener != null) {
				pgrListener.onDownloaded(values[1].toString());
			}
		} else if (action == BEGIN) {
			if (pgrListener != null) {
				pgrListener.onBeforeDownload(mURL);
			}
		} else {
			long size = (Long) values[1];
			long max = (Long) values[2];
			double speed = (Double) values[3];
			double tsp = (Double) values[4];
			onDownloadUpdate(action, size, max, speed, tsp);
		}
	}

	public void onDownloadUpdate(int action, long size, long max, double speed,
			double time) {
		Log.i("dd", "Downloaded " + size + "/" + max + " (" + speed + "," + time + ")");
		if (pgrListener != null) {
			pgrListener.updateDownloading(action, size, max, speed, time);
		}
	}

	@SuppressLint("NewApi")
	public static Downloader run(Context ctx,
			DownloadProgressListener listener, String url, String outfile) {
		Downloader downer = new Downloader(ctx, listener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Arguments go in the order doInBackground reads them: the file first, then the URL.
			// From HONEYCOMB on, the pool executor lets several downloads run at once.
			downer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, outfile,
					url);
		} else {
			downer.execute(outfile, url);
		}
		return downer;
	}

	public static Downloader run(Context ctx,
			DownloadProgressListener listener, String url) {
		Uri uri = Uri.parse(url);
		// The file name is the last segment of the URL path. A file of that name in the app's
		// private storage is deleted first.
		String outfile = uri.getLastPathSegment();
		if (ctx.getFileStreamPath(outfile).exists()) {
			ctx.deleteFile(outfile);
		}

		File storageDir = Environment.getExternalStorageDirectory();
		String path = storageDir.getAbsolutePath() + "/Download/" + outfile;
		int n = 1;
		// Adds x and a counter before the name until it finds a free one, for example a.apk, then
		// x1a.apk, then x2a.apk. The chosen path does not exist, so a download started this way
		// begins from an empty file.
		while (new File(path).exists()) {
			path = storageDir.getAbsolutePath() + "/Download/x" + n + outfile;
			n++;
		}

		return run(ctx, listener, url, path);
	}
}
