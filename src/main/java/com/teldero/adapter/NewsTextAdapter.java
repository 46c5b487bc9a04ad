/*
 * Shows each news entry's title as a single text row. It inflates a fresh row on every call,
 * ignores the recycled convertView, and puts the title in the layout's android.R.id.text1 view.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.NewsEntity;

import java.util.List;

public class NewsTextAdapter extends BaseListAdapter<NewsEntity> {
	public NewsTextAdapter(List<NewsEntity> l, Context c) {
		super(l, c);
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.listview_item_text, null);

		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		textView.setText(data.get(position).getTitle());
		return view;
	}

}
