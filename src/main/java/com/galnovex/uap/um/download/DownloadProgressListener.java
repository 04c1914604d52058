package com.galnovex.uap.um.download;

/**
 * Told how a Downloader goes: before it starts (the address), while it runs or when it pauses (the action, the
 * bytes so far, the whole size, the speed in bytes a second and the seconds gone), and the file once finished.
 */
public interface DownloadProgressListener {
	void onBeforeDownload(String url);

	void updateDownloading(int action, long size, long max, double speed, double time);

	void onDownloaded(String file);
}
