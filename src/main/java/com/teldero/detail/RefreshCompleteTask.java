/*
 * A Runnable that stops the pull-to-refresh indicator on the fragment's list view. Because it
 * touches a view, it must run on the UI thread.
 */
package com.teldero.detail;

class RefreshCompleteTask implements Runnable {

	final MyHomePageCommentFragment fragment;

	RefreshCompleteTask(MyHomePageCommentFragment myHomePageCommentFragment) {
		super();
		this.fragment = myHomePageCommentFragment;
	}

	@Override
	public void run() {
		fragment.listView.onRefreshComplete();
	}

}
