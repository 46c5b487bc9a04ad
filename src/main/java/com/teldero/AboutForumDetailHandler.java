/*
 * Dispatches messages by code: 0 carries a Comment that is added to both the detail and forum
 * fragments, 1 calls initGestureDetector, and any other code is ignored.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

import com.teldero.bean.Comment;

/**
 * 新评论加入热门和全部评论列表，或重新加载评论
 */
class AboutForumDetailHandler extends Handler {
	final AboutForumDetailActivity activity;

	AboutForumDetailHandler(AboutForumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Comment temp = (Comment) msg.obj;
			activity.detailFragment.addComment(temp);
			activity.forumFragment.addComment(temp);
		} else if (msg.what == 1) {
			activity.initGestureDetector();
		}
	}
}
