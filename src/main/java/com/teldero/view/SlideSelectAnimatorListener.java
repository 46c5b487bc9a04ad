/*
 * On each frame the thumb is placed at startX minus the animated value and the view is redrawn, so
 * the animator's values are offsets subtracted from startX.
 */
package com.teldero.view;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 滑块松手后移到最近的刻度
 */
class SlideSelectAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final SlideSelectView view;

	SlideSelectAnimatorListener(SlideSelectView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.thumbX = view.startX - (Float) animation.getAnimatedValue();
		view.invalidate();
	}
}
