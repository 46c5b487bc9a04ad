/*
 * A ViewPager that decides per gesture who scrolls. On touch-down it blocks parent interception;
 * on move it compares sideways and vertical travel from the down point and lets the parent
 * intercept only for mostly vertical gestures. Up or cancel resets the state and unblocks the
 * parent. setIsSlide(true) makes onTouchEvent refuse events, so pages cannot be swiped.
 */
package com.teldero.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    private int gestureState = 0;//0：未判定，1：横向，2：纵向
    private float downX, downY;
    private boolean slideEnabled;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //重写dispatchTouchEvent，横向滑动时父布局不拦截，纵向滑动时父布局可以拦截
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                gestureState = 0;
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The direction is re-decided once sideways travel passes 30 px while undecided,
                // or whenever vertical travel passes 10 px. For example, 12 px down and 5 px
                // sideways gives state 2 and lets the parent intercept.
                if ((gestureState == 0 && Math.abs(ev.getX() - downX) > 30.0f) || Math.abs(ev.getY() - downY) > 10.0f) {
                    this.getParent().requestDisallowInterceptTouchEvent((Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)));
                    gestureState = (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) ? 1 : 2;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gestureState = 0;
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // True turns swiping off; returning false leaves the events unhandled here.
        if (slideEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 为true时不响应触摸滑动
     */
    public void setIsSlide(boolean isSide) {
        slideEnabled = isSide;
    }
}
