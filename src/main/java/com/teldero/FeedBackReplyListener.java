/*
 * Sync listener for the feedback conversation. When developer replies arrive, it ends the list's
 * pull-to-refresh state and posts an empty message to the activity's handler. The callback for
 * sent user replies does nothing.
 */
package com.teldero;

import android.os.Message;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * 友盟问答回复监听器
 *
 */
class FeedBackReplyListener implements SyncListener {

    private final UFeedBackActivity activity;

    FeedBackReplyListener(UFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendUserReply(List<Reply> replies) {

    }
    @Override
    public void onReceiveDevReply(List<Reply> list) {
        activity.listView.onRefreshComplete();
        activity.handler.sendMessage(new Message());
        if (list != null && list.size() < 1) {
        }
    }
}
