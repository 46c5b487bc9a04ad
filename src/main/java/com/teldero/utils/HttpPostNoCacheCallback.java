/*
 * Handles callbacks for POST requests sent through the sender's no-cache client. Start and loading
 * go directly to the listener. The outcome is routed through the owning sender with the original
 * start time and url, so the same minimum-delay rule applies as for every other request type.
 */
package com.teldero.utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.listener.ProgressListenerAdapter;

class HttpPostNoCacheCallback extends RequestCallBack<String> {
	HttpPostNoCacheCallback(HttpRequestSender httpRequestSender,
			ProgressListenerAdapter listener,long beginTime,String url) {
		this.owner=httpRequestSender;
		this.listener=listener;
		this.startTime=beginTime;
		this.url=url;
	}
	/**
	 * The sender that created this callback; deliverError and deliverSuccess are called on it.
	 */
	final HttpRequestSender owner;
	final ProgressListenerAdapter listener;
	final long startTime;
	final String url;
	@Override
	public void onStart() {
		listener.onStart();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		listener.onLoading(total,startTime,isUploading);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		owner.deliverError(startTime, url, listener,error.toString());
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		owner.deliverSuccess(startTime, url, listener,responseInfo.result);
	}

}
