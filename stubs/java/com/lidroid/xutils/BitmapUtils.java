// Stands in for xUtils 2's BitmapUtils: hands every image on to Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/** The disk cache, timeouts and thread pool are those of UIL's configuration (AppApplication.initImageLoader). */
public class BitmapUtils {
	private final Context context;
	private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
	private int loadingImage;
	private int failedImage;

	/**
	 * diskCachePath is not used, while xUtils stores its cached images under that path.
	 */
	public BitmapUtils(Context context, String diskCachePath) {
		this.context = context;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
		return this;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		failedImage = resId;
		return this;
	}

	public BitmapUtils configDefaultReadTimeout(int readTimeout) {
		return this;
	}

	public BitmapUtils configDefaultConnectTimeout(int connectTimeout) {
		return this;
	}

	public BitmapUtils configDefaultCacheExpiry(long defaultExpiry) {
		return this;
	}

	public BitmapUtils configThreadPoolSize(int threadPoolSize) {
		return this;
	}

	public <T extends View> void display(T container, String uri) {
		ImageLoader.getInstance().displayImage(uri, (ImageView) container, options().build());
	}

	/** As in xUtils, the callback puts the bitmap into the view; the loading image shows until then. */
	public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
		if (loadingImage != 0) {
			((ImageView) container).setImageResource(loadingImage);
		}
		DisplayImageOptions options = options().displayer(new BitmapDisplayer() {
			public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
				callBack.onLoadCompleted(container, uri, bitmap, new BitmapDisplayConfig(), BitmapLoadFrom.values()[loadedFrom.ordinal()]);
			}
		}).build();
		ImageLoader.getInstance().loadImage(uri, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage == null) { // UIL's answer to an empty URI: as in xUtils, a load that can't start fails
					onLoadingFailed(imageUri, view, null);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				callBack.onLoadFailed(container, uri, failedImage == 0 ? null : context.getResources().getDrawable(failedImage));
			}
		});
	}

	public File getBitmapFileFromDiskCache(String uri) {
		File file = ImageLoader.getInstance().getDiskCache().get(uri);
		return file != null && file.exists() ? file : null;
	}

	private DisplayImageOptions.Builder options() {
		return new DisplayImageOptions.Builder().bitmapConfig(bitmapConfig).showImageOnLoading(loadingImage)
				.showImageForEmptyUri(failedImage).showImageOnFail(failedImage).cacheInMemory(true).cacheOnDisk(true);
	}
}
