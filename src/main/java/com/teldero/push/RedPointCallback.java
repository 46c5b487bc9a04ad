/*
 * Applies a red-point reply. The server ids for comments, followers and zans are passed to the
 * manager's notify methods, which may show icons, and a refresh broadcast follows. A failed
 * request or an unparsable reply sends the type 10 error for page 1.
 */
package com.teldero.push;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.RedPointBean;

class RedPointCallback extends RequestCallBack<String> {
	final MessageSyncManager owner;
	final Context context;

	RedPointCallback(MessageSyncManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	// 10 为红点请求
	@Override
	public void onFailure(HttpException error, String msg) {
		owner.sendErrorBroadcast(context, 10, 1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		RedPointBean red = RedPointBean.parserData(responseInfo.result);
		if (red == null) {
			owner.sendErrorBroadcast(context, 10, 1);
		} else {
			owner.notifyNewComments(red.getNewCommentId());
			owner.notifyNewFollowers(red.getNewFollowerId());
			owner.notifyNewZans(red.getNewZanId());
			// Sent after all three preferences are written, so receivers read the updated icon
			// state.
			owner.broadcastFlushRedPoint(context);
		}
	}
};
