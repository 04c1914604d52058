/*
 * Receives a Downloader's progress; the action code of updateDownloading tells running, paused and
 * failed calls apart, and a failed call carries max as -1.
 */
package com.galnovex.uap.um.download;

/**
 * Told how a Downloader goes: before it starts (the address), while it runs, when it pauses or when it fails (the
 * action, the bytes so far, the whole size or -1 on failure, the speed in bytes a second and the seconds gone), and
 * the file once finished.
 */
public interface DownloadProgressListener {
	void onBeforeDownload(String url);

	void updateDownloading(int action, long size, long max, double speed, double time);

	void onDownloaded(String file);
}
