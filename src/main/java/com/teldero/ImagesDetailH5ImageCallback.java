/*
 * Reports the result of one background image load back to the H5 gallery. On success it stores the
 * bitmap at the task's index and marks the slot zeroValue. On failure it marks the slot twoValue
 * and schedules retry message 10 on the gallery handler.
 */
package com.teldero;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class ImagesDetailH5ImageCallback extends BitmapLoadCallBack<ImageView> {
	final ImagesDetail_h5.ImagePreloadTask loader;

	ImagesDetailH5ImageCallback(ImagesDetail_h5.ImagePreloadTask imagePreloadTask) {
		this.loader = imagePreloadTask;
	}

	@Override
	public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap,
                                BitmapDisplayConfig config, BitmapLoadFrom from) {
		loader.outer.bitmaps.set(loader.index, bitmap);
		loader.outer.loadedMap.remove(loader.index + "");
		loader.outer.loadedMap.put(loader.index + "", loader.outer.zeroValue);
		if (loader.index == loader.outer.currentIndex) {
			// A -10 message is sent only when the loaded slot is the one on screen, so the display
			// change runs on the handler's thread.
			loader.outer.handler.sendEmptyMessage(-10);
		}
	}

	@Override
	public void onLoadFailed(ImageView view, String uri, Drawable drawable) {
		// Both branches leave exactly one pending retry, 3000 ms after the latest failure.
		// Failures within that window collapse into a single retry pass.
		if (!loader.outer.handler.hasMessages(10)) {
			loader.outer.handler.sendEmptyMessageDelayed(10, 3000);
		} else {
			loader.outer.handler.removeMessages(10);
			loader.outer.handler.sendEmptyMessageDelayed(10, 3000);
		}
		loader.outer.loadedMap.remove(loader.index + "");
		loader.outer.loadedMap.put(loader.index + "", loader.outer.twoValue);
	}
}
