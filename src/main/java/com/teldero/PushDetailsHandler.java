/*
 * Dispatches PushDetailsActivity messages by their what code: 0 carries a new Comment to add to
 * both fragments, and 1 asks the activity to change page.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

import com.teldero.bean.Comment;

class PushDetailsHandler extends Handler {
	final PushDetailsActivity activity;

	PushDetailsHandler(PushDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Comment comment = (Comment) msg.obj;
			activity.commentFragment.addComment(comment);
			activity.detailFragment.addComment(comment);
			// When page 0 is showing, the comment fragment is flagged as having a new comment and
			// page 1 is brought forward.
			if (activity.viewPager.getCurrentItem() == 0) {
				activity.commentFragment.hasNewComment = true;
				activity.viewPager.setCurrentItem(1);
			}
		} else if (msg.what == 1) {
			activity.changePage();
		}
	}
}
