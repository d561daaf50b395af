// Replaces part of the xUtils 2 library (written from the app's calls): the form fields of a POST.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<String[]> params = new ArrayList<String[]>();

	public void addBodyParameter(String name, String value) {
		params.add(new String[] { name, value });
	}

	public void addBodyParameter(List<NameValuePair> pairs) {
		for (NameValuePair p : pairs) {
			addBodyParameter(p.getName(), p.getValue());
		}
	}

	/** name=value&... as application/x-www-form-urlencoded, UTF-8 */
	public String toFormBody() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : params) {
			if (sb.length() > 0) sb.append('&');
			sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
					.append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
		}
		return sb.toString();
	}
}
