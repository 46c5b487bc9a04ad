/*
 * Lists search hint strings as text rows. A view holder is tagged on each inflated row so recycled
 * rows skip the findViewById lookup, and the position doubles as the item id.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.micaihu.R;

import java.util.List;

public class SearchHintAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;

	public SearchHintAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHintViewHolder holder = null;
		if (convertView == null) {
			holder = new SearchHintViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.searchhint_item, null);
			holder.hintText = (TextView) convertView
					.findViewById(R.id.hintTextView);
			// Clears any compound drawables the layout places around the hint text, so rows show
			// the text alone.
			holder.hintText.setCompoundDrawables(null, null, null, null);
			convertView.setTag(holder);
		} else {
			holder = (SearchHintViewHolder) convertView.getTag();
		}
		String hintitem = items.get(position);
		holder.hintText.setText(hintitem);
		return convertView;
	}

	/**
	 * Caches the row's text view; it is stored as the row tag and read back when a row is
	 * recycled.
	 */
	class SearchHintViewHolder {
		TextView hintText;
	}
}
