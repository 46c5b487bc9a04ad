/*
 * Downloads the image on the current pager page into Constants.imgDir, naming the file after the
 * last path segment of its URL. The HttpUtils is created lazily and kept in the activity's
 * bitmapUtils field.
 */
package com.teldero;

import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.teldero.config.Constants;

class ImageDownloadClickListener implements View.OnClickListener {
	final ImageShowActivity activity;

	ImageDownloadClickListener(ImageShowActivity imageshowactivity) {
		activity = imageshowactivity;
	}

	@Override
	public void onClick(View view) {
		if (activity.bitmapUtils == null)
			activity.bitmapUtils = new HttpUtils();
		String s = activity.imageUrls.get(activity.imagePager.getCurrentItem());
		StringBuilder stringbuilder = new StringBuilder(String.valueOf(Constants.imgDir));
		StringBuilder stringbuilder1 = new StringBuilder(
			String.valueOf(Constants.fileSeparator));
		// For example, ".../a/b/pic.jpg" gives imgDir + separator + "pic.jpg". A URL with no slash
		// keeps the whole string, since lastIndexOf returns -1.
		String s1 = stringbuilder.append(stringbuilder1.append(s.substring(1 + s.lastIndexOf("/"))).toString()).toString();
		activity.bitmapUtils.download(s, s1, true, true, new ImageDownloadCallback(this));
	}
}
