/*
 * A VideoView that measures itself to the screen's height as width and the screen's width as
 * height. It consumes every touch it is given and reports down, move and up to an optional
 * listener, with cancel reported as up. A check box set from outside is checked on every seek.
 */
package com.teldero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.VideoView;

import com.teldero.utils.ScreenUtils;

public class FullVideoView extends VideoView {
	public CheckBox getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	private int viewWidth;
	private int viewHeight;
	private CheckBox checkBox;
	private OnViewTouchListener onViewTouch;

	public OnViewTouchListener getOnViewTouch() {
		return onViewTouch;
	}

	public void setOnViewTouch(OnViewTouchListener onViewTouch) {
		this.onViewTouch = onViewTouch;
	}

	public FullVideoView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(viewWidth, widthMeasureSpec);
		int height = getDefaultSize(viewHeight, heightMeasureSpec);
		// The screen dimensions are swapped, so a 1080x1920 screen measures this view as
		// 1920x1080.
		setMeasuredDimension(ScreenUtils.getHeightPixels(), ScreenUtils.getWidthPixels());

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (onViewTouch != null) {
				onViewTouch.actionMove();
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (onViewTouch != null) {
				onViewTouch.actionDown();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (onViewTouch != null) {
				onViewTouch.actionUp();
			}
			break;
		// Cancel is reported as actionUp, so a cancelled gesture still ends with an up call.
		case MotionEvent.ACTION_CANCEL:
			if (onViewTouch != null) {
				onViewTouch.actionUp();
			}
			break;
		}
		// Returning true without calling super marks every event consumed and keeps it from
		// VideoView's own touch handling.
		return true;
	}

	@Override
	public void seekTo(int msec) {
		// With no box set, the call only seeks.
		if (checkBox != null) {
			checkBox.setChecked(true);
		}
		super.seekTo(msec);
	}

	public interface OnViewTouchListener {
		public void actionMove();

		public void actionDown();

		public void actionUp();
	}

}
