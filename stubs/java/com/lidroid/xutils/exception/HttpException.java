// Replaces part of the xUtils 2 library (written from the app's calls): a failed request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String message) {
		super(message);
	}
}
