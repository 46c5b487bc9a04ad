/*
 * Lazily creates two shared xUtils HttpUtils clients, both decoding responses as UTF-8 with a
 * 10000 ms timeout. The synchronized getters create each client at most once.
 */
package com.teldero.utils;

import com.lidroid.xutils.HttpUtils;

public class HttpUtilsProvider {
	private static HttpUtils httpUtils;
	private static HttpUtils httpUtilsNoCache;

	/** GET 请求的结果会缓存 */
	public static synchronized HttpUtils getHttputils() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
			httpUtils.configResponseTextCharset("UTF-8");
			httpUtils.configTimeout(10*1000);
		}
		return httpUtils;
	}

	public static synchronized HttpUtils getHttpUtilsNoCache() {
		if (httpUtilsNoCache == null) {
			httpUtilsNoCache = new HttpUtils();
			httpUtilsNoCache.configResponseTextCharset("UTF-8");
			// A default cache expiry of 0 makes stored GET responses expire at once, so each
			// request goes to the network.
			httpUtilsNoCache.configDefaultHttpCacheExpiry(0);
			httpUtilsNoCache.configTimeout(10*1000);
		}
		return httpUtilsNoCache;
	}
}
