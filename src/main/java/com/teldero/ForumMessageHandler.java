/*
 * On message 0 it adds the carried Comment to the detail and comment fragments. If page 0 is
 * showing, it also flags the detail fragment and moves to page 1. Message 1 toggles the page.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

import com.teldero.bean.Comment;

class ForumMessageHandler extends Handler {
	final ForumDetailActivity activity;

	ForumMessageHandler(ForumDetailActivity forumdetailactivity) {
		activity = forumdetailactivity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 0) {
			Comment comment = (Comment) message.obj;
			activity.detailFragment.addComment(comment);
			activity.commentFragment.addComment(comment);
			if (activity.viewPager.getCurrentItem() == 0) {
				activity.detailFragment.hasNewComment = true;
				activity.viewPager.setCurrentItem(1);
			}
		} else if (message.what == 1)
			activity.togglePage();
	}
}
