/*
 * Lists forum channel items and shows a group header and divider above the first item of each
 * group name. buildGroupPositions records the first index of each name in groupPositions; it runs
 * in the constructor and again on every notifyDataSetChanged, so creatView compares positions
 * against the current data.
 */
package com.teldero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.ForumChanmelItem;
import com.teldero.config.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 论坛频道 列表
 */
public class CircleAdapter extends BaseListAdapter<ForumChanmelItem> {

	// group name -> position of its first item
	private HashMap<String, Integer> groupPositions = new HashMap<String, Integer>();

	public CircleAdapter(List<ForumChanmelItem> data, Context context) {
		super(data, context);
		this.buildGroupPositions(data);
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		ChannelViewHolder holder = null;
		if (convertView == null) {
			holder = new ChannelViewHolder();
			convertView = inflater.inflate(R.layout.forum_channel_item1, null);
			holder.groupHeader = (TextView) convertView
					.findViewById(R.id.txt_group_header);
			holder.groupDivider = convertView.findViewById(R.id.group_divider);

			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.cardText = (TextView) convertView.findViewById(R.id.card);
			convertView.setTag(holder);
		} else {
			holder = (ChannelViewHolder) convertView.getTag();
		}
		ForumChanmelItem item = data.get(position);
		if (item != null) {
			ImageLoader.getInstance().displayImage(item.getImg(), holder.icon, ImageOptions.getSmallImgOptions());
			holder.title.setText(item.getName());
			holder.cardText.setText(item.getCardSum());
			holder.desc.setText(item.getDesc());

			// A header shows only where this position is the first index recorded for the group
			// name: for names [A, A, B] the map is {A=0, B=2}, so rows 0 and 2 get headers and row
			// 1 hides them. Both branches set visibility because rows are recycled.
			if (!TextUtils.isEmpty(item.getGroupName())
					&& groupPositions.containsKey(item.getGroupName())
					&& groupPositions.get(item.getGroupName()) == position) {
				holder.groupHeader.setText(item.getGroupName());
				holder.groupHeader.setVisibility(View.VISIBLE);
				holder.groupDivider.setVisibility(View.VISIBLE);
			} else {
				holder.groupHeader.setVisibility(View.GONE);
				holder.groupDivider.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// The map is rebuilt before the superclass notifies the list, so redrawn rows never read
		// stale group positions.
		this.buildGroupPositions(data);
		super.notifyDataSetChanged();
	}

	private void buildGroupPositions(List<ForumChanmelItem> data) {
		groupPositions.clear();
		if (data == null || data.size() == 0) {
			return;
		}
		for (int i = 0; i < data.size(); i++) {
			ForumChanmelItem item = data.get(i);
			// Null items and empty group names never get a header; only the first index of a name
			// is stored and later duplicates are ignored.
			if (item == null || TextUtils.isEmpty(item.getGroupName())) {
				continue;
			}
			if (!groupPositions.containsKey(item.getGroupName())) {
				groupPositions.put(item.getGroupName(), i);
			}
		}

	}

	private class ChannelViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView desc;
		public TextView groupHeader;
		public View groupDivider;
		public TextView cardText;
	}
}
