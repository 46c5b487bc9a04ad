/*
 * Grid adapter for channel editing. Each cell is a LinearLayout wrapping one TextView with the
 * channel name, and exchange moves a channel from one index to another.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.base.BaseListAdapter;
import com.teldero.bean.ChannelItem;

import java.util.List;

/**
 * 频道编辑的拖动表格适配器
 */
public class DragGridAdapter extends BaseListAdapter<ChannelItem> {
	private boolean showDropItem = true;

	public DragGridAdapter(List<ChannelItem> data, Context context) {
		super(data, context);
	}

	/**
	 * 拖动时被拖的那一项隐藏，放下后全部显示
	 */
	public void setShowDropItem(boolean show) {
		showDropItem = show;
	}

	/**
	 * 把拖动的频道移到放下的位置
	 */
	public void exchange(int from, int to) {
		// Removing and then inserting shifts the items in between; for example, moving 0 to 2 in
		// A,B,C,D gives B,C,A,D.
		data.add(to, data.remove(from));
		notifyDataSetChanged();
	}

	@Override
	public View creatView(int position, View view, ViewGroup parent) {
		if (view == null) {
			LinearLayout item = new LinearLayout(context);
			item.addView(new TextView(context));
			view = item;
		}
		((TextView) ((ViewGroup) view).getChildAt(0)).setText(data.get(position).getName());
		// This only ever makes cells visible; while the flag is off, a reused cell keeps whatever
		// visibility it already had.
		if (showDropItem) {
			view.setVisibility(View.VISIBLE);
		}
		return view;
	}
}
