/*
 * Extends ScrollView to report scroll progress. overScrollBy sets the half and bottom flags and
 * fires the bottom and past-halfway listeners, and dispatchTouchEvent records where a touch began.
 * onTouchEvent fires ScrollBottomListener once an upward drag exceeds 50 pixels while
 * bottomTriggered is clear. Each overScrollBy call sets bottomTriggered, and only a call that
 * reaches the end clears it.
 */
package com.teldero.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

@SuppressLint("NewApi")
public class DetailScrollView extends ScrollView {

	public ScrollViewListener getScrollViewListener() {
		return scrollViewListener;
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	public boolean isBottom() {
		return bottom;
	}

	public void setBottom(boolean bottom) {
		this.bottom = bottom;
	}

	public boolean isHalf() {
		return half;
	}

	public void setHalf(boolean isHalf) {
		this.half = isHalf;
	}

	boolean bottom;
	boolean half;
	
	public interface ScrollViewListener {
		void onScrollBottom1();
	}
	private ScrollViewListener scrollViewListener;

	public ScrollBottomListener getScrollBottomListener() {
		return scrollBottomListener;
	}

	public void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
		this.scrollBottomListener = scrollBottomListener;
	}

	ScrollBottomListener scrollBottomListener;

	public interface ScrollBottomListener {
		void onScrollBottom();
	}

	public ScrollTopListener getScrollListener() {
		return scrollListener;
	}

	public void setScrollListener(ScrollTopListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	ScrollTopListener scrollListener;

	public interface ScrollTopListener {
		void onScrollTop();
	}

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedListener scrollChangedListener;

    public void setOnScrollChangedListener(OnScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

	public DetailScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean bottomTriggered;
	private double touchStartY;

	/**
	 * The sum of the two vertical limits passed in is taken as the full scrollable height.
	 * Example: with limits 2000 and 0, scrollY 1900 plus deltaY 150 gives 2050 ≥ 2000, so bottom
	 * and half become true and onScrollBottom1 fires. 1200 plus 100 gives 1300, past 1000 but
	 * under 1500, so half turns false, and 1500 to 1999 leave half unchanged.
	 */
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int maxOverScrollX, int maxOverScrollY, int maxOverScrollRangeX, int maxOverScrollRangeY, boolean isTouchEvent) {
		// 滑到底部(需要在监听事件中做判断是否滑过底部)
		bottomTriggered = true;
		// 距离数 
		int scrollDistance = scrollY + deltaY;
		//root可滑动的高度
		int responseHeight = maxOverScrollRangeY + maxOverScrollY;
		int sliderHeight = responseHeight;
		bottom = false;
		if (scrollDistance > sliderHeight*1/2) {
			if (scrollDistance >= responseHeight) {
				bottomTriggered = false;
				half = true;
				bottom = true;
				if (scrollViewListener != null) {
					scrollViewListener.onScrollBottom1();
				}
			}else if(scrollDistance > responseHeight-500){
				
			}else{
				half = false;
			}
			// Fires on every call whose distance is past the halfway mark, not only at an edge.
			if(scrollListener != null){
				scrollListener.onScrollTop();
			}
		}else{
			half = false;
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, maxOverScrollX, maxOverScrollY, maxOverScrollRangeX, maxOverScrollRangeY, isTouchEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Fires when the finger is more than 50 pixels above its down point, e.g. down at
				// y 800 and now at 740. Setting bottomTriggered makes it fire at most once until
				// overScrollBy clears the flag again.
				if (!bottomTriggered && ev.getY() < touchStartY - 50 && scrollBottomListener != null) {
					bottomTriggered = true;
					scrollBottomListener.onScrollBottom();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Recorded here so the start point is captured even if a child view consumes the
				// down event.
				touchStartY = ev.getY();
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

}
