/*
 * Puts each downloaded gallery bitmap into its PhotoView and also stores it as the view's tag, so
 * code that holds only the view can reach the bitmap. A failed load leaves the view unchanged.
 */
package com.teldero;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import uk.co.senab.photoview.PhotoView;

class ImagesDetailPhotoBitmapCallback extends BitmapLoadCallBack<PhotoView> {
    final ImagesDetailRequestCallback detail;

    ImagesDetailPhotoBitmapCallback(ImagesDetailRequestCallback imagesDetailRequestCallback) {
        this.detail = imagesDetailRequestCallback;
    }

    @Override
    public void onLoadCompleted(PhotoView view, String uri, Bitmap bitmap,
                                BitmapDisplayConfig config, BitmapLoadFrom from) {
        view.setTag(bitmap);
        view.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(PhotoView view, String uri, Drawable drawable) {
    }
}
