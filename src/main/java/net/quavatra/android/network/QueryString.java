/*
 * Builds a GET address step by step: setUrl stores the base and each add appends one UTF-8-encoded
 * name=value pair.
 */
package net.quavatra.android.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 拼接带参数的请求地址，参数名和值按 UTF-8 编码
 */
public class QueryString {

	private String url;
	private StringBuilder query = new StringBuilder();

	public void setUrl(String url) {
		this.url = url;
	}

	public void add(String name, Object value) {
		// The ampersand goes only between pairs, so add("a", 1) then add("b", null) gives
		// a=1&b=null.
		if (query.length() > 0) {
			query.append('&');
		}
		query.append(encode(name)).append('=').append(encode(String.valueOf(value)));
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String toString() {
		// With no pairs added the result still ends in a question mark.
		return url + "?" + query;
	}
}
