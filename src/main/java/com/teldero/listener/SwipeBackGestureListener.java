/*
 * Closes the activity on a rightward swipe. onDown arms the gesture and a fling or long press
 * disarms it. onScroll fires onBackPressed once the finger has moved more than 300 px right while
 * drifting under 60 px vertically, and only while Constants.isSwipeEnabled is true.
 */
package com.teldero.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.teldero.base.BaseActivity;
import com.teldero.config.Constants;

public class SwipeBackGestureListener implements GestureDetector.OnGestureListener{

	BaseActivity activity;
	boolean gestureActive;
	
	public SwipeBackGestureListener(BaseActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		gestureActive = true;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		gestureActive = false;//手势不在运行
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {//长按
		gestureActive = false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean ret = false;
		if (gestureActive && Constants.isSwipeEnabled) {//确保手势在运行状态，判断是否开启滑动功能
			// Example: down at (100, 500) and now at (450, 520) gives 350 > 300 and 20 < 60, so
			// the activity goes back. A leftward swipe gives a negative difference and never
			// triggers.
			if ((e2.getX() - e1.getX() > 300) //滑动的距离 > 300
					&& Math.abs(e1.getY() - e2.getY()) < 60) { //y轴滑动spacing < 60
				activity.onBackPressed();//关闭当前的activity
				// Disarming here means one gesture closes at most one activity until the next
				// onDown.
				gestureActive = false;
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
