/*
 * Updates the comment lists of WebToDetailsActivity. Message 0 carries a Comment, which is
 * appended to both the news and the hot comment adapters; message 1 triggers a full
 * refreshComments; any other code is ignored.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

import com.teldero.bean.Comment;

class CommentHandler2 extends Handler {

    private final WebToDetailsActivity activity;

    CommentHandler2(WebToDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Comment com = (Comment) msg.obj;
            activity.newsCommentAdapter.addComment(com);
            activity.hotCommentAdapter.addComment(com);
        } else if (msg.what == 1) {
            activity.refreshComments();
        }
    }
}
