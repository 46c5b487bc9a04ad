/*
 * Retry handler for the error page: switches the load view to its loading page, then calls
 * loadData again.
 */
package com.teldero.detail;

import android.view.View;

class ErrorRetryListener implements View.OnClickListener {
	final MyHomePageCommentFragment fragment;
	
	ErrorRetryListener(MyHomePageCommentFragment commentListFragment) {
		this.fragment = commentListFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadView.showLoadPage();
		fragment.loadData();
	}
}
