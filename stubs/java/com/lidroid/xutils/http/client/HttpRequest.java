// Replaces part of the xUtils 2 library (written from the app's calls): the request methods.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod { GET, POST }
}
