/*
 * Binds forum posts to list rows that show title, author, reply count and age, each with its own
 * delete button. A shared delete mode flag decides whether those buttons are visible. Each button
 * carries its row position as a tag, so the one click listener passed in can tell which post was
 * chosen. Read posts get a disabled title.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.ForumEntity;

import java.util.List;

/**
 * 列表适配器
 */
public class ForumAdapter extends BaseListAdapter<ForumEntity> {

	/**
	 * Set by setIsDelete; rows pick up a change only when they are bound again.
	 */
	private boolean isDeleteMode;

	private View.OnClickListener deleteClickListener;

	public ForumAdapter(List<ForumEntity> list, Context context, View.OnClickListener clickListener) {
		super(list, context);
		deleteClickListener = clickListener;
	}

	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myforumlist_item, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
			holder.sourceView = (TextView) convertView.findViewById(R.id.item_source);
			holder.commentCountView = (TextView) convertView.findViewById(R.id.comment_count);
			holder.publishTimeView = (TextView) convertView.findViewById(R.id.publish_time);
			holder.deleteButton = (Button) convertView.findViewById(R.id.button_delete);
			holder.authorView = (TextView) convertView.findViewById(R.id.item_source);
			// The listener is attached once, when the row is created; recycled rows keep it, and
			// only the position tag is refreshed on each bind.
			holder.deleteButton.setOnClickListener(deleteClickListener);
			convertView.setTag(holder);
         } else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (isDeleteMode) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		// Clamps a position past the end to the last item, e.g. position 5 with 5 items becomes 4.
		if (position >= data.size())
			position = data.size() - 1;
		ForumEntity forumEntity = data.get(position);
		holder.deleteButton.setTag(position);
		// Unread posts get an enabled title and read posts a disabled one.
		if (!forumEntity.isReadStatus()) {// 未读状态
			holder.titleView.setEnabled(true);
		} else {
			holder.titleView.setEnabled(false);
		}
		holder.titleView.setText(forumEntity.getTitle());
		holder.publishTimeView.setText(forumEntity.getTimeAgo());
		// The reply count is joined to a localized suffix string.
		holder.commentCountView.setText(forumEntity.getReplies() + AppApplication.getApp().getString(R.string.pinglun_token1));
		holder.authorView.setText(forumEntity.getAuthor());
		return convertView;
	}

	public void setIsDelete(boolean isDelete) {
		this.isDeleteMode = isDelete;

	}

	public boolean getIsDelete() {
		return this.isDeleteMode;
	}

	static class ViewHolder {
		TextView titleView;
		TextView sourceView;
		TextView commentCountView;
		TextView publishTimeView;
		TextView authorView;
		Button deleteButton;
	}

}
