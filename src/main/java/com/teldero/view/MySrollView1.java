/*
 * A ScrollView that asks its parents not to intercept on every touch, so when nested inside
 * another scroller it keeps the gesture for itself.
 */
package com.teldero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MySrollView1 extends ScrollView {

	public MySrollView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

}
