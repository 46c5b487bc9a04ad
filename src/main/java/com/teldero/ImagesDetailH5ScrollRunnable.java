/*
 * Scrolls the H5 scroll view back to the top, but only while contentImage has an animation
 * attached.
 */
package com.teldero;

class ImagesDetailH5ScrollRunnable implements Runnable {
	final ImagesDetail_h5 detail;

	ImagesDetailH5ScrollRunnable(ImagesDetail_h5 imagesDetail_h5) {
		this.detail = imagesDetail_h5;
	}

	@Override
	public void run() {
		if (detail.contentImage.getAnimation() != null) {
			detail.scrollView.smoothScrollTo(0, 0);
		}
	}
}
