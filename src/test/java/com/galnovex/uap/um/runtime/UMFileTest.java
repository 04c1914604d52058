/*
 * Tests the file services called as ServiceInvoker.run(window, "UMFile.x", json), with relative
 * paths resolving under the app's files folder. It covers charset-aware write and read, binary
 * append, file info, existence and recursive delete, folder creation, copies from the assets,
 * unzipping, and HTTP download and upload. The HTTP tests run against a local HttpServer made by
 * ServiceWindow.serve and poll until the callback or toast arrives. The server is stopped after a
 * test only when that test started one.
 */
package com.galnovex.uap.um.runtime;

import static com.galnovex.uap.um.service.ServiceWindow.answer;
import static com.galnovex.uap.um.service.ServiceWindow.serve;
import static com.galnovex.uap.um.service.ServiceWindow.until;
import static com.galnovex.uap.um.service.ServiceWindow.url;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnovex.uap.um.core.ServiceInvoker;
import com.galnovex.uap.um.service.ServiceWindow;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B7 UMFile through the bridge: a page script's ServiceInvoker.run(ctx, "UMFile.x", "{json}"). */
@RunWith(RobolectricTestRunner.class)
public class UMFileTest {
	private ServiceWindow w;
	private HttpServer server;

	@Before
	public void open() {
		w = ServiceWindow.start();
	}

	@After
	public void close() {
		if (server != null) {
			// stop(0) closes at once, without waiting for open exchanges.
			server.stop(0);
		}
	}

	private String call(String method, String json) {
		return ServiceInvoker.run(w, method, json);
	}

	private File file(String name) {
		return new File(w.getFilesDir(), name);
	}

	@Test
	public void writtenFileReadsBackInItsCharset() throws Exception {
		// The text is written as GBK bytes; read decodes it with the same charset and also binds
		// it under "content".
		call("UMFile.write", "{path:'notes/a.txt',content:'回收 2 kg',charset:'GBK'}");
		assertArrayEquals("回收 2 kg".getBytes(Charset.forName("GBK")), Files.readAllBytes(file("notes/a.txt").toPath()));
		assertEquals("回收 2 kg", call("UMFile.read", "{path:'notes/a.txt',charset:'GBK'}"));
		assertEquals("回收 2 kg", w.getUMContext().getString("content"));

		// appending keeps the bytes as given, binary ones too
		call("UMFile.write", "{path:'notes/a.txt',type:'binary',content:'[-1, 0]',append:'true'}");
		byte[] all = Files.readAllBytes(file("notes/a.txt").toPath());
		assertArrayEquals(new byte[] { -1, 0 }, Arrays.copyOfRange(all, all.length - 2, all.length));

		JSONObject info = new JSONObject(call("UMFile.getFileInfo", "{path:'notes/a.txt'}"));
		// The reported size is the whole file: the GBK text plus the two appended bytes.
		assertEquals(all.length, info.getLong("size"));
		assertEquals("true", call("UMFile.isExists", "{path:'notes/a.txt'}"));
		// Deleting the folder removes the file in it; info on a missing file is an empty object.
		call("UMFile.delete", "{path:'notes'}");
		assertEquals("false", call("UMFile.isExists", "{path:'notes/a.txt'}"));
		assertEquals("{}", call("UMFile.getFileInfo", "{path:'notes/a.txt'}"));
		// An unknown method gets a "method not found" answer text rather than an exception.
		assertTrue(call("UMFile.none", "{}").startsWith("没有找到方法 - UMFile.none"));
	}

