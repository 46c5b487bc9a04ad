/*
 * Handles messages whose what is 0 by putting the carried Comment into the circle detail
 * activity's shared comments list and refreshing the list view. Other message codes are ignored.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.teldero.adapter.ForumCommentAdapter;
import com.teldero.bean.Comment;

class CommentHandler extends Handler {
	final CircleDetailActivity activity;

	CommentHandler(CircleDetailActivity circledetailactivity) {
		activity = circledetailactivity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 0) {
			Comment comment = (Comment) message.obj;
			// When there is no adapter yet, the comment goes to index 0 and an adapter is built
			// and attached around the list.
			if (activity.commentAdapter == null) {
				activity.comments.add(0, comment);
				activity.commentAdapter = new ForumCommentAdapter(activity.comments, activity.activity, activity.handler, activity.detail.getUserId(), activity.listView);
				activity.listView.setAdapter(activity.commentAdapter);
			} else {
				// A null entry is dropped first. The comment is then placed at allCommentPosition,
				// the index where regular comments start after the hot ones.
				activity.comments.remove(null);
				activity.comments.add(activity.commentAdapter.allCommentPosition, comment);
				activity.commentAdapter.notifyDataSetChanged();
				ListView listview = activity.listView.getRefreshableView();
				// Scrolls the inner ListView to the inserted row, shifted by 2 positions.
				listview.setSelection(2 + activity.commentAdapter.allCommentPosition);
			}
		}
	}
}
