/*
 * Handles messages for AboutDetailActivity. A message with what 0 carries a Comment that is added
 * to both fragments. A message with what 1 asks the activity to change page.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

import com.teldero.bean.Comment;

class AboutDetailHandler extends Handler {
	final AboutDetailActivity activity;

	AboutDetailHandler(AboutDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Comment comment = (Comment) msg.obj;
			activity.infoFragment.addComment(comment);
			activity.newsFragment.addComment(comment);
			// When the first page is showing, marks the new comment on the info fragment and moves
			// to page 1.
			if (activity.viewPager.getCurrentItem() == 0) {
				activity.infoFragment.hasNewComment = true;
				activity.viewPager.setCurrentItem(1);
			}
		} else if (msg.what == 1) {
			activity.changePage();
		}
	}
}
