// Replaces part of the xUtils 2 library (written from the app's calls): requests over HttpURLConnection.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private int timeout = 15000;

	// 不缓存：每次都向服务器请求
	public HttpUtils configHttpCacheSize(int size) {
		// The size is ignored and no answer is cached; xUtils 2 keeps a cache of GET answers whose
		// size this sets.
		return this;
	}

	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		// A new thread per request; xUtils 2 runs requests on a shared thread pool.
		new Thread() {
			@Override
			public void run() {
				String body = null, error;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(timeout);
					conn.setRequestMethod(method.name());
					if (method == HttpRequest.HttpMethod.POST) {
						byte[] form = (params == null ? "" : params.toFormBody()).getBytes("UTF-8");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(form);
						out.close();
					}
					int code = conn.getResponseCode();
					if (code / 100 == 2) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream buf = new ByteArrayOutputStream();
						byte[] b = new byte[8192];
						for (int n; (n = in.read(b)) != -1;) buf.write(b, 0, n);
						in.close();
						body = buf.toString("UTF-8");
						error = null;
					} else {
						error = "HTTP " + code + " " + conn.getResponseMessage();
					}
					conn.disconnect();
				} catch (IOException e) {
					error = e.toString();
				}
				final String result = body, msg = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (msg == null) callBack.onSuccess(new ResponseInfo<String>(result));
						else callBack.onFailure(new HttpException(msg), msg);
					}
				});
			}
		}.start();
	}
}
