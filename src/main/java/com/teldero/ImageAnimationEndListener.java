/*
 * When the caption animation ends, detaches it from both caption views and asks the detail screen
 * to check its scroll state; start and repeat do nothing.
 */
package com.teldero;

import android.view.animation.Animation;

/**
 * 图片说明的动画结束后检查滚动状态
 */
class ImageAnimationEndListener implements Animation.AnimationListener {
	final ImagesDetail_h5 detail;

	ImageAnimationEndListener(ImagesDetail_h5 imagesDetail_h5) {
		this.detail = imagesDetail_h5;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		detail.contentText.setAnimation(null);
		detail.linearLayout.setAnimation(null);
		detail.checkScrollState();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
