/*
 * Tests for resuming downloads against a local server. The server serves a fixed 50000-byte
 * pattern: with a Range header on /data.bin it answers 206 from the requested offset, and on
 * /all.bin it ignores the range and sends everything with 200. The listener records every progress
 * pair, the last action and the finished path, and the tests check the file on disk against the
 * pattern.
 */
package com.galnovex.uap.um.download;

import static com.galnovex.uap.um.service.ServiceWindow.answer;
import static com.galnovex.uap.um.service.ServiceWindow.serve;
import static com.galnovex.uap.um.service.ServiceWindow.until;
import static com.galnovex.uap.um.service.ServiceWindow.url;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B7 Downloader: resumes a partial file from where it stopped, telling its progress. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
	private HttpServer server;
	private final List<String> ranges = new ArrayList<String>();
	private final List<long[]> progress = new ArrayList<long[]>();
	private String finished;
	private int lastAction;
	/**
	 * Byte i holds i*7 cut to a byte. The content therefore depends on position, and a wrong
	 * resume offset shows up in the byte comparison.
	 */
	private final byte[] data = new byte[50000];

	private final DownloadProgressListener listener = new DownloadProgressListener() {
		public void onBeforeDownload(String url) {
		}

		public void updateDownloading(int action, long size, long max, double speed, double time) {
			progress.add(new long[] { size, max });
			lastAction = action;
		}

		public void onDownloaded(String file) {
			finished = file;
		}
	};

	@After
	public void close() {
		server.stop(0);
	}

	private void serveData() throws Exception {
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 7);
		}
		server = serve(ex -> {
			String path = ex.getRequestURI().getPath();
			// Any other path gets 404 with an empty body.
			if (!path.equals("/data.bin") && !path.equals("/all.bin")) {
				answer(ex, 404, new byte[0]);
				return;
			}
			// all.bin comes from a server that ignores the range
			String range = path.equals("/all.bin") ? null : ex.getRequestHeaders().getFirst("Range");
			ranges.add(range);
			// For example, "bytes=12000-" has its prefix and its trailing '-' removed, which gives
			// from=12000. The reply is then 206 with Content-Range "bytes 12000-49999/50000" and
			// the last 38000 bytes.
			int from = range == null ? 0 : Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
			if (range != null) {
				ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
			}
			answer(ex, range == null ? 200 : 206, Arrays.copyOfRange(data, from, data.length));
		});
	}

	@Test
	public void resumesAPartialFileWithProgress() throws Exception {
		serveData();
		Context ctx = RuntimeEnvironment.getApplication();
		File out = new File(ctx.getFilesDir(), "data.bin");
		// Leave the first 12000 bytes on disk, as a download that stopped partway would.
		Files.write(out.toPath(), Arrays.copyOf(data, 12000));

		Downloader.run(ctx, listener, url(server, "/data.bin"), out.getAbsolutePath());
		until(() -> finished != null);
		// Exactly one request is made, and it asks to resume at the length already on disk.
		assertEquals(Arrays.asList("bytes=12000-"), ranges);
		assertArrayEquals(data, Files.readAllBytes(out.toPath()));
		assertEquals(out.getAbsolutePath(), finished);
		long[] last = progress.get(progress.size() - 1);
		// The last progress report has both size and max at 50000.
		assertArrayEquals(new long[] { 50000, 50000 }, last);

		// the whole file sent in answer to the range replaces the part
		finished = null;
		// Reset to the partial file. all.bin answers the range with the full 200 body, and the
		// file must equal the data rather than the 12000 bytes followed by all 50000.
		Files.write(out.toPath(), Arrays.copyOf(data, 12000));
		Downloader.run(ctx, listener, url(server, "/all.bin"), out.getAbsolutePath());
		until(() -> finished != null);
		assertArrayEquals(data, Files.readAllBytes(out.toPath()));
	}

	@Test
	public void aMissingFileLeavesNothing() throws Exception {
		serveData();
		Context ctx = RuntimeEnvironment.getApplication();
		File out = new File(ctx.getFilesDir(), "gone.bin");
		Downloader d = Downloader.run(ctx, listener, url(server, "/gone.bin"), out.getAbsolutePath());
		// finished is never set on failure, so the wait is on the task status instead.
		until(() -> d.getStatus() == android.os.AsyncTask.Status.FINISHED);
		assertFalse(out.exists());
		assertNull(finished);
		// The 404 leaves no file behind and does not call onDownloaded. The last progress action
		// is ERROR.
		assertEquals("the listener is told", Downloader.ERROR, lastAction);
	}
}
