// Stands in for Umeng feedback's obfuscated image utilities e.e: checking and scaling a picked image.
package com.umeng.fb.e;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class e {
	private static final int MAX_SIDE = 1280;

	public static boolean canCompress(Context context, Uri uri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (Exception ex) {
			return false;
		}
		return options.outWidth > 0 && options.outHeight > 0;
	}

	public static Bitmap a(Bitmap bitmap) {
		if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= MAX_SIDE) {
			return bitmap;
		}
		float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
	}
}
