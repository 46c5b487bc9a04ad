/*
 * Converts sizes between design units and device pixels, and resizes views through their layout
 * params. Screen width and height are read from the app's default display into two static fields,
 * lazily, by whichever method first finds them zero; later calls reuse them. The scale helpers map
 * a design canvas 600 units wide and 1000 high onto the real screen. The change methods feed those
 * results into a view's LayoutParams, then request layout and redraw so the new size takes effect.
 */
package com.teldero.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.micaihu.AppApplication;

public class ScreenUtils {

	/**
	 * Zero means not loaded yet; filled by loadScreenSize and kept for the life of the process.
	 */
	private static int screenWidth;
	private static int screenHeight;

	/**
	 * Maps a width on the 600-unit design canvas to pixels; on a 1080-pixel-wide screen 100
	 * becomes 1080 / 600 * 100 = 180.
	 */
	public static float getWidthSize(float pixel) {
		if (screenWidth == 0) {
			loadScreenSize();
		}
		return screenWidth / 600f * pixel;
	}

	/**
	 * Same as getWidthSize against a 1000-unit height, so on a 1920-pixel-high screen 100 becomes
	 * 192.
	 */
	public static float getHeightSize(float pixel) {
		if (screenHeight == 0) {
			loadScreenSize();
		}
		return screenHeight / 1000f * pixel;
	}

	public static int Dp2Px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for positive values: 10.2 dp at density
		// 3 gives 30.6 + 0.5 = 31.1, so 31.
		return (int) (dp * scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		// scaledDensity includes the user's font size setting, so the result grows with larger
		// system text.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * Uses the application context so it can run without an activity; fills both cached fields in
	 * one call.
	 */
	private static void loadScreenSize() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager) AppApplication.getApp()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
	}

	// 屏幕宽度
	public static int getWidthPixels() {
		if (screenWidth == 0) {
			loadScreenSize();
		}
		return screenWidth;
	}

	// 屏幕高度
	public static int getHeightPixels() {
		if (screenWidth == 0) {
			loadScreenSize();
		}
		return screenHeight;
	}

	// 参数w,h为original pixel!!!!
	public static void changeWH(View view, int w, int h) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Height scales by screen height and width by screen width, so the view's aspect ratio
		// follows the screen's.
		params.height = (int) getHeightSize(h);
		params.width = (int) getWidthSize(w);
		view.requestLayout();
		view.invalidate();
	}

	// 参数wh为original pixel!!!!
	public static void changeVWH(View view, int wh) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Both sides use the width scale, so the view stays square whatever the screen height.
		params.height = (int) getWidthSize(wh);
		params.width = (int) getWidthSize(wh);
		view.requestLayout();
		view.invalidate();
	}

	// 参数h为original pixel!!!!
	public static void changeH(View view, int h) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Measuring with UNSPECIFIED specs refreshes the view's measured size before the new
		// height is set; the measured value itself is not read here.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		params.height = (int) getHeightSize(h);
		view.requestLayout();
		view.invalidate();
	}

	// 参数w为original pixel!!!!
	public static void changeW(View view, int w) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = (int) getWidthSize(w);
		view.requestLayout();
		view.invalidate();
	}

	// image 比例和view里得比例一致
	// 参数w为 ratio
	public static void changeImageHW(View view, float w, float times) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (screenWidth == 0) {
			loadScreenSize();
		}
		// Fills the screen width and keeps the ratio w : times; with width 1080, times 16 and w 9,
		// height is 1080 / 16 * 9 = 607.5, truncated to 607.
		params.height = (int) ((screenWidth / times) * w);
		params.width = screenWidth;
		view.requestLayout();
		view.invalidate();
	}

	// 参数h为像素值,直接设置
	public static void changeViewH(View view, int h) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// No scaling: h goes straight in as pixels, or as a LayoutParams constant such as
		// MATCH_PARENT.
		params.height = h;
		view.requestLayout();
		view.invalidate();
	}

	// 参数w为像素值,直接设置
	public static void changeViewW(View view, int w) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = w;
		view.requestLayout();
		view.invalidate();
	}

	public static int getViewH(View view) {
		// Measuring unconstrained gives the size the view wants for its content rather than its
		// laid-out size, and works before the view has been laid out.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = view.getMeasuredHeight();
		return height;
	}

	public static int getViewW(View view) {
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = view.getMeasuredWidth();
		return width;
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Each row is built anew with no convertView, so the cost grows with the adapter size.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both specs, since that mode's value is 0.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows: three rows of 50 with a 2-pixel divider give
		// 150 + 2 * 2 = 154.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
	}

	// 视图底部到屏幕底部的距离
	@SuppressLint("NewApi")
	public static int getScreenOnYOverHeight(View view) {
		// getY is relative to the parent and includes translation, so the result is the distance
		// to the screen bottom only when the parent starts at the top of the screen.
		float y = view.getY();
		float height = view.getHeight();
		return (int) (getHeightPixels() - (y + height));
	}

	// 按屏幕宽度缩放,宽以720为基准,高以7200为基准
	public static void changeViewAuto1080(View view, int w, int h) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (screenWidth == 0) {
			loadScreenSize();
		}
		// Both sides scale by screen width: on a 1080 screen w 100 gives 1080 / 720 * 100 = 150,
		// and h 1000 gives 1080 / 7200 * 1000 = 150.
		params.width = (int) ((screenWidth / 720f) * w);
		params.height = (int) ((screenWidth / 7200f) * h);
		view.requestLayout();
		view.invalidate();
	}
}
