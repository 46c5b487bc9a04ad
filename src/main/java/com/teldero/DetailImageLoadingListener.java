/*
 * After a post image loads, sizes its view to the full screen width while keeping the image's
 * aspect ratio.
 */
package com.teldero;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.teldero.utils.ScreenUtils;

/**
 * 帖子图片加载完后按图片比例设置高度
 */
class DetailImageLoadingListener extends SimpleImageLoadingListener {
	final CircleDetailActivity activity;

	DetailImageLoadingListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null && loadedImage.getWidth() > 0) {
			// Height is screen width times image height divided by image width; for example, a
			// 1080-wide screen and a 600 by 400 image give 720. The width check above prevents
			// division by zero.
			view.getLayoutParams().height = ScreenUtils.getWidthPixels() * loadedImage.getHeight() / loadedImage.getWidth();
			view.requestLayout();
		}
	}
}
