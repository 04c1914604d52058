/*
 * Turns the byte success callback into a String one by decoding UTF-8; subclasses implement the
 * String overload.
 */
package net.obletor.android.http;

import java.nio.charset.StandardCharsets;

/**
 * 以字符串（UTF-8）接收成功应答的监听器。
 */
public abstract class StringHttpResponseListener extends HttpResponseListener {

	public abstract void onSuccess(int statusCode, String content);

	@Override
	public void onSuccess(int statusCode, byte[] content) {
		onSuccess(statusCode, new String(content, StandardCharsets.UTF_8));
	}
}
