/*
 * Decides on each touch-down whether this scroll view or its parent handles the gesture, based on
 * the text view passed to setView. When the text has more than three lines and the adjusted touch
 * position reaches upperThreshold, the parent is told not to intercept and this view scrolls.
 * Otherwise the parent may intercept and this view refuses the event. Both thresholds come from
 * the screen height and shift as overScrollBy reports new scroll positions.
 */
package com.teldero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldero.utils.ScreenUtils;

/**
 * 
 * @ClassName: ImageScrollView
 * @Description: 控制textview按钮的滑动
 * 
 */
public class ImageScrollView extends ScrollView {
	/**
	 * Touch-down y plus lowerThreshold, compared against upperThreshold to decide who takes the
	 * gesture.
	 */
	private int touchY;
	private int upperThreshold;
	private int lowerThreshold;
	private TextView textView;
	private int lastScrollY;
	private boolean allowClick;

	public void setView(TextView textView) {
		this.textView = textView;
		getMHight();
	}

	/**
	 * Example on a screen 1920 px tall where 160 dp is 480 px and 400 dp is 1200 px:
	 * upperThreshold becomes 1440 and lowerThreshold 720.
	 */
	private void getMHight() {
		upperThreshold = ScreenUtils.getHeightPixels()
				- ScreenUtils.Dp2Px(getContext(), 160.0F); // 设置滑动区域的上边界 = 屏幕高度
														// -
														// 底部边界。单位是屏幕的像素(PX)
		lowerThreshold = ScreenUtils.getHeightPixels()
				- ScreenUtils.Dp2Px(getContext(), 400.0F); // 设置滑动区域的底部边界。单位是屏幕的像素(PX)
	}

	/**
	 * @return the allowClick
	 */
	public boolean isAllowClick() {
		return allowClick;
	}

	/**
	 * @param allowClick
	 *            the allowClick to set
	 */
	public void setAllowClick(boolean allowClick) {
		this.allowClick = allowClick;
	}

	public ImageScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// 如果判断是否是边界，且上次最后一次滑动的位置不等于当前最滑动的位置，则用当前的最大滑动距离 - 本次滑动的最大距离，
		// 即修改上部和底部的边界
		if (touchY >= upperThreshold && lastScrollY != scrollY) {
			// Moves the band by the scroll change: scrolling from 0 to 100 lowers upperThreshold
			// by 100 and raises lowerThreshold by 100, then records 100 so the same position is
			// not applied twice.
			upperThreshold = upperThreshold - (scrollY - lastScrollY);
			lowerThreshold = lowerThreshold + (scrollY - lastScrollY);
			lastScrollY = scrollY;
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
				isTouchEvent);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// 文字超过3行且按在文字区域时，不允许父视图拦截本次触摸事件；
		// 否则允许父视图拦截，并且本视图不处理本次事件
		boolean flag = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Without a text view no rule applies, and the event goes straight to normal
			// ScrollView handling.
			if (textView == null) {
				break;
			}
			// A zero lowerThreshold is taken as not yet computed and triggers a recompute before
			// it is used.
			if (lowerThreshold == 0) {
				getMHight();
			}
			// With thresholds 1440 and 720, a touch at y 800 gives 1520, which passes the 1440
			// check if the text has more than three lines.
			touchY = (int) ev.getY() + lowerThreshold;
			if (textView.getLineCount() > 3
					&& touchY >= upperThreshold) {
				if (textView.getLineCount() > 3) {
					setFocusable(true);
					getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					setFocusable(false);
					getParent().requestDisallowInterceptTouchEvent(false);
					return flag;
				}
			} else {
				setFocusable(false);
				getParent().requestDisallowInterceptTouchEvent(false);
				// Returning false without calling super leaves the whole gesture unhandled here,
				// so the parent can take it.
				return flag;
			}
			break;
		}
		flag = super.dispatchTouchEvent(ev);
		return flag;
	}
}
