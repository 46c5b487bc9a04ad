/*
 * A ListView whose measured height grows to fit all of its rows instead of being bounded by its
 * parent's height.
 */
package com.teldero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollListView extends ListView {

	public ScrollListView(Context context) {
		super(context);
	}
	
	public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The height spec is replaced with AT_MOST and a huge size. Shifting Integer.MAX_VALUE right
	 * by 2 keeps that size within the bits a MeasureSpec leaves beside its mode bits.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, 
		MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
