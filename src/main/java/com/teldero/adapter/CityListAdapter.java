/*
 * Lists cities that are expected to be grouped by first letter, showing the letter as a section
 * header only on the first city of each group. On scroll, it tells the HeadListView which letter
 * to pin at the top.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.CityEntity;
import com.teldero.view.HeadListView;

import java.util.List;

/**
 * 城市列表适配器：按首字母分组，滚动时更新悬停的分组标题
 */
public class CityListAdapter extends BaseListAdapter<CityEntity> implements AbsListView.OnScrollListener {

	public CityListAdapter(Context context, List<CityEntity> cities) {
		super(cities, context);
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_list_item, parent, false);
		}
		CityEntity city = data.get(position);
		TextView sectionText = (TextView) convertView.findViewById(R.id.city_section);
		sectionText.setText(String.valueOf(city.getFirstLetter()));
		// A header shows when the item is the first one or its letter differs from the item above;
		// for example, cities starting A, A, B show headers at positions 0 and 2.
		boolean first = position == 0 || data.get(position - 1).getFirstLetter() != city.getFirstLetter();
		sectionText.setVisibility(first ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.city_name)).setText(city.getName());
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Skips the update when the first visible index lies past the data, as with an empty list
		// where both values are 0.
		if (firstVisibleItem < getCount()) {
			((HeadListView) view).showHeader(String.valueOf(data.get(firstVisibleItem).getFirstLetter()));
		}
	}
}
