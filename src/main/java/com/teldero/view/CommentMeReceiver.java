/*
 * Handles the comment-list broadcasts that CommentMeView registers for and writes straight into
 * that view's package-private fields. Whichever action arrives, it hides the loading page and ends
 * the list's refresh.
 */
package com.teldero.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teldero.bean.PushMsgList;
import com.teldero.utils.ToastUtils;

class CommentMeReceiver extends BroadcastReceiver {
    final CommentMeView view;

    CommentMeReceiver(CommentMeView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int page = intent.getIntExtra("msg_intent_data_page", 1);
        view.loadingPage.setVisibility(View.GONE);
        if ("msg_action_comment_data".equals(intent.getAction())) {
            PushMsgList msgs = (PushMsgList) intent.getSerializableExtra("msg_intent_pushmsglist");
            // The first argument is true only for page 1, so the adapter can tell a fresh load
            // from an appended page. currentPage changes only when data arrives, so after an error
            // the next pull-up asks for the same page again.
            view.adapter.addData(page == 1, msgs.getData());
            view.currentPage = page;
        } else if (page > 1) {
            ToastUtils.makeText("没有更多数据了");
        }
        view.listView.onRefreshComplete();
    }
}
