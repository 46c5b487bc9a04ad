/*
 * Shows or hides a left and a right shade image as the horizontal scroll position changes,
 * comparing the content width with the screen width. setParam must be called first. Until it is,
 * or once the activity is finishing, scrolling changes no shade.
 */
package com.teldero.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 频道栏,左右两边的阴影随滚动位置显示或隐藏
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private View contentLayout;
	private View moreLayout;
	private View columnLayout;
	private ImageView leftShade;
	private ImageView rightShade;
	private int screenWidth;
	private Activity activity;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParam(Activity activity, int screenWidth, View contentLayout, ImageView leftShade,
			ImageView rightShade, View moreLayout, View columnLayout) {
		this.activity = activity;
		this.screenWidth = screenWidth;
		this.contentLayout = contentLayout;
		this.leftShade = leftShade;
		this.rightShade = rightShade;
		this.moreLayout = moreLayout;
		this.columnLayout = columnLayout;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (activity == null || activity.isFinishing() || contentLayout == null) {
			return;
		}
		// Content no wider than the screen cannot scroll, so both shades hide.
		if (contentLayout.getWidth() <= screenWidth) {
			leftShade.setVisibility(View.GONE);
			rightShade.setVisibility(View.GONE);
		} else if (l == 0) {
			leftShade.setVisibility(View.GONE);
			rightShade.setVisibility(View.VISIBLE);
		} else if (contentLayout.getWidth() - l + moreLayout.getWidth() + columnLayout.getLeft() == screenWidth) {
			leftShade.setVisibility(View.VISIBLE);
			rightShade.setVisibility(View.GONE);
		} else {
			leftShade.setVisibility(View.VISIBLE);
			rightShade.setVisibility(View.VISIBLE);
		}
	}
}
