/*
 * Updates the "n/total" page label when a page is selected: position 0 of 5 images reads "1/5".
 * Swiping is enabled only on the first page and only when the adapter's isGoBack is true.
 */
package com.teldero;

import android.support.v4.view.ViewPager;

import com.teldero.config.Constants;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageShowActivity activity;

	ImagePageChangeListener(ImageShowActivity imageshowactivity) {
		activity = imageshowactivity;
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.pageNumberText.setText((position + 1) + "/" + activity.imageUrls.size());
		if (position == 0 && activity.adapter.isGoBack())
			Constants.isSwipeEnabled = true;
		else
			Constants.isSwipeEnabled = false;
	}
}
