/*
 * Builds the thumb and track drawables in code, with every size derived from one 24 dp unit.
 */
package com.teldero.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 设置页的开关按钮，点击切换选中状态；开为蓝色，关为灰色
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 24 dp to pixels; for example, at density 2 this gives 48 px, a 4 px thumb
		// outline and a 96 px minimum switch width.
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		GradientDrawable thumb = shape(0xFFFFFFFF, size);
		thumb.setStroke(size / 12, 0xFFCCCCCC);
		StateListDrawable track = new StateListDrawable();
		track.addState(new int[] { android.R.attr.state_checked }, shape(0xFF2D8CF0, size));
		// The empty state set matches every state, so it is added after the checked state, which
		// StateListDrawable tries first.
		track.addState(new int[0], shape(0xFFCCCCCC, size));
		setThumbDrawable(thumb);
		setTrackDrawable(track);
		setSwitchMinWidth(size * 2);
	}

	private static GradientDrawable shape(int color, int size) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(size / 2f);
		drawable.setSize(size, size);
		return drawable;
	}
}
