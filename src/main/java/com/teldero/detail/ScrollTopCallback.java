/*
 * On reaching the top, starts the share-data request once, because resetScrollState sets
 * canShowPop and later top scrolls then do nothing.
 */
package com.teldero.detail;

import com.teldero.view.DetailScrollView;

class ScrollTopCallback implements DetailScrollView.ScrollTopListener {
	final ForumDetailFragment fragment;
	
	ScrollTopCallback(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onScrollTop() {
		if (!fragment.canShowPop) {
			fragment.resetScrollState();
		}
	}
}
