/*
 * Handles the comment list reply for WebToDetailsActivity. It parses the reply with fastjson and,
 * when the error field is "0", replaces both the hot and the newest comment lists and refreshes
 * their adapters. Failed requests and replies that cannot be parsed leave the lists as they were.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.CommmentList;

class WebCommentsCallback extends RequestCallBack<String> {
	private final WebToDetailsActivity activity;

	WebCommentsCallback(WebToDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		CommmentList list = null;
		try {
			list = JSONObject.parseObject(responseInfo.result, CommmentList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null result from a parse failure, or any error code other than "0", skips the update.
		if (list != null && "0".equals(list.getError())) {
			activity.hotComments.clear();
			activity.hotComments.addAll(list.getHotcommentList());
			activity.newComments.clear();
			activity.newComments.addAll(list.getCommentList());
			activity.hotCommentAdapter.notifyDataSetChanged();
			activity.newsCommentAdapter.notifyDataSetChanged();
		}
	}
}
