/*
 * Moves the children declared in the layout into a ScrollView whose LinearLayout holds a header
 * FrameLayout first, followed by those children. While the scroll is at the top, dragging down
 * grows the header. Lifting or cancelling the touch restores the height last given to
 * setHeaderLayoutParams.
 */
package com.teldero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉放大头部的ScrollView：布局里的子View放在头部下面，滚到顶部后下拉把头部拉高，松手复原
 */
public class PullToZoomScrollViewEx extends LinearLayout {
	private final ScrollView rootView;
	private final LinearLayout contentView;
	private final FrameLayout headerView;
	private int headerHeight;
	private float startY = -1;

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		rootView = new ScrollView(context);
		contentView = new LinearLayout(context);
		contentView.setOrientation(VERTICAL);
		headerView = new FrameLayout(context);
		contentView.addView(headerView);
		rootView.addView(contentView);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children are taken from index 0 until none remain, which keeps their order. The
		// ScrollView is then added as the only direct child.
		while (getChildCount() > 0) {
			View child = getChildAt(0);
			removeViewAt(0);
			contentView.addView(child);
		}
		addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public ScrollView getRootView() {
		return rootView;
	}

	public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
		headerHeight = params.height;
		headerView.setLayoutParams(params);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (rootView.getScrollY() == 0) {
				if (startY < 0) {
					startY = ev.getY();
				}
				// The pull is half the distance from the first move seen at the top; for example,
				// a finger 100 px below startY gives a pull of 50 and a header 50 px taller. A
				// pull of 0 or less falls through to normal scrolling.
				int pull = (int) (ev.getY() - startY) / 2;
				if (pull > 0) {
					headerView.getLayoutParams().height = headerHeight + pull;
					headerView.requestLayout();
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			headerView.getLayoutParams().height = headerHeight;
			headerView.requestLayout();
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
