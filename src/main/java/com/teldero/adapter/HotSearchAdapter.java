/*
 * Shows each hot-search string as the text of one grid cell, inflating search_grid_item once per
 * cell and reusing it through a holder kept in the view tag.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.base.BaseListAdapter;

import java.util.List;

public class HotSearchAdapter extends BaseListAdapter<String> {
	public HotSearchAdapter(List<String> s, Context c) {
		super(s, c);
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		HotSearchHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_grid_item, null);
			holder = new HotSearchHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HotSearchHolder) convertView.getTag();
		}

		// Every bind overwrites the text, so a reused cell never keeps an earlier term.
		holder.hotTextView.setText(data.get(position));
		return convertView;
	}

	class HotSearchHolder {
		TextView hotTextView;

		/**
		 * Looks up textView_hot once, when the cell is first inflated.
		 */
		public HotSearchHolder(View v) {
			hotTextView = (TextView) v.findViewById(R.id.textView_hot);
		}
	}
}
