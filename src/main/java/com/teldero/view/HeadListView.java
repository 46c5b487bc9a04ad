/*
 * A ListView that paints one extra header view pinned over the top of its rows. The header is not
 * a list child, so this class measures and lays it out itself after every list layout and every
 * text change. It draws the header after the rows so it covers them.
 */
package com.teldero.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 顶部悬停显示当前分组标题的列表
 */
public class HeadListView extends ListView {
	private View headerView;

	public HeadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		requestLayout();
	}

	/**
	 * 更新悬停的分组标题
	 */
	public void showHeader(String text) {
		if (headerView != null) {
			((TextView) headerView.findViewById(android.R.id.text1)).setText(text);
			layoutHeader();
			invalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		layoutHeader();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerView != null) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	private void layoutHeader() {
		// This is skipped until the list has a width; onLayout lays the header out once it has
		// one.
		if (headerView != null && getWidth() > 0) {
			headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			headerView.layout(0, 0, getWidth(), headerView.getMeasuredHeight());
		}
	}
}
