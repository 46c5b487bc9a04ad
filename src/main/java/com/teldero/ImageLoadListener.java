/*
 * Records the outcome of an image load in the global Constants.isWifiOnly flag. The flag becomes
 * true only when a load completes and false when one fails or is cancelled, while a started load
 * leaves it as it was. Whichever load finishes last decides the value.
 */
package com.teldero;

import android.graphics.Bitmap;
import android.view.View;

import com.teldero.config.Constants;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * ImageLoadingListener that records in Constants.isWifiOnly whether
 * the image load completed.
 */
class ImageLoadListener implements ImageLoadingListener {

    private final MainActivity activity;

    ImageLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // no-op
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Constants.isWifiOnly = false;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Constants.isWifiOnly = true;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        Constants.isWifiOnly = false;
    }
}
