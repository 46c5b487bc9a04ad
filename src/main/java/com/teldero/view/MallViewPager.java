/*
 * A ViewPager that keeps horizontal swipes for itself and lets vertical ones go to its parents.
 * Movement is measured from the touch-down point stored in downX and downY.
 */
package com.teldero.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MallViewPager extends ViewPager {
	private float downX;
	private float downY;

	public MallViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MallViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = event.getX();
			float moveY = event.getY();
			float deltaX = downX - moveX;
			float deltaY = downY - moveY;
			// More than 20 px sideways wins even when vertical travel is larger; 25 px left and 40
			// px down still blocks the parent.
			if (deltaX > 20||deltaX<-20) {// 横向滑动, 则拦截
				requestDisallowInterceptTouchEvent(true);
			} else if(deltaY>20||deltaY<-20){// 纵向滑动, 则不拦截，可以响应
				requestDisallowInterceptTouchEvent(false);
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

}
