/*
 * Handles the network reply for one page of comment messages. It caches page 1 and passes the
 * parsed list to MessageSyncManager for broadcasting, or reports a failed request as an error
 * broadcast.
 */
package com.teldero.push;

import android.content.Context;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.PushMsgList;

class CommentCallback extends RequestCallBack<String> {
	final MessageSyncManager owner;
	final Context context;
	final int page;
	final String url;

	CommentCallback(MessageSyncManager owner, Context context, int page,
			String url) {
		this.owner = owner;
		this.context = context;
		this.page = page;
		this.url = url;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		owner.sendErrorBroadcast(context, 2, page);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		PushMsgList msgs = null;
		try {
			msgs = PushMsgList.parserMsg(responseInfo.result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (page == 1 && msgs != null)
			owner.saveToCache(url, responseInfo.result);
		// If the reply arrives within one second of the sync start, it is posted to owner.handler
		// with what 2 to run 500 ms later, and MessageHandler turns it into the same dispatch. A
		// parse failure leaves msgs null, which dispatchMessages reports as an error.
		if (System.currentTimeMillis() - owner.lastSyncTime > 1000) {
			owner.dispatchMessages(context, msgs, 2, false, page);
		} else {
			Message msg = Message.obtain();
			msg.what = 2;
			msg.arg1 = page;
			msg.obj = msgs;
			owner.handler.sendMessageDelayed(msg, 500);
		}
	}

};
