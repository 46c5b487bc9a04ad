/*
 * Fills a two-layout list of push messages about comments and replies on news and forum posts, and
 * handles taps on their avatars, names and reply buttons. getItemViewType maps each message type
 * to a layout, creatView inflates or reuses that layout's holder, and the bind methods fill it and
 * tag each clickable view with its PushMsg so onClick can read it back. Tapping reply stores the
 * message's object in replyObj and starts SendCommentActivity for a result. The hosting activity
 * forwards that result to onActivityResult, which uses replyObj to post forum replies. The
 * adapter's context must be an Activity, since the reply paths cast it to one.
 */
package com.teldero.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.CommentMeActivity;
import com.teldero.OtherHomePageActivity;
import com.teldero.SendCommentActivity;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.Comment;
import com.teldero.bean.ForumEntity;
import com.teldero.bean.PushMsg;
import com.teldero.bean.PushMsgObj;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.config.TimeUtils;
import com.teldero.utils.CommentDialogHelper;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.StringUtils;
import com.teldero.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One instance is both the click listener for every tagged view in each row and
 * CommentMeActivity's result listener, so the tap and the result it leads to meet in the same
 * object.
 */
public class CommentMeAdapter extends BaseListAdapter<PushMsg> implements View.OnClickListener, CommentMeActivity.ActivityResultListener {

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions displayOptions = ImageOptions.getListOptionsComment();
	/**
	 * Message object of the last tapped reply button. It is set only in onClick, before the reply
	 * screen opens, and read in onActivityResult to build the forum entity and comment.
	 */
	private PushMsgObj replyObj;

	public CommentMeAdapter(List<PushMsg> data, Context context) {
		super(data, context);
	}

