/*
 * Four abstract callbacks for an HTTP call; success hands over raw bytes, and failure a status,
 * text and error.
 */
package net.obletor.android.http;

/**
 * HTTP 应答监听器：请求开始、成功（应答内容）、失败（状态码、说明、异常）和结束时被调用。
 */
public abstract class HttpResponseListener {

	public abstract void onStart();

	public abstract void onSuccess(int statusCode, byte[] content);

	public abstract void onFailure(int statusCode, String content, Throwable error);

	public abstract void onFinish();
}
