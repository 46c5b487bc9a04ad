/*
 * Allows swiping only on the first pager page at unzoomed width, through the static
 * Constants.isSwipeEnabled flag. With a 1080-pixel screen, a 1080-wide image rect on page 0 sets
 * the flag true. A 2160-wide rect, or any later page, sets it false.
 */
package com.teldero;

import android.graphics.RectF;

import com.teldero.config.Constants;
import com.teldero.utils.ScreenUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

class ImagesDetailMatrixListener implements PhotoViewAttacher.OnMatrixChangedListener {
    final ImagesDetailRequestCallback detail;

    ImagesDetailMatrixListener(ImagesDetailRequestCallback imagesDetailRequestCallback) {
        this.detail = imagesDetailRequestCallback;
    }

    @Override
    public void onMatrixChanged(RectF rect) {
        if (detail.detail.viewPager.getCurrentItem() == 0 && rect.width() - ScreenUtils.getWidthPixels() == 0.0f) {
            Constants.isSwipeEnabled = true;
        } else {
            Constants.isSwipeEnabled = false;
        }
    }
}
