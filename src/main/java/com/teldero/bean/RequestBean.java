/*
 * Groups a url, a request string and a ProgressListenerAdapter listener in one object, each filled
 * in through its setter.
 */
package com.teldero.bean;

import com.teldero.listener.ProgressListenerAdapter;

public class RequestBean {

	private String url;
	private String request;
	private ProgressListenerAdapter listener;

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public ProgressListenerAdapter getListener() {
		return listener;
	}

	public void setListener(ProgressListenerAdapter listener) {
		this.listener = listener;
	}
}
