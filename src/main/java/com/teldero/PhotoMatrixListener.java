/*
 * Sets Constants.isSwipeEnabled on each matrix change. It is true only on the first page and only
 * when the displayed image rect's width exactly equals the screen width in pixels.
 */
package com.teldero;

import android.graphics.RectF;

import com.teldero.config.Constants;
import com.teldero.utils.ScreenUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoMatrixListener implements PhotoViewAttacher.OnMatrixChangedListener {
	final ImageShowActivity activity;

	PhotoMatrixListener(ImageShowActivity imageshowactivity) {
		activity = imageshowactivity;
	}

	@Override
	public void onMatrixChanged(RectF rectf) {
		if (activity.imagePager.getCurrentItem() == 0
				&& rectf.width() - ScreenUtils.getWidthPixels() == 0.0F)
			Constants.isSwipeEnabled = true;
		else
			Constants.isSwipeEnabled = false;
	}
}
