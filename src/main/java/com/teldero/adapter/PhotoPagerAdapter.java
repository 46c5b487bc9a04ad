/*
 * Pages through a list of PhotoViews for an image viewer. A page whose source view carries a
 * Bitmap tag gets a fresh PhotoView; otherwise the given view is inserted itself. Every page gets
 * this adapter as its tap listener, and a single tap toggles the ImagesDetail controls. Only page
 * 0 gets the matrix listener, which updates goBack and the global Constants.isSwipeEnabled as the
 * first image is zoomed or panned.
 */
package com.teldero.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.ImagesDetail;
import com.teldero.config.Constants;
import com.teldero.utils.ScreenUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter implements GestureDetector.OnDoubleTapListener {

	private List<PhotoView> photoViews;
	private ViewPager viewPager;
	/**
	 * Starts true. The matrix listener rewrites it, and callers read or reset it through the
	 * accessors.
	 */
	private boolean goBack = true;
	private Activity activity;
	private MatrixChangeListener matrixListener = new MatrixChangeListener();

	private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {
		@Override
		public void onMatrixChanged(RectF rect) {

			// The current pager item decides, not the page that fired. On a 1080 px wide screen a
			// 1080 wide rect on page 0 gives 0 and enables swipe, while zooming to 2160 disables
			// both flags.
			int index = viewPager.getCurrentItem();
			// Going back is only allowed while the first image fills exactly the screen width
			if (index == 0 && rect.width() - ScreenUtils.getWidthPixels() == 0) {
				Constants.isSwipeEnabled = true;
				goBack = true;
			} else {
				Constants.isSwipeEnabled = false;
				goBack = false;
			}
		}
	}

	public PhotoPagerAdapter(List<PhotoView> photoViews, ViewPager viewPager, Activity activity) {
		this.photoViews = photoViews;
		this.viewPager = viewPager;
		this.activity = activity;
	}

	public boolean isGoBack() {
		return goBack;
	}

	public void setGoBack(boolean goBack) {
		this.goBack = goBack;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 pages.
		return photoViews != null && !photoViews.isEmpty() ? photoViews.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The tag must be a Bitmap or null; any other tag type fails the cast.
		Bitmap localBitmap = (Bitmap) photoViews.get(position).getTag();
		Object obj = null;
		if (localBitmap != null) {
			PhotoView photoView = new PhotoView(container.getContext());
			photoView.setImageBitmap(localBitmap);
			photoView.setTag(localBitmap);
			// Only the first page reports matrix changes, so swipe-back state follows that image
			// alone.
			if (position == 0) {
				photoView.setOnMatrixChangeListener(this.matrixListener);
			}
			photoView.setOnDoubleTapListener(this);
			// Both -1 values equal MATCH_PARENT, so the new view fills the container.
			container.addView(photoView, -1, -1);
			obj = photoView;
		} else {
			// The supplied view is added as is, so it must not already have a parent when the
			// pager instantiates this page.
			container.addView(photoViews.get(position));
			photoViews.get(position).setOnDoubleTapListener(this);
			obj = photoViews.get(position);
		}
		return obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes whichever view instantiateItem returned, whether new or supplied.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object obj) {
		return (arg0 == obj);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		// Returning true consumes the events inside a double tap, while onDoubleTap itself returns
		// false.
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// A confirmed single tap toggles the viewer's controls only when the host activity is an
		// ImagesDetail.
		if (activity instanceof ImagesDetail) {
			((ImagesDetail) activity).showOrHintView();
		}
		return false;
	}

}
