/*
 * Advances the activity's page index and asks for the next page of comments, appended to the list,
 * when the last item becomes visible, unless a request is already running.
 */
package com.teldero;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ImagesCommentLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final ImagesCommentActivity activity;

	ImagesCommentLoadMoreListener(ImagesCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.requesting) {
			return;
		}
		activity.pageIndex = activity.pageIndex + 1;
		activity.loadComments(false);
	}
}
