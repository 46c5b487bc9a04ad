/*
 * Runs on the handler's Looper and unpacks the RequestBean posted by HttpRequestSender. Tag 0
 * passes the result text to the listener's onSuccess, and tag 1 passes it to onError. Other tags
 * are ignored, and a null listener drops the result.
 */
package com.teldero.utils;

import android.os.Handler;
import android.os.Message;

import com.teldero.bean.RequestBean;
import com.teldero.listener.ResultListener;

class ResultHandler extends Handler {

	ResultHandler(HttpRequestSender httpRequestSender) {
		this.sender = httpRequestSender;
	}

	final HttpRequestSender sender;
	@Override
	public void handleMessage(Message msg) {
		RequestBean request = (RequestBean) msg.obj;
		ResultListener listener = request.getListener();
		switch (msg.what) {
		case 0:
			if (listener != null) {
				if (request == null) {
					listener.onError("没加载下来");
				} else {
					listener.onSuccess(request.getRequest());
				}
			}
			break;
		case 1:
			if (listener != null) {
				if (request == null) {
					listener.onError("没加载下来");
				} else {
					listener.onError(request.getRequest());
				}
			}
			break;
		}
	}

}
