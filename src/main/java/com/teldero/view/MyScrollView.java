/*
 * A ScrollView that calls the callback's changeUI each time the vertical scroll crosses 200 px:
 * once when going past it downward, and once when coming back above it, tracked by atTop.
 */
package com.teldero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.teldero.callback.ActivityCallback;

public class MyScrollView extends ScrollView {
	private ActivityCallback uiChangeListener;
	private boolean atTop = true;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandlerUi(ActivityCallback callback) {
		uiChangeListener = callback;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// A scroll of exactly 200 triggers neither branch. The callback is called without a null
		// check, so setHandlerUi must run before any scroll.
		if (t > 200 && atTop) {
			uiChangeListener.changeUI();
			atTop = false;
		} else if (t < 200 && !atTop) {
			uiChangeListener.changeUI();
			atTop = true;
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
