package com.galnovex.uap.um.network;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 用于代理接口访问的代理类。封装了httpclient的操作。
 */
public class UMServerProxy {
	/**
	 * The request and header set are static, so every caller of the singleton shares them; a later
	 * set overwrites an earlier one. Each call builds its request at once and runs it on its own
	 * client; client is the latest, for cancelCurrentRequest.
	 */
	private static UMHttpRequest requestData;
	private static UMServerProxy http;
	private static HttpClient client;
	private static UMHttpHeader headerData;
	/**
	 * In milliseconds and applied to both the connect and socket timeouts of a new client: 90000
	 * is 90 seconds.
	 */
	private int timout = 90000;
	private int reconnCount = 3;

	/**
	 * 获得对象的构造方法
	 */
	private UMServerProxy() {
		// Clears the shared statics; this runs once, since getInstance creates at most one
		// instance.
		requestData = null;
		client = null;
	}

	/**
	 * 获得UMServerProxy对象，单件
	 * 
	 * @return
	 */
	public synchronized static UMServerProxy getInstance() {
		if (http == null) {
			http = new UMServerProxy();
		}
		return http;
	}

	/**
	 * 取得请求的数据
	 * 
	 * @return
	 */
	public UMHttpRequest getRequestData() {
		return requestData;
	}

	/**
	 * 设置请求的数据
	 * 
	 * @param requestData
	 */
	public void setRequestData(UMHttpRequest requestData) {
		UMServerProxy.requestData = requestData;
	}

	/**
	 * 获得头信息
	 * 
	 * @return
	 */
	public UMHttpHeader getHeaderData() {
		return headerData;
	}

	/**
	 * 设置头信息
	 * 
	 * @param headerData
	 */
	public void setHeaderData(UMHttpHeader headerData) {
		UMServerProxy.headerData = headerData;
	}

	/**
	 * 开始执行此次发出的请求（同步）
	 * 
	 * @return 执行结果
	 */
	public byte[] start() {
		// Returns null when no request is set, the status is not 200, or an I/O error occurs;
		// errors are logged, not thrown. Lines are joined without their breaks, so a multi-line
		// body comes back as one line.
		byte[] resultData = null;
		BufferedReader responseData = null;
		if (requestData == null) {
			return resultData;
		}
		try {
			// Each request runs on a fresh client built with the current timeout.
			HttpUriRequest request = getRequest();
			HttpResponse response = getHttpClient().execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				responseData = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				StringBuilder buffer = new StringBuilder();
				String line = responseData.readLine();
				while (line != null) {
					buffer.append(line);
					line = responseData.readLine();
				}
				try {
					if (headerData == null) {
						resultData = buffer.toString().getBytes("utf-8");
					} else {
						resultData = buffer.toString().getBytes("utf-8");
					}
				} catch (Exception er) {
					er.printStackTrace();
				}
			}
		} catch (ClientProtocolException e) {
			Log.e("HttpConnectionUtil", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("HttpConnectionUtil", e.getMessage(), e);
		} finally {
			if (responseData != null) {
				try {

					responseData.close();
				} catch (IOException e) {

				}
			}
		}
		return resultData;
	}

