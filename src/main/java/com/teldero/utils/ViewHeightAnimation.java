/*
 * Animates a view's layout height between 0 and targetHeight, growing when expand is true and
 * shrinking otherwise. For example, a target of 300 at time 0.25 gives 75 when expanding or 225
 * when collapsing. At the final frame only the visibility changes, to VISIBLE or GONE.
 */
package com.teldero.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ViewHeightAnimation extends Animation {
	ViewHeightAnimation(View v, boolean expen, int height) {
		this.view = v;
		this.expand = expen;
		this.targetHeight = height;
	}
	final View view;
	final boolean expand;
	final int targetHeight;
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime == 1) {
			view.setVisibility(expand ? View.VISIBLE : View.GONE);
		} else {
			int height = expand ? (int) (targetHeight * interpolatedTime)
					: targetHeight - (int) (targetHeight * interpolatedTime);
			view.getLayoutParams().height = height;
			view.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
