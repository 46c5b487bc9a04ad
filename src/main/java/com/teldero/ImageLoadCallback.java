/*
 * Shows each loaded bitmap in its PhotoView and also stores it as the view's tag. Failed loads are
 * ignored.
 */
package com.teldero;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import uk.co.senab.photoview.PhotoView;

class ImageLoadCallback extends BitmapLoadCallBack<PhotoView> {
	final ImageShowActivity activity;

	ImageLoadCallback(ImageShowActivity imageshowactivity) {
		activity = imageshowactivity;
	}

	@Override
	public void onLoadCompleted(PhotoView photoview, String s, Bitmap bitmap, BitmapDisplayConfig displayconfig,
			BitmapLoadFrom bitmaploadfrom) {
		// The tag makes the bitmap reachable from the view itself.
		photoview.setTag(bitmap);
		photoview.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadFailed(PhotoView photoview, String s, Drawable drawable) {
	}
}