	/**
	 * 开始异步请求（在新线程中执行，结果投递到当前线程的Handler中回调）
	 * 
	 * @param callback
	 *            回调函数接口（执行后的接管）
	 */
	public void startAsynchronous(final HttpConnectionCallback callback) {
		// The request runs on a new thread; the Handler binds to the calling thread's Looper, so
		// the caller needs one, and the callback is posted back to that thread.
		Handler handler = new Handler();
		final HttpUriRequest request = getRequest();
		Runnable r = new Runnable() {
			@Override
			public void run() {
				byte[] resultData = null;
				BufferedReader responseData = null;
				try {
					HttpResponse response = getHttpClient().execute(request);
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						// 不处理的状态值就返回原HttpResponse给回调方法处理
						if (callback != null)
							handler.post(() -> callback.requestError(response));
					} else {
						responseData = new BufferedReader(new InputStreamReader(
								response.getEntity().getContent()));
						StringBuilder buffer = new StringBuilder();
						String line = responseData.readLine();
						while (line != null) {
							buffer.append(line);
							line = responseData.readLine();
						}
						try {
							if (headerData == null) {
								resultData = buffer.toString().getBytes("utf-8");
							} else {
								resultData = buffer.toString().getBytes("utf-8");
							}
						} catch (Exception er) {
							er.printStackTrace();
						}
					}
				} catch (ClientProtocolException e) {
					Log.e("HttpConnectionUtil", e.getMessage(), e);
					if (callback != null)
						handler.post(() -> callback.requestError(null));
				} catch (IOException e) {
					Log.e("HttpConnectionUtil", e.getMessage(), e);
					if (callback != null)
						handler.post(() -> callback.requestError(null));
				} finally {
					if (responseData != null) {
						try {
							responseData.close();
						} catch (IOException e) {

						}
					}
				}
				// A failed request (a non-200 status or an I/O error) reaches requestError only.
				final byte[] data = resultData;
				if (callback != null && data != null)
					handler.post(() -> callback.requestOK(data));
			}
		};
		new Thread(r).start();

	}

	/**
	 * 终止当前的请求：在访问完成后，手动设置client为null，使用gc回收
	 */
	public void cancelCurrentRequest() {
		// Closes the latest client's connections.
		if (client != null) {
			client.getConnectionManager().shutdown();
			client = null;
		}
	}


	/**
	 * 获得HttpClient
	 * 
	 * @return HttpClient
	 */
	private HttpClient getHttpClient() {
		// A new client for each request, so a request on another thread keeps its own; the
		// timeout is read through the singleton.
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				http.getTimout());
		HttpConnectionParams.setSoTimeout(httpParameters, http.getTimout());
		client = new DefaultHttpClient(httpParameters);
		return client;
	}

	/**
	 * 获得请求
	 * 
	 * @return
	 */
	private HttpUriRequest getRequest() {

		HttpUriRequest request = null;
		if (requestData.getMethodString().equals(HttpMethod.POST.name())) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (requestData.getPostdata() != null) {
				try {
					byte[] data = null;
					if (headerData == null) {
						data = requestData.getPostdata().getBytes("utf-8");
					} else {
						data = requestData.getPostdata().getBytes("utf-8");
					}
					// The whole body is sent as one form field named postdata.
					params.add(new BasicNameValuePair("postdata", new String(
							data)));

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception er) {
					er.printStackTrace();
				}
			}
			try {
				UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(
						params);
				request = new HttpPost(requestData.getUrl());
				((HttpPost) request).setEntity(urlEntity);
				if (headerData != null) {
					if (headerData.getParams() != null) {
						((HttpPost) request).setHeaders(addHeader(headerData
								.getParams()));
					}
				}
			} catch (UnsupportedEncodingException e) {

				throw new RuntimeException(e.getMessage(), e);
			}
		} else {
			String url = requestData.getUrl();

			// Adds '?' when the URL has none, so every parameter can be appended with a leading
			// '&', e.g. /p?&a=1&b=2.
			if (url.indexOf("?") < 0) {
				url += "?";
			}
			Map<String, String> map = requestData.getParams();
			if (map != null) {
				for (String key : map.keySet()) {
					// Only values are URL-encoded, using the platform default charset; keys are
					// appended as given.
					url += "&" + key + "=" + URLEncoder.encode(map.get(key));
				}
			}
			request = new HttpGet(url);
			if (headerData != null) {
				if (headerData.getParams() != null) {
					((HttpGet) request).setHeaders(addHeader(headerData
							.getParams()));
				}
			}
		}
		return request;
	}

	/**
	 * 设置超时
	 * 
	 * @param timout
	 */
	public void setTimout(int timout) {
		this.timout = timout;
	}

	/**
	 * 获得超时
	 * 
	 * @return
	 */
	public int getTimout() {
		return this.timout;
	}

	/**
	 * 设置重连次数
	 * 
	 * @param reconnCount
	 */
	public void setReconnCount(int reconnCount) {
		this.reconnCount = reconnCount;
	}

	/**
	 * 获得重连次数
	 * 
	 * @return
	 */
	public int getReconnCount() {
		return this.reconnCount;
	}

	/**
	 * 将参数转换为请求头
	 * 
	 * @param params
	 * @return Header[] 生成的请求头
	 */
	private Header[] addHeader(Map<String, String> params) {
		Header[] allHeader = null;
		if (params == null)
			return allHeader;
		int i = 0;
		allHeader = new Header[params.size()];
		for (String key : params.keySet()) {
			allHeader[i] = new BasicHeader(key, params.get(key));
			i++;
		}
		return allHeader;
	}

	/**
	 * 异步回调接口
	 * 
	 */
	public interface HttpConnectionCallback {
		/**
		 * 请求结束后的回调处理接口
		 * 
		 * @param response
		 *            关于本次请求的返回值
		 */
		void requestOK(byte[] response);

		/**
		 * 请求后，状态非200的错误处理
		 * 
		 * @param error
		 *            原始的HttpResponse
		 */
		void requestError(HttpResponse error);
	}

	public enum HttpMethod {
		GET, POST, DOWN
	}
}
