/*
 * Hides grayLayout whenever the popup this listener is attached to is dismissed.
 */
package com.teldero;

import android.view.View;
import android.widget.PopupWindow;

class ImagesDetailDismissListener implements PopupWindow.OnDismissListener {
	final ImagesDetail detail;

	ImagesDetailDismissListener(ImagesDetail imagesDetail) {
		this.detail = imagesDetail;
	}

	@Override
	public void onDismiss() {
		detail.grayLayout.setVisibility(View.GONE);
	}
}
