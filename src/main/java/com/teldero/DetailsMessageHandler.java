/*
 * Routes details-screen messages. Code 0 adds the carried Comment to both the content and comment
 * fragments and moves to page 1 if page 0 is showing. Code 1 asks the activity to change page.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

import com.teldero.bean.Comment;

class DetailsMessageHandler extends Handler {
	final DetailsActivity activity;

	DetailsMessageHandler(DetailsActivity detailsactivity) {
		activity = detailsactivity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 0) {
			Comment comment = (Comment) message.obj;
			activity.contentFragment.addComment(comment);
			activity.commentFragment.addComment(comment);
			if (activity.viewPager.getCurrentItem() == 0) {
				// This flag is set only when the switch happens from page 0.
				activity.contentFragment.hasNewComment = true;
				activity.viewPager.setCurrentItem(1);
			}
		} else if (message.what == 1)
			activity.changePage();
	}
}
