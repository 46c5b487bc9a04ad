/*
 * Shows a local image file in an ImageView through the shared ImageLoader, preferring the
 * thumbnail path.
 */
package com.teldero.utils.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldero.config.ImageOptions;

/**
 * 本地相册图片的缩略图加载
 */
public class ImageLoaderHelper {
	private static ImageLoaderHelper instance;

	public static ImageLoaderHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoaderHelper();
		}
		return instance;
	}

	public void displayBmp(ImageView imageView, String thumbnailPath, String sourcePath) {
		String path = TextUtils.isEmpty(thumbnailPath) ? sourcePath : thumbnailPath;
		ImageLoader.getInstance().displayImage("file://" + path, imageView, ImageOptions.getSmallImgOptions());
	}
}
