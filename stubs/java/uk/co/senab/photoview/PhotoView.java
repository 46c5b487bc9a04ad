// Stands in for PhotoView's PhotoView: an ImageView that fits its picture and zooms with pinch, drag and double tap.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private static final float MAX_SCALE = 3f;
	private final Matrix base = new Matrix();
	private final Matrix supp = new Matrix();
	private final Matrix draw = new Matrix();
	private final GestureDetector gestures;
	private final ScaleGestureDetector scaler;
	private PhotoViewAttacher.OnMatrixChangedListener matrixListener;

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				supp.postTranslate(-dx, -dy);
				apply();
				RectF rect = getDisplayRect();
				boolean edge = rect == null || (dx < 0 ? rect.left >= 0 : rect.right <= getWidth());
				ViewParent parent = getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(!edge);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Double tap toggles between 1x and 2x here, whereas PhotoView's default double
				// tap steps up to its medium scale (1.75), then its maximum (3), then back to 1.
				float to = getScale() > 1.01f ? 1f : 2f;
				float by = to / getScale();
				supp.postScale(by, by, e.getX(), e.getY());
				apply();
				return true;
			}
		});
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float by = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor())) / getScale();
				supp.postScale(by, by, detector.getFocusX(), detector.getFocusY());
				apply();
				return true;
			}
		});
	}

	public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener) {
		matrixListener = listener;
	}

	public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
		gestures.setOnDoubleTapListener(listener);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (supp != null) {
			supp.reset();
			fit();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		scaler.onTouchEvent(event);
		if (!scaler.isInProgress()) {
			gestures.onTouchEvent(event);
		}
		return true;
	}

	private float getScale() {
		float[] values = new float[9];
		supp.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private RectF getDisplayRect() {
		Drawable d = getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		draw.mapRect(rect);
		return rect;
	}

	private void fit() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		apply();
	}

	private void apply() {
		draw.set(base);
		draw.postConcat(supp);
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		supp.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
		draw.set(base);
		draw.postConcat(supp);
		setImageMatrix(draw);
		if (matrixListener != null) {
			matrixListener.onMatrixChanged(getDisplayRect());
		}
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		return start > 0 ? -start : (end < size ? size - end : 0);
	}
}
