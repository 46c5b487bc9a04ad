// Stands in for xUtils 2's HttpRequest, here only the holder of HttpMethod.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
