/*
 * A request callback for the feedback screen that takes no action on success or failure. Its
 * onStart only defers to the base class.
 */
package com.teldero;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FeedbackStartCallback extends RequestCallBack<String> {
	final FeedbackActivity activity;

	FeedbackStartCallback(FeedbackActivity feedbackactivity) {
		activity = feedbackactivity;
	}

	@Override
	public void onFailure(HttpException httpexception, String s) {
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseinfo) {
	}
}
