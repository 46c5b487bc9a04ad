/*
 * Replays delayed network results posted by the comment and zan callbacks. what codes 1, 2 and 3
 * become the request types passed to dispatchMessages, always as network data and with the context
 * of the latest sync call; other codes are ignored.
 */
package com.teldero.push;

import android.os.Handler;
import android.os.Message;

import com.teldero.bean.PushMsgList;

class MessageHandler extends Handler {
	final MessageSyncManager owner;

	MessageHandler(MessageSyncManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.dispatchMessages(owner.context, (PushMsgList) msg.obj,
					1, false, msg.arg1);
			break;
		case 2:
			owner.dispatchMessages(owner.context, (PushMsgList) msg.obj,
					2, false, msg.arg1);
			break;
		case 3:
			owner.dispatchMessages(owner.context, (PushMsgList) msg.obj,
					3, false, msg.arg1);
			break;
		}
	}
}
