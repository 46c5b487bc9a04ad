/*
 * Dismisses the share popup on each move gesture unless the scroll view reports isHalf, and
 * returns false so the scroll view still handles the touch.
 */
package com.teldero.detail;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchListener implements View.OnTouchListener {
	final ForumDetailFragment fragment;
	
	DetailTouchListener(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (!fragment.scrollView.isHalf()) {
				fragment.dismissPop();
			}
		}
		return false;
	}
}
