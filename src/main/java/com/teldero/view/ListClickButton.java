/*
 * A Button with the three standard View constructors, so it can be created in code or inflated
 * from XML; it adds no behavior of its own.
 */
package com.teldero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 列表项里的按钮, tag 中带着所在的位置
 */
public class ListClickButton extends Button {

	public ListClickButton(Context context) {
		super(context);
	}

	public ListClickButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListClickButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
