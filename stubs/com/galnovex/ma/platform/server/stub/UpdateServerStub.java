/*
 * Stand-in for the app update server (uf_vmgr_itf), which can't be had. A small HTTP server on loopback that
 * answers POST /uf_vmgr_itf/vmgr/checkversion: it undoes the body steps the client names in X-Body-Encoding
 * (gzip, des, base64; undone in reverse order), reads {"appkey": ...} and answers, Base64-coded, the newest
 * version that versions.txt (beside this file, read on every request) holds for that key:
 *   {"result":["E000",desc],"info":[versionName, showInfo, content, url]}, or {"result":["E001",desc]}.
 * Run:  mvn -q compile exec:java -Dexec.classpathScope=compile
 *         -Dexec.mainClass=com.galnovex.ma.platform.server.stub.UpdateServerStub -Dexec.arguments=10001[,versions file]
 * and set the manifest meta-data maupdateserver to http://localhost:10001.
 */
package com.galnovex.ma.platform.server.stub;

import com.sun.net.httpserver.HttpServer;

import net.obletor.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class UpdateServerStub {
	public static final String DATA = "stubs/com/galnovex/ma/platform/server/stub/versions.txt";
	private static final byte[] DES_IV = { 0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 10001, Paths.get(args.length > 1 ? args[1] : DATA));
		System.out.println("update server stub on http://localhost:" + server.getAddress().getPort());
	}

	/** Starts the server on loopback (port 0: any free port). */
	public static HttpServer start(int port, final Path data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/uf_vmgr_itf/vmgr/checkversion", ex -> {
			int status = 200;
			String reply;
			try {
				byte[] body = decodeBody(ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst(RequestParams.BODY_ENCODING));
				String appkey = new JSONObject(new String(body, StandardCharsets.UTF_8)).getString("appkey");
				reply = Base64.getEncoder().encodeToString(answer(appkey, data).getBytes(StandardCharsets.UTF_8));
			} catch (Exception e) {
				status = 400;
				reply = e.toString();
			}
			byte[] out = reply.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(status, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		return server;
	}

	static byte[] decodeBody(byte[] body, String encoding) throws Exception {
		String[] steps = encoding == null ? new String[0] : encoding.split(",");
		for (int i = steps.length - 1; i >= 0; i--) {
			if (steps[i].equals("base64")) {
				body = Base64.getDecoder().decode(body);
			} else if (steps[i].equals("des")) {
				Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(
						new DESKeySpec(RequestParams.DES_KEY.getBytes(StandardCharsets.UTF_8))), new IvParameterSpec(DES_IV));
				body = cipher.doFinal(body);
			} else if (steps[i].equals("gzip")) {
				body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
			} else {
				throw new IOException("unknown body encoding " + steps[i]);
			}
		}
		return body;
	}

	/** The reply for appkey: the newest of its lines in the data file (appkey|versionName|showInfo|content|url). */
	static String answer(String appkey, Path data) throws Exception {
		String[] newest = null;
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|", -1);
			if (!line.startsWith("#") && f.length == 5 && f[0].equals(appkey) && (newest == null || newer(f[1], newest[1])))
				newest = f;
		}
		JSONObject reply = new JSONObject();
		if (newest == null) {
			reply.put("result", new JSONArray().put("E001").put("没有该应用的版本: " + appkey));
		} else {
			reply.put("result", new JSONArray().put("E000").put("成功"));
			reply.put("info", new JSONArray().put(newest[1]).put(newest[2]).put(newest[3]).put(newest[4]));
		}
		return reply.toString();
	}

	/** Whether dotted version a is newer than b, numeric parts compared by value. */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length ? Long.parseLong(x[i]) : 0, q = i < y.length ? Long.parseLong(y[i]) : 0;
			if (p != q)
				return p > q;
		}
		return false;
	}
}
