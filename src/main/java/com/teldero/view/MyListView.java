/*
 * A vertical LinearLayout that adds adapter views as children instead of recycling them like a
 * ListView. setAdapter and notifyChange append only positions past the current child count, so
 * existing rows stay as built. updateData inserts the adapter's first item at the top.
 */
package com.teldero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class MyListView extends LinearLayout {
	/**
	 * 通知数据改变
	 */
	public void notifyChange() {
		int childCount = getChildCount();
		// Example: with 5 children and 8 items, positions 5 to 7 are added. Fewer items than
		// children adds nothing and removes nothing.
		for (int i = childCount; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, null);
			addView(view, i);
		}
	}

	private BaseAdapter adapter;

	public MyListView(Context context) {
		super(context);
		initAttr(null);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttr(attrs);
	}

	/**
	 * 初始化设置自定义LineLayout属性
	 * 
	 * @param attrs
	 */
	public void initAttr(AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);

	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		notifyChange();
	}

	public void updateData(int page) {
		View view = adapter.getView(0, null, null);
		addView(view, 0);
		// From page 10 onward, the child at the index equal to the adapter count is removed after
		// the insert; with 20 items and 21 children, this drops the last row.
		if (page >= 10) {
			removeViewAt(adapter.getCount());
		}

	}

}