	/**
	 * Picks the layout by getItemViewType. A null convertView gets a fresh inflate with its holder
	 * stored as the tag. A recycled view is cast to the holder of the same type, which matches
	 * because getViewTypeCount reports both types. Any type other than 0 or 1 falls through and
	 * returns convertView unchanged.
	 */
	@Override
	public View creatView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.comment_me_item1, null);
				CommentMeHolder holder = new CommentMeHolder(convertView);
				convertView.setTag(holder);
			}
			CommentMeHolder holder = (CommentMeHolder) convertView.getTag();
			bindCommentHolder(holder, data.get(position));
			break;
		case 1:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.comment_me_item, null);
				CommentMeRecommentHolder holder1 = new CommentMeRecommentHolder(convertView);
				convertView.setTag(holder1);
			}
			CommentMeRecommentHolder holder1 = (CommentMeRecommentHolder) convertView.getTag();
			bindRecommentHolder(holder1, data.get(position));
			break;

		default:
			break;
		}
		return convertView;
	}

	/**
	 * Maps push message types to layouts: 1 and 5 use layout 0 (comment only), 2 and 6 use layout
	 * 1 (which also shows the original comment), and any other type uses layout 0. For example, a
	 * type 6 message returns 1 and is drawn with comment_me_item.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		PushMsg pushMsg = data.get(position);
		switch (pushMsg.getPush_msg_type()) {
		case 1:
			type = 0;
			break;
		case 2:
			type = 1;
			break;
		case 5:
			type = 0;
			break;
		case 6:
			type = 1;
			break;

		default:
			type = 0;
			break;
		}
		return type;
	}

	/**
	 * Must equal the number of values getItemViewType can return, so the list keeps a separate
	 * recycle pool per type and the tag casts in creatView find the right holder.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Fills the reply layout: myCommentText gets the original comment text, built by
	 * StringUtils.getMeRecomment, and recommentText gets the reply. Each clickable view is tagged
	 * with the message on every bind, because a recycled row would otherwise still carry the
	 * previous message.
	 */
	private void bindRecommentHolder(CommentMeRecommentHolder holder, PushMsg pushMsg) {
		PushMsgObj pushObj = pushMsg.getPush_msg_obj();

		DialogUtils.setTexthtml(holder.myCommentText, StringUtils.getMeRecomment(pushObj.getComment_user_nick_name(),
				pushObj.getOri_comment_content()));

		DialogUtils.setTexthtml(holder.recommentText, StringUtils.getRecomment(pushObj.getComment_user_nick_name(),
				pushObj.getComment_content()));

		imageLoader.displayImage(pushObj.getComment_user_icon(), holder.userIcon, displayOptions);
		imageLoader.displayImage(pushObj.getArticle_user_icon(), holder.articleUserIcon, displayOptions);
		holder.userNameText.setText(pushObj.getComment_user_nick_name());
		holder.articleUserNameText.setText(pushObj.getArticle_user_nick());
		holder.timeText.setText(TimeUtils.getStrTime_mdhm("" + pushMsg.getPush_msg_timestamp()));
		holder.titleText.setText(pushObj.getArticle_title());
		// The rank is shifted down by one to index the rank arrays: rank 1 gives index 0, and rank
		// 0 gives -1, which setRankView turns back into 0.
		setRankView(pushObj.getComment_user_rank() - 1, holder.rankText, holder.rankIcon);

		holder.userIcon.setOnClickListener(this);
		holder.userIcon.setTag(pushMsg);
		holder.userNameText.setOnClickListener(this);
		holder.userNameText.setTag(pushMsg);

		holder.replyText.setOnClickListener(this);
		holder.replyText.setTag(pushMsg);
		holder.articleUserIcon.setOnClickListener(this);
		holder.articleUserIcon.setTag(pushMsg);
	}

	/**
	 * Same binding as bindRecommentHolder but without the original comment text, since this layout
	 * has no myCommentText view.
	 */
	private void bindCommentHolder(CommentMeHolder holder, PushMsg item) {
		PushMsgObj pushObj = item.getPush_msg_obj();
		DialogUtils
				.setTexthtml(holder.recommentText, StringUtils.getRecomment(pushObj.getComment_user_nick_name(),
						pushObj.getComment_content()));
		imageLoader.displayImage(pushObj.getComment_user_icon(), holder.userIcon, displayOptions);
		imageLoader.displayImage(pushObj.getArticle_user_icon(), holder.articleUserIcon, displayOptions);
		holder.userNameText.setText(pushObj.getComment_user_nick_name());
		holder.articleUserNameText.setText(pushObj.getArticle_user_nick());
		holder.timeText.setText(TimeUtils.getStrTime_mdhm("" + item.getPush_msg_timestamp()));
		holder.titleText.setText(pushObj.getArticle_title());
		setRankView(pushObj.getComment_user_rank() - 1, holder.rankText, holder.rankIcon);

		holder.userIcon.setOnClickListener(this);
		holder.userIcon.setTag(item);
		holder.userNameText.setOnClickListener(this);
		holder.userNameText.setTag(item);
		holder.replyText.setOnClickListener(this);
		holder.replyText.setTag(item);
		holder.articleUserIcon.setOnClickListener(this);
		holder.articleUserIcon.setTag(item);
	}

	/**
	 * Any index outside the bounds of militaryRanks falls back to 0. militaryRankIcons is read at
	 * the same index, so it must be at least as long as militaryRanks.
	 */
	private void setRankView(int positon, TextView rankText, ImageView rankIcon) {
		if (positon < 0 || positon > Constants.militaryRanks.length - 1)
			positon = 0;
		rankText.setText(Constants.militaryRanks[positon]);
		rankIcon.setImageResource(Constants.militaryRankIcons[positon]);
	}

	/**
	 * Appends and refreshes only when there is something to add; an empty list leaves the data and
	 * the views untouched.
	 */
	public void addData(List<PushMsg> added) {
		if (added.size() != 0) {
			data.addAll(added);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * With clearAll true the existing rows are dropped first, then added goes through
	 * addData(List) as usual.
	 */
	public void addData(boolean clearAll, List<PushMsg> added) {
		if (clearAll) {
			data.clear();
			addData(added);
		} else {
			addData(added);
		}
	}

	/**
	 * Holder for layout 0 (comment_me_item1). Its views are looked up once per inflated view and
	 * reused on every bind.
	 */
	private class CommentMeHolder {
		private CircleImageView userIcon;

		private TextView userNameText, titleText, recommentText, articleUserNameText, timeText, rankText, replyText;
		private ImageView articleUserIcon, rankIcon;

		public CommentMeHolder(View view) {
			userIcon = (CircleImageView) view.findViewById(R.id.image_use_img);

			articleUserIcon = (ImageView) view.findViewById(R.id.image_use_img1);
			userNameText = (TextView) view.findViewById(R.id.text_user_name);

			rankIcon = (ImageView) view.findViewById(R.id.image_user_rank_icon);
			rankText = (TextView) view.findViewById(R.id.text_user_rank);

			timeText = (TextView) view.findViewById(R.id.text_time);

			recommentText = (TextView) view.findViewById(R.id.text_recomment_me);

			articleUserNameText = (TextView) view.findViewById(R.id.text_user_name1);
			titleText = (TextView) view.findViewById(R.id.text_title);

			replyText = (TextView) view.findViewById(R.id.text_recomment);

			ScreenUtils.changeVWH(userIcon, 70);
			ScreenUtils.changeVWH(articleUserIcon, 120);

		}
	}

	/**
	 * Holder for layout 1 (comment_me_item). It adds myCommentText for the original comment and
	 * otherwise looks up the same ids as CommentMeHolder, with the same avatar resizing.
	 */
	private class CommentMeRecommentHolder {
		private CircleImageView userIcon;

		private TextView userNameText, articleUserNameText, recommentText, myCommentText, timeText, rankText, titleText, replyText;
		private ImageView articleUserIcon, rankIcon;

		public CommentMeRecommentHolder(View view) {
			userIcon = (CircleImageView) view.findViewById(R.id.image_use_img);
			articleUserIcon = (ImageView) view.findViewById(R.id.image_use_img1);
			myCommentText = (TextView) view.findViewById(R.id.text_my_comment);
			userNameText = (TextView) view.findViewById(R.id.text_user_name);
			timeText = (TextView) view.findViewById(R.id.text_time);

			recommentText = (TextView) view.findViewById(R.id.text_recomment_me);

			articleUserNameText = (TextView) view.findViewById(R.id.text_user_name1);
			titleText = (TextView) view.findViewById(R.id.text_title);

			replyText = (TextView) view.findViewById(R.id.text_recomment);

			rankIcon = (ImageView) view.findViewById(R.id.image_user_rank_icon);
			rankText = (TextView) view.findViewById(R.id.text_user_rank);

			ScreenUtils.changeVWH(userIcon, 70);
			ScreenUtils.changeVWH(articleUserIcon, 120);
		}
	}

	/**
	 * Starts SendCommentActivity for a result, with a comment kind, a saveKey and a request code
	 * that depend on the message type, then sets a slide-in-from-bottom transition. Any type not
	 * listed below starts it with no extras and request code 0.
	 */
	private void openReplyActivity(PushMsg news) {
		int requestCode = 1112;
		Intent intent = new Intent(context, SendCommentActivity.class);
		PushMsgObj obj = news.getPush_msg_obj();
		// News types 1 and 2 send comtType "1" and request 1113; forum types 5 and 6 send "2" and
		// keep 1112. Types 1 and 5 key by article tid, 2 and 6 by comment content id. For example,
		// type 6 with comment id 88 gives saveKey "forum_88" and request 1112.
		switch (news.getPush_msg_type()) {
		case 1:
			intent.putExtra("comtType", "1");
			intent.putExtra("saveKey", "news_" + obj.getArticle_tid());
			requestCode = 1113;
			break;
		case 2:
			intent.putExtra("comtType", "1");
			intent.putExtra("saveKey", "news_" + obj.getComment_content_id());
			requestCode = 1113;
			break;
		case 5:
			intent.putExtra("comtType", "2");
			intent.putExtra("saveKey", "forum_" + obj.getArticle_tid());
			break;
		case 6:
			intent.putExtra("comtType", "2");
			intent.putExtra("saveKey", "forum_" + obj.getComment_content_id());
			break;
		default:
			requestCode = 0;// 其他类型的消息不是评论回复
			break;
		}
		((Activity) context).startActivityForResult(intent, requestCode);
		((Activity) context).overridePendingTransition(R.anim.translate_slide_in_bottom, 0);
	}

	@Override
	public void onClick(View v) {
		// Views without a PushMsg tag, or messages without an object, are ignored.
		PushMsg item = (PushMsg) v.getTag();
		if (item == null)
			return;
		PushMsgObj obj = item.getPush_msg_obj();
		if (obj == null)
			return;
		// The avatar and name open the commenter's home page and the article-author avatar opens
		// that author's page. Both pass ori_comment_user_id as the "my user id" extra.
		switch (v.getId()) {
		case R.id.image_use_img:
		case R.id.text_user_name:
			Intent intent = new Intent();
			intent.setClass(context, OtherHomePageActivity.class);
			intent.putExtra("intent_key_str_user_id", obj.getComment_user_id());
			intent.putExtra("intent_key_str_my_user_id", obj.getOri_comment_user_id());
			intent.putExtra("intent_key_str_nick_name", obj.getComment_user_nick_name());
			context.startActivity(intent);
			break;
		// replyObj must be set before openReplyActivity, because the result comes back later
		// through onActivityResult, which reads it.
		case R.id.text_recomment:
			replyObj = obj;
			openReplyActivity(item);
			break;
		case R.id.image_use_img1:
			Intent intent1 = new Intent();
			intent1.setClass(context, OtherHomePageActivity.class);
			intent1.putExtra("intent_key_str_user_id", obj.getArticle_user_id());
			intent1.putExtra("intent_key_str_my_user_id", obj.getOri_comment_user_id());
			intent1.putExtra("intent_key_str_nick_name", obj.getArticle_user_nick());
			context.startActivity(intent1);
			break;
		default:
			break;
		}

	}

	/**
	 * Only resultCode 1 with a data intent counts. Only request 1112, used by the forum types,
	 * posts the entered text through CommentDialogHelper.sendFourmComment; a 1113 news result ends
	 * here without a send.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null && resultCode == 1) {
			String commtnetStr = data.getStringExtra("commentMsg");
			CommentDialogHelper commentDialogHelper = new CommentDialogHelper();
			if (requestCode == 1112) {
				// The forum target is rebuilt from replyObj, the message of the last tapped reply
				// button.
				commentDialogHelper.sendFourmComment((Activity) context, buildForumEntity(replyObj),
						buildComment(replyObj), commtnetStr, null);
			}
		}
	}

	/**
	 * Copies only the title, fid and tid into the ForumEntity passed to the forum send.
	 */
	private ForumEntity buildForumEntity(PushMsgObj obj) {
		ForumEntity entity = new ForumEntity();
		entity.setTitle(obj.getArticle_title());
		entity.setFid(obj.getArticle_fid());
		entity.setTid(obj.getArticle_tid());
		return entity;
	}

	/**
	 * Only the comment content id is set on the Comment.
	 */
	private Comment buildComment(PushMsgObj obj) {
		Comment comment = new Comment();
		comment.setCommentId(obj.getComment_content_id());
		return comment;
	}

}