	@Test
	public void dirsAndCopiesFromTheAssets() throws Exception {
		call("UMFile.createDir", "{path:'docs/in'}");
		assertTrue(file("docs/in").isDirectory());

		String from = "file:///android_asset/configure/services.xml";
		// An android_asset URL is read from the app's assets.
		assertEquals("SUCCESS", call("UMFile.copyFile", "{from:'" + from + "',to:'docs/in/s.xml'}"));
		byte[] asset = w.getAssets().open("configure/services.xml").readAllBytes();
		assertArrayEquals(asset, Files.readAllBytes(file("docs/in/s.xml").toPath()));
		// Copying onto a target that already exists is refused with an error text.
		assertEquals("ERROR - docs/in/s.xml has exists", call("UMFile.copyFile", "{from:'" + from + "',to:'docs/in/s.xml'}"));
		// A source that does not exist is answered with an error text.
		assertTrue(call("UMFile.copyFile", "{from:'docs/none.txt',to:'docs/x.txt'}").startsWith("ERROR - docs/none.txt is not exists"));
	}

	@Test
	public void zipUnpacksIntoItsFolder() throws Exception {
		// One entry sits in a subfolder, so unzipping must also create app1/img.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file("res.zip")))) {
			zip.putNextEntry(new ZipEntry("img/logo.png"));
			zip.write(new byte[] { 1, 2, 3 });
			zip.putNextEntry(new ZipEntry("read.me"));
			zip.write("hi".getBytes(StandardCharsets.UTF_8));
		}
		call("UMFile.upZipFile", "{path:'res.zip',folderpath:'app1'}");
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(file("app1/img/logo.png").toPath()));
		assertEquals("hi", new String(Files.readAllBytes(file("app1/read.me").toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void downloadCallsBackWithTheFile() throws Exception {
		// Every path is answered with 200 and the same body.
		server = serve(ex -> answer(ex, 200, "price list".getBytes(StandardCharsets.UTF_8)));
		String args = "{url:'" + url(server, "/p/list.txt") + "',callback:'done'}";
		call("UMFile.download", args);
		until(() -> w.done.size() == 1);
		assertEquals("true", w.done.get(0).getString("result"));
		// The file is named after the last URL segment and saved in the files folder.
		assertEquals(file("list.txt").getAbsolutePath(), w.done.get(0).getString("path"));
		assertEquals("price list", new String(Files.readAllBytes(file("list.txt").toPath()), StandardCharsets.UTF_8));

		// a file already there is answered at once as finished
		call("UMFile.download", args);
		// This time no waiting is needed: the callback has already arrived when the call returns.
		assertEquals(2, w.done.size());
		assertEquals("true", w.done.get(1).getString("result"));

		// A URL with an unknown scheme is not downloaded; the service shows a toast with
		// "download:" and the URL.
		call("UMFile.download", "{url:'htp://localhost/x.txt',callback:'done'}");
		until(() -> "download:htp://localhost/x.txt".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void uploadIsReceivedAndItsAnswerBound() throws Exception {
		final String[] got = new String[1];
		// The server keeps the request body and answers 200 only for /up; every other path gets
		// 500.
		server = serve(ex -> {
			got[0] = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			answer(ex, ex.getRequestURI().getPath().equals("/up") ? 200 : 500, "{\"id\":7}".getBytes(StandardCharsets.UTF_8));
		});
		File f = file("up.txt");
		Files.write(f.toPath(), "bag of cans".getBytes(StandardCharsets.UTF_8));
		call("UMFile.upload", "{url:'" + url(server, "/up") + "',filename:'" + f.getAbsolutePath() + "',bindfield:'upload',callback:'done'}");
		until(() -> w.done.size() == 1);
		// The file goes in a multipart part named "file", carrying the local name up.txt and the
		// file's bytes.
		assertTrue(got[0], got[0].contains("name=\"file\"; filename=\"up.txt\"") && got[0].contains("\r\n\r\nbag of cans\r\n"));
		// The JSON answer is parsed and bound as a JSONObject under "upload".
		assertEquals(7, ((JSONObject) w.getUMContext().getValue("upload")).getInt("id"));

		call("UMFile.upload", "{url:'" + url(server, "/down") + "',filename:'" + f.getAbsolutePath() + "',callback:'done'}");
		// A 500 answer shows the status code in a toast, and the callback is not called.
		until(() -> "umstatuscode:500".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, w.done.size());
	}
}
