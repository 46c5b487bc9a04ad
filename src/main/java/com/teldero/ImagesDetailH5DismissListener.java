/*
 * Hides grayLayout whenever the popup this listener is attached to is dismissed.
 */
package com.teldero;

import android.view.View;
import android.widget.PopupWindow;

class ImagesDetailH5DismissListener implements PopupWindow.OnDismissListener {
	final ImagesDetail_h5 detail;

	ImagesDetailH5DismissListener(ImagesDetail_h5 imagesDetail_h5) {
		this.detail = imagesDetail_h5;
	}

	@Override
	public void onDismiss() {
		detail.grayLayout.setVisibility(View.GONE);
	}
}
