/*
 * Lazily builds and caches the shared Universal Image Loader display options for each use. Each
 * set starts from one common builder that caches in memory and on disk and decodes bitmaps as
 * RGB_565. A getter creates its options on the first call and returns the same instance after
 * that. reset nulls all seven fields, so the next call to each getter rebuilds its options.
 */
package com.teldero.config;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载的显示配置
 */
public class ImageOptions {

	/**
	 * Each field stays null until its getter first runs, and becomes null again after reset.
	 */
	private static DisplayImageOptions bigImageOptions;
	private static DisplayImageOptions circleOptions;
	private static DisplayImageOptions imageListOptions;
	private static DisplayImageOptions listOptionsComment;
	private static DisplayImageOptions newsListOptions;
	private static DisplayImageOptions optionNoBackImg;
	private static DisplayImageOptions smallImgOptions;

	/**
	 * A new Builder is made on each call, so the extra settings one getter adds never leak into
	 * another getter's options.
	 */
	private static DisplayImageOptions.Builder builder() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}

	public static DisplayImageOptions getBigImageOptions() {
		if (bigImageOptions == null) {
			// Replaces the base RGB_565 with ARGB_8888, which keeps alpha and full colour at twice
			// the bytes per pixel.
			bigImageOptions = builder().bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return bigImageOptions;
	}

	public static DisplayImageOptions getCirCleOptions() {
		if (circleOptions == null) {
			// Rounds corners with radius 360. The settings match getListOptionsComment, but this
			// instance is cached separately.
			circleOptions = builder().displayer(new RoundedBitmapDisplayer(360)).build();
		}
		return circleOptions;
	}

	public static DisplayImageOptions getImageListOptions() {
		if (imageListOptions == null) {
			// resetViewBeforeLoading clears the target view first, so a recycled list row does not
			// show its previous image while the new one loads.
			imageListOptions = builder().resetViewBeforeLoading(true).build();
		}
		return imageListOptions;
	}

	public static DisplayImageOptions getListOptionsComment() {
		if (listOptionsComment == null) {
			listOptionsComment = builder().displayer(new RoundedBitmapDisplayer(360)).build();
		}
		return listOptionsComment;
	}

	public static DisplayImageOptions getNewsListOptions() {
		if (newsListOptions == null) {
			// Same settings as getImageListOptions, held as a separate cached instance.
			newsListOptions = builder().resetViewBeforeLoading(true).build();
		}
		return newsListOptions;
	}

	public static DisplayImageOptions getOptionNoBackImg() {
		if (optionNoBackImg == null) {
			// Uses only the base settings, with no displayer or scale type added.
			optionNoBackImg = builder().build();
		}
		return optionNoBackImg;
	}

	public static DisplayImageOptions getSmallImgOptions() {
		if (smallImgOptions == null) {
			// ImageScaleType.EXACTLY decodes the bitmap scaled down to the target view size, which
			// keeps small thumbnails cheap in memory.
			smallImgOptions = builder().imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).build();
		}
		return smallImgOptions;
	}

	/**
	 * 切换日夜间模式后重新生成
	 */
	public static void reset() {
		// Each nulled field makes its getter rebuild on the next call. Options already handed out
		// stay with whoever holds them.
		bigImageOptions = null;
		circleOptions = null;
		imageListOptions = null;
		listOptionsComment = null;
		newsListOptions = null;
		optionNoBackImg = null;
		smallImgOptions = null;
	}
}
