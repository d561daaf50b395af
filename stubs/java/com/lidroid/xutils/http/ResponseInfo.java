// Replaces part of the xUtils 2 library (written from the app's calls): a successful answer.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
