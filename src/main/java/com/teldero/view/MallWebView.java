/*
 * A WebView that lets its parents intercept again on every touch, clearing any earlier block
 * before dispatching normally.
 */
package com.teldero.view;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MallWebView extends WebView {
	public MallWebView(Context context) {
		super(context);
	}

	/**
	 * 调用requestDisallowInterceptTouchEvent(false)，开放父view拦截事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		requestDisallowInterceptTouchEvent(false);
		return super.dispatchTouchEvent(event);
	}

}
