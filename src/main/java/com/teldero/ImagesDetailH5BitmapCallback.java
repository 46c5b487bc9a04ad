/*
 * Handles the bitmap for slot 0 of the H5 gallery. Once it loads, the spinner hides, comment
 * clicks are enabled, the scroll view appears and the shared bitmaps list entry 0 is replaced
 * before slideToImage(false) runs. A failed load does nothing, so the progress bar stays visible.
 */
package com.teldero;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class ImagesDetailH5BitmapCallback extends BitmapLoadCallBack<ImageView> {
	final ImagesDetail_h5 detail;

	ImagesDetailH5BitmapCallback(ImagesDetail_h5 imagesDetail_h5) {
		this.detail = imagesDetail_h5;
	}

	@Override
	public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap,
                                BitmapDisplayConfig config, BitmapLoadFrom from) {
		detail.progressBar.setVisibility(View.INVISIBLE);
		detail.commentTextView.setOnClickListener(detail);
		detail.commentLayout.setOnClickListener(detail);
		detail.contentImage.setVisibility(View.INVISIBLE);
		detail.scrollView.setVisibility(View.VISIBLE);
		detail.contentImage.setImageBitmap(bitmap);
		// Removing and then adding at 0 swaps the entry in place. The list must already hold at
		// least one item, or remove(0) throws.
		detail.bitmaps.remove(0);
		detail.bitmaps.add(0, bitmap);
		detail.slideToImage(false);
		if (!detail.isFinishing()) {
			detail.hideMusic();
		}
	}

	@Override
	public void onLoadFailed(ImageView view, String uri, Drawable drawable) {
	}
}
