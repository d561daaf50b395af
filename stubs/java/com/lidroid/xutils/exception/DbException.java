// Replaces part of the xUtils 2 library (written from the app's calls): a failed database call.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(Throwable cause) {
		super(cause);
	}
}
