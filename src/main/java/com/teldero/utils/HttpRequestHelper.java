/*
 * Shares one lazily created xUtils HttpUtils client that decodes responses as UTF-8 with a
 * 10-second timeout. It exposes asynchronous GET and POST sends that report through the caller's
 * RequestCallBack.
 */
package com.teldero.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpRequestHelper {
	private static HttpRequestHelper instance;
	private HttpUtils httpClient;
	
	private HttpRequestHelper(){
		httpClient = new HttpUtils();
		httpClient.configResponseTextCharset("UTF-8");
		httpClient.configTimeout(10*1000);
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot create two clients.
	 */
	public static synchronized HttpRequestHelper getInstance(){
		if (instance == null){
			instance = new HttpRequestHelper();
		}		
		return instance;
	}
	
	public void getAsync(String url, RequestCallBack<?> callback){
		httpClient.send(HttpRequest.HttpMethod.GET, url, callback);
	}
	
	public void postAsync(String url, RequestParams params, RequestCallBack<?> callback){
		httpClient.send(HttpRequest.HttpMethod.POST, url, params, callback);
	}	
}
