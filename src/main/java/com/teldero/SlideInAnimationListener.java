/*
 * When the slide animation on the image layout of ImagesDetail_h5 ends, detaches that animation
 * and shows the current image.
 */
package com.teldero;

import android.view.animation.Animation;

/**
 * 切换到下一张图片的动画结束后显示当前图片
 */
class SlideInAnimationListener implements Animation.AnimationListener {
	final ImagesDetail_h5 detail;

	SlideInAnimationListener(ImagesDetail_h5 imagesDetail_h5) {
		this.detail = imagesDetail_h5;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Detaches the finished animation from the layout before the image is shown.
		detail.imageLayout.setAnimation(null);
		detail.showCurrentImage();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
