/*
 * Shows forum channels for selection, each row with an icon, a title and a check mark visible only
 * for items whose select flag is set.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.ForumChanmelItem;

import java.util.List;

/**
 * 论坛 频道选择列表
 */
public class ForumChannelAdapter extends BaseListAdapter<ForumChanmelItem> {

	public ForumChannelAdapter(List<ForumChanmelItem> list, Context context) {
		super(list, context);
		// The first item of the passed list is marked selected at construction, so row 0 starts
		// checked; a null or empty list marks nothing.
		if (list != null && list.size() > 0) {
			list.get(0).setSelect(true);
		}
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		SelectViewHolder holder = null;
		if (convertView == null) {
			holder = new SelectViewHolder();
			convertView = inflater.inflate(R.layout.forum_channel_item2, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.selectedMark = convertView.findViewById(R.id.duigou);
			convertView.setTag(holder);
		} else {
			holder = (SelectViewHolder) convertView.getTag();
		}
		ForumChanmelItem item = data.get(position);
		if (item != null) {
			if (item.isSelect()) {
				holder.selectedMark.setVisibility(View.VISIBLE);
			} else {
				holder.selectedMark.setVisibility(View.GONE);
			}
			// Icons load through the BitmapUtils instance from AppApplication.
			AppApplication.getBitmapUtils().display(holder.icon, item.getImg());
			holder.title.setText(item.getName());
		}
		return convertView;
	}

	private class SelectViewHolder {
		public ImageView icon;
		public TextView title;
		public View selectedMark;
	}
}
