// Stands in for Umeng feedback's obfuscated image loader e.a: shows a reply's local image, scaled down.
package com.umeng.fb.e;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class a {
	private static a instance;

	public static a a() {
		if (instance == null) {
			instance = new a();
		}
		return instance;
	}

	public void a(String path, ImageView view, int maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		view.setImageBitmap(BitmapFactory.decodeFile(path, options));
	}
}
