// Stands in for PhotoView's PhotoViewAttacher: only its listener type is used (PhotoView does the zooming here).
package uk.co.senab.photoview;

import android.graphics.RectF;

public class PhotoViewAttacher {

	public interface OnMatrixChangedListener {
		void onMatrixChanged(RectF rect);
	}
}
