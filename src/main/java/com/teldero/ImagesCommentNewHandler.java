/*
 * Prepends a newly posted Comment to the list and adds one to the shown total. An empty total text
 * is left as it is instead of being parsed.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

import com.teldero.bean.Comment;

class ImagesCommentNewHandler extends Handler {
	final ImagesCommentActivity activity;

	ImagesCommentNewHandler(ImagesCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Comment temp = (Comment) msg.obj;
		String count = activity.commentSumText.getText().toString().trim();
		if (!"".equals(count)) {
			int count_int = Integer.parseInt(activity.commentSumText.getText()
					.toString().trim()) + 1;
			activity.commentSumText.setText(String.valueOf(count_int));
		}
		// Index 0 puts the newest comment at the top of the list.
		activity.comments.add(0, temp);
		activity.commentAdapter.notifyDataSetChanged();
	}
}
