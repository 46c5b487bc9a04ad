/*
 * Binds a list of PushMsg notifications to rows of one shared layout, each showing a zan user's
 * nickname, rank, avatar and time beside the article author's nickname, avatar and title.
 * getItemViewType maps the message type to one of two view types, and creatView uses that type
 * only to hide or show the comment line before handing the row to bindViewHolder. bindViewHolder
 * tags each clickable view with the row's PushMsgObj and registers the adapter itself as listener,
 * so onClick reads the row back from the tag and picks its target screen from the view id. addData
 * appends pages of messages and can clear the list first.
 */
package com.teldero.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.DetailsActivity;
import com.teldero.OtherHomePageActivity;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.PushMsg;
import com.teldero.bean.PushMsgObj;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AssistAdapter extends BaseListAdapter<PushMsg> implements
		View.OnClickListener {

	/**
	 * One shared loader instance serves both avatars of every row.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions imageOptions;

	public AssistAdapter(List<PushMsg> list,
			Context context) {
		super(list, context);
		imageOptions = ImageOptions.getListOptionsComment();
	}

	@Override
	public int getViewTypeCount() {
		// Must match the distinct values getItemViewType returns, 0 and 1, so the list recycles a
		// row only into the same type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		PushMsg pushMsg = data.get(position);
		// Types 3 and 7 map to 0 (comment hidden), types 4 and 8 map to 1 (comment shown), and any
		// other type falls through to 0.
		switch (pushMsg.getPush_msg_type()) {
			case 3:
			case 7:
				return 0;
			case 4:
			case 8:
				return 1;
			default:
				break;
		}
		return 0;
	}

	@Override
	public View creatView(final int position, View convertView, ViewGroup parent) {
		AssistViewHolder viewHolder;
		// Both branches inflate the same layout and differ only in the comment line's visibility,
		// which is set on every call rather than only when the row is inflated.
		switch (getItemViewType(position)) {
			case 0:
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.activity_assist_item,
							null);
					viewHolder = new AssistViewHolder(convertView);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (AssistViewHolder) convertView.getTag();
				}
				viewHolder.myCommentText.setVisibility(View.GONE);
				this.bindViewHolder(viewHolder, data.get(position));
				break;
			case 1:
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.activity_assist_item,
							null);
					viewHolder = new AssistViewHolder(convertView);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (AssistViewHolder) convertView.getTag();
				}
				viewHolder.myCommentText.setVisibility(View.VISIBLE);
				this.bindViewHolder(viewHolder, data.get(position));

				break;
		}

		return convertView;
	}

	private void bindViewHolder(AssistViewHolder viewHolder, PushMsg pushMsg) {
		PushMsgObj msg = pushMsg.getPush_msg_obj();
		viewHolder.otherUserName.setText(msg.getZan_user_nick_name());
		// The numeric timestamp is turned into a string by concatenation before
		// TimeUtils.getStrTime_mdhm formats it.
		viewHolder.timeText
				.setText(com.teldero.config.TimeUtils.getStrTime_mdhm(pushMsg.getPush_msg_timestamp()+""));
		viewHolder.detailsText.setText(msg.getZan_user_nick_name());
		viewHolder.userNameText.setText(msg.getArticle_user_nick());
		viewHolder.userContentText.setText(msg.getArticle_title());

		// The comment passes through StringUtils.getZanComent and is set as HTML; it is bound even
		// for rows whose type hides it.
		DialogUtils.setTexthtml(viewHolder.myCommentText, StringUtils.getZanComent(msg.getComment_content()));

		// The rank is 1-based while both rank arrays are 0-based: a rank of 1 reads index 0, so
		// the rank must lie between 1 and the array length.
		int rank = msg.getZan_user_rank() - 1;
		viewHolder.rankText.setText(Constants.militaryRanks[rank]);
		viewHolder.rankImage.setImageResource(Constants.militaryRankIcons[rank]);
		imageLoader.displayImage(msg.getZan_user_icon(),
				viewHolder.otherAvatar, imageOptions);
		imageLoader.displayImage(msg.getArticle_user_icon(),
				viewHolder.userAvatar, imageOptions);
		// Every clickable view gets the row's PushMsgObj as its tag on each bind, so a recycled
		// row opens its current user or article when onClick casts the tag back.
		viewHolder.userAvatar.setOnClickListener(this);
		viewHolder.userAvatar.setTag(msg);
		viewHolder.otherAvatar.setOnClickListener(this);
		viewHolder.otherAvatar.setTag(msg);
		viewHolder.assisLayout.setOnClickListener(this);
		viewHolder.assisLayout.setTag(msg);
		viewHolder.assisRelativeLayout.setOnClickListener(this);
		viewHolder.assisRelativeLayout.setTag(msg);
	}

	/**
	 * An empty list leaves the data as it is and skips the redraw; otherwise the items are
	 * appended and the list is notified.
	 */
	public void addData(List<PushMsg> data) {
		if (data.size() != 0) {
			this.data.addAll(data);
			notifyDataSetChanged();
		}
	}

	/**
	 * 添加data数据
	 * @param clean  如果为true，那么先将之前的data数据清除，否则直接添加
     */
	public void addData(boolean clean, List<PushMsg> data) {
		if (clean) {
			this.data.clear();
			addData(data);
		} else {
			addData(data);
		}
	}

	@Override
	public void onClick(View v) {
		PushMsgObj item;
		String otherUserId;
		String otherNickName;
		// The view id picks the target: the zan user's avatar or row area opens that user's home
		// page, the author's avatar opens the author's page, and the article block opens
		// DetailsActivity.
		switch (v.getId()) {
			case R.id.other_imageViw:
				item = (PushMsgObj) v.getTag();
				otherUserId = item.getZan_user_id();
				otherNickName = item.getZan_user_nick_name();
				if (AppApplication.getApp().isLogin()) {
					AppApplication.getApp().getUserInfo().getId();
				}
				Intent intent = new Intent();
				intent.setClass(v.getContext(), OtherHomePageActivity.class);
				intent.putExtra("intent_key_str_user_id", otherUserId);
				intent.putExtra("intent_key_str_nick_name", otherNickName);
				intent.putExtra("intent_key_str_my_user_id", "");
				context.startActivity(intent);
				break;
			case R.id.assisLinearLayout:
				item = (PushMsgObj) v.getTag();
				otherUserId = item.getZan_user_id();
				otherNickName = item.getZan_user_nick_name();
				// The viewer's own id is filled in only when logged in.
				String myUserId = "";
				if (AppApplication.getApp().isLogin()) {
					myUserId = AppApplication.getApp().getUserInfo().getId();
				}
				intent = new Intent();
				intent.setClass(v.getContext(), OtherHomePageActivity.class);
				intent.putExtra("intent_key_str_user_id", otherUserId);
				intent.putExtra("intent_key_str_nick_name", otherNickName);
				intent.putExtra("intent_key_str_my_user_id", myUserId);
				context.startActivity(intent);
				break;
			case R.id.user_ImageView:

				item = (PushMsgObj) v.getTag();
				otherUserId = item.getArticle_user_id();
				otherNickName = item.getArticle_user_nick();
				myUserId = "";
				if (AppApplication.getApp().isLogin()) {
					myUserId = AppApplication.getApp().getUserInfo().getId();
				}
				intent = new Intent();
				intent.setClass(v.getContext(), OtherHomePageActivity.class);
				intent.putExtra("intent_key_str_user_id", otherUserId);
				intent.putExtra("intent_key_str_nick_name", otherNickName);
				intent.putExtra("intent_key_str_my_user_id", myUserId);
				context.startActivity(intent);
				break;
			case R.id.assisRelativeLayout:

				item = (PushMsgObj) v.getTag();
				// DetailsActivity receives the article's tid under the news extra.
				Intent in = new Intent(context, DetailsActivity.class);
				in.putExtra("news", item.getArticle_tid());
				context.startActivity(in);

				break;
		}

	}

	private class AssistViewHolder {
		private LinearLayout assisLayout;
		private RelativeLayout assisRelativeLayout;
		private ImageView otherAvatar;
		private ImageView userAvatar;
		private TextView otherUserName;
		private TextView timeText;
		private TextView detailsText;
		private TextView userNameText;
		private TextView userContentText;
		private TextView myCommentText;
		private TextView rankText;
		private ImageView rankImage;

		public AssistViewHolder(View v) {
			assisLayout = (LinearLayout) v
					.findViewById(R.id.assisLinearLayout);
			rankText = (TextView) v.findViewById(R.id.rankTextView);
			rankImage = (ImageView) v.findViewById(R.id.rankImageView);
			assisRelativeLayout = (RelativeLayout) v
					.findViewById(R.id.assisRelativeLayout);
			otherAvatar = (ImageView) v.findViewById(R.id.other_imageViw);
			userAvatar = (ImageView) v.findViewById(R.id.user_ImageView);
			otherUserName = (TextView) v.findViewById(R.id.other_userName);
			timeText = (TextView) v.findViewById(R.id.time);
			detailsText = (TextView) v.findViewById(R.id.details);
			userNameText = (TextView) v.findViewById(R.id.userName);
			userContentText = (TextView) v.findViewById(R.id.userContent);
			myCommentText = (TextView) v.findViewById(R.id.mycomment);
			// Both avatars are resized once per inflated row through ScreenUtils.changeVWH, each
			// with its own size argument.
			ScreenUtils.changeVWH(otherAvatar, 70);
			ScreenUtils.changeVWH(userAvatar, 120);

		}
	}
}
