/*
 * Builds a request body from a string and names how it was coded. getEntity gzips, then
 * DES-encrypts, then Base64-encodes, each as its flag says. getBodyEncoding lists the same steps
 * in the same order. Both read the flags, so set them with setDesGZip before calling either.
 */
package net.obletor.android.http;

import net.obletor.android.common.DES;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * 请求参数：请求体字符串，以及发送前依次对它做的处理：gzip 压缩、DES 加密、Base64 编码。
 */
public class RequestParams {
	/** DES 加密请求体的密钥，服务端用同一密钥解密 */
	public static final String DES_KEY = "obletor8";
	/** 请求头：请求体依次做过的处理，如 "gzip,des,base64" */
	public static final String BODY_ENCODING = "X-Body-Encoding";

	private boolean isDes = false;
	private boolean isGzip = false;
	private boolean isBase64 = false;
	private String entityString = "";

	public void setDesGZip(boolean isDes, boolean isGzip, boolean isBase64) {
		this.isDes = isDes;
		this.isGzip = isGzip;
		this.isBase64 = isBase64;
	}

	public void setEntityString(String entityString) {
		this.entityString = entityString;
	}

	public String getBodyEncoding() {
		StringBuilder sb = new StringBuilder();
		if (isGzip)
			sb.append(",gzip");
		if (isDes)
			sb.append(",des");
		if (isBase64)
			sb.append(",base64");
		// With gzip and Base64 the builder holds ",gzip,base64", and cutting the leading comma
		// gives "gzip,base64"; with no flags the result is empty.
		return sb.length() == 0 ? "" : sb.substring(1);
	}

	public HttpEntity getEntity() throws IOException {
		byte[] body = entityString.getBytes(StandardCharsets.UTF_8);
		if (isGzip) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Closing the gzip stream writes its trailer, so toByteArray must come after this
			// block.
			try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
				gzip.write(body);
			}
			body = out.toByteArray();
		}
		// With DES on, the Base64 flag is passed to the DES encoder instead of being applied here.
		if (isDes)
			body = DES.getInstance(DES_KEY).encode(body, isBase64);
		else if (isBase64)
			body = Base64.encodeBase64(body);
		return new ByteArrayEntity(body);
	}
}
