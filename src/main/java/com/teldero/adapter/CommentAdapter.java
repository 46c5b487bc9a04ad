/*
 * Binds a list of comments to rows and handles every tap on them. The first hotCount rows form a
 * "hot" section, and the remaining rows get floor numbers. Each row shows its last nested reply
 * and its laud state, which is read from a local table. onClick dispatches by view id. A row or
 * its reply label opens a reply dialog. The laud label raises the count at once and sends a
 * request that LaudCallback confirms. The report label opens a confirmation whose OK button leads
 * to ReportCallback. A long press shows a popup with only the copy item. selectedComment is set by
 * the reply dialog and the popup, and read by the send and copy actions.
 */
package com.teldero.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.OtherHomePageActivity;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.Comment;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.config.ApiUrls;
import com.teldero.config.SystemUtils;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.utils.CommentDialogHelper;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;
import com.teldero.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<Comment> implements OnClickListener, OnLongClickListener {
	private DisplayImageOptions displayOptions;
	private Drawable laudDrawablePressed;
	private Drawable laudDrawableNormal;
	private SharedPreferences userPrefs;
	/**
	 * Created lazily on the first reply and reused after that.
	 */
	private CommentDialogHelper replyDialog;
	/**
	 * Name of the user most recently replied to, so that a saved draft is restored only when the
	 * same user is picked again.
	 */
	private String lastReplierName = "";
	private ImageLoader imageLoader;
	/**
	 * Read only when a row view is inflated. When true, tapping the row body does not open the
	 * reply dialog, but the reply label still does.
	 */
	public boolean hideReply;
	/**
	 * Recomputed for every bound row in creatView, so it holds only the value for the row bound
	 * last.
	 */
	public boolean isLastHotItem;// 只是用来标志是否是最热的最后一条
	/**
	 * Number of leading hot comments in data. Row hotCount starts the "all" section.
	 */
	public int hotCount;// 热门评论数量
	/**
	 * Format string whose placeholder is filled with the comment id in praiseComment.
	 */
	private String laudUrl;
	private Handler handler;
	/**
	 * Set by showReplyDialog and showPopupMenu, then read by the send and copy cases in onClick.
	 */
	private Comment selectedComment;

	public CommentAdapter(List<Comment> data, Context context, Handler handler) {
		super(data, context);
		imageLoader = ImageLoader.getInstance();
		displayOptions = ImageOptions.getListOptionsComment();
		laudDrawablePressed = AppApplication.getApp().getResources().getDrawable(R.drawable.good_comment_press);
		laudDrawablePressed.setBounds(0, 0, laudDrawablePressed.getMinimumWidth(), laudDrawablePressed.getMinimumHeight());
		laudDrawableNormal = AppApplication.getApp().getResources().getDrawable(R.drawable.good_comment_normal);
		laudDrawableNormal.setBounds(0, 0, laudDrawableNormal.getMinimumWidth(), laudDrawableNormal.getMinimumHeight());
		userPrefs = context.getSharedPreferences("useInfo", Activity.MODE_PRIVATE);

		laudDrawablePressed = AppApplication.getApp().getResources().getDrawable(R.drawable.good_comment_press);
		laudDrawablePressed.setBounds(0, 0, laudDrawablePressed.getMinimumWidth(), laudDrawablePressed.getMinimumHeight());
		laudDrawableNormal = AppApplication.getApp().getResources().getDrawable(R.drawable.good_comment_normal);
		laudDrawableNormal.setBounds(0, 0, laudDrawableNormal.getMinimumWidth(), laudDrawableNormal.getMinimumHeight());
		userPrefs = UserInfoStore.getSharePf();
		laudUrl = ApiUrls.replyLaudFormat;
		this.handler = handler;
		// Table of comment ids the user has lauded. It is read when binding rows and written by
		// LaudCallback.
		laudTable = DbHelper.newsCommentLaudTable;
	}

	/**
	 * Only one arrow is visible at a time, depending on whether the pressed row is in the top
	 * third of the screen.
	 */
	private View upArrow,downArrow;
	private PopupWindow popupWindow;
	/**
	 * Measured once after the first inflation and reused for every placement.
	 */
	private int popupWidth,popupHeight;
	/**
	 * Inflates the menu, hides reply, laud and report with their dividers, and routes the
	 * remaining copy item to onClick.
	 */
	private void initPopupMenu() {
		View view = inflater.inflate(R.layout.popwin_comment_menu, null);
		View reply=view.findViewById(R.id.reply);
		View zan=view.findViewById(R.id.zan);
		View jubao=view.findViewById(R.id.jubao);
		View fuzhi=view.findViewById(R.id.fuzhi);
		upArrow=view.findViewById(R.id.jiantou_up);
		downArrow=view.findViewById(R.id.jiantou_down);
		reply.setVisibility(View.GONE);
		zan.setVisibility(View.GONE);
		jubao.setVisibility(View.GONE);
		view.findViewById(R.id.reply_line).setVisibility(View.GONE);
		view.findViewById(R.id.zan_line).setVisibility(View.GONE);
		view.findViewById(R.id.jubao_line).setVisibility(View.GONE);
		fuzhi.setOnClickListener(this);
		popupWindow = new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Older PopupWindow versions need a background for outside touches and the back key to
		// dismiss the window.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.comment_menu_PopupAnimation);
	}
	
	/**
	 * Builds the popup on first use and does nothing while it is already showing.
	 */
	private void showPopupMenu(View centerView){
		if(popupWindow==null){
			initPopupMenu();
			popupWidth=ScreenUtils.getViewW(popupWindow.getContentView());
			popupHeight=ScreenUtils.getViewH(popupWindow.getContentView());
		}
		if(!popupWindow.isShowing()){
			selectedComment=(Comment) centerView.getTag();
			int[] location=new int[2];
			centerView.getLocationOnScreen(location);
			// Offset from the anchor's left edge by half the free width, which centres the popup
			// when the row starts at the screen edge. For example, a width of 1080 and a popup of
			// 400 give x = 340.
			int x=(ScreenUtils.getWidthPixels()-popupWidth)/2;
			int y;
			// showAsDropDown places the popup below the anchor, so a negative y moves it up. A row
			// in the top third gets the popup over its lower edge with the up arrow.
			if(location[1]<=ScreenUtils.getHeightPixels()*1/3){
				y=-popupHeight/2;
				upArrow.setVisibility(View.VISIBLE);
				downArrow.setVisibility(View.GONE);
			}else{
				// Moves the popup up past the row. For example, a row of 200, a popup of 300 and
				// an arrow of 20 give y = -(200+150)+20 = -330.
				y=-(centerView.getHeight()+popupHeight/2)+ScreenUtils.getViewH(upArrow);
				upArrow.setVisibility(View.GONE);
				downArrow.setVisibility(View.VISIBLE);
			}
			popupWindow.showAsDropDown(centerView, x,y);
		}
	}

	@Override
	public View creatView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.detail_commemt_item, null);
			ViewUtils.inject(holder, view);
			holder.laudText.setOnClickListener(this);
			holder.replyText.setOnClickListener(this);
			// Listeners are attached only at inflation, so a later change to hideReply affects
			// only rows inflated afterwards.
			if (!hideReply) {
				holder.commentLayout.setOnClickListener(this);
			}
			holder.commentLayout.setOnLongClickListener(this);
			holder.messageText.setBackgroundResource(R.color.transparent);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// With hotCount = 3, row 0 gets the hot header, row 3 gets the all header, and row 2 hides
		// its underline as the last hot row. With hotCount = 0, row 0 matches position == hotCount
		// and shows only the all header.
		if (position == 0 && hotCount > 0) {
			holder.commentTypeText.setText(context.getResources().getString(R.string.detail_hot_comment));
			holder.commentTypeLayout.setVisibility(View.VISIBLE);
		} else if (position == hotCount) {
			holder.commentTypeText.setText(context.getResources().getString(R.string.imagescommentactivity_allcomment));
			holder.commentTypeLayout.setVisibility(View.VISIBLE);
			isLastHotItem = false;
		} else {
			holder.commentTypeLayout.setVisibility(View.GONE);
			if (position+1 == hotCount) {
				isLastHotItem = true;
			} else {
				isLastHotItem = false;
			}
		}
		if (isLastHotItem) {// 只是用来标志是否是最热的最后一条
			holder.underLine.setVisibility(View.GONE);
		} else {
			holder.underLine.setVisibility(View.VISIBLE);
		}
		Comment comment = data.get(position);
		if (comment != null) {
			imageLoader.displayImage(comment.getUserImg(), holder.userIcon, displayOptions);
			try {
				// Level is 1-based into militaryRankIcons. A non-numeric or out-of-range level is
				// caught, and the icon is left as it was.
				holder.militaryRankIcon.setImageResource(Constants.militaryRankIcons[Integer
						.valueOf(comment.getLevel()) - 1]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			// A user id of "0" or an empty one overrides the rank icon with the fake-user image.
			if ("0".equals(comment.getUserId())
					|| TextUtils.isEmpty(comment.getUserId())) {
				holder.militaryRankIcon
						.setImageResource(R.drawable.biz_military_rank_fake_user);
			}
			holder.replyText.setTag(comment);
			
			holder.commentLayout.setTag(comment);
			holder.userNameText.setText(comment.getUserName());
			holder.militaryRankText.setText(comment.getMilitaryRank());
			// Floor numbers appear only in the non-hot section.
			if (position >= hotCount && hotCount>=0) {
				holder.floorText.setText(comment.getLoushu() + "楼");
				holder.floorText.setVisibility(View.VISIBLE);
			} else {
				holder.floorText.setText("");
				holder.floorText.setVisibility(View.GONE);
			}
			
			// Shows the last nested reply, then strips the reply prefix from the comment text.
			List<Comment> replys = data.get(position).getReplys();
			if(replys != null && replys.size() !=0){
				holder.nestedReplyLayout.setVisibility(View.VISIBLE);
				Comment temp = replys.get(replys.size()-1);
				holder.nestedReplyText.setText(temp.getContent());
				holder.nestedReplyUserText.setText(temp.getUserName());
				try {
					//只适用于通常的评论格式,形如：回复22楼JJ：你好。
					String startStr = comment.getContent();
					// Skips the name and one more character. For "回复22楼JJ：你好" and the name "JJ",
					// indexOf gives 5 and index is 6. The substring starts at 8, which leaves
					// "你好". If the offset passes the end, or the name is null, the catch shows the
					// full content.
					int index = comment.getContent().indexOf(temp.getUserName())+1;
					String endStr = startStr.substring(index+temp.getUserName().length());
					holder.messageText.setText(endStr);
				} catch (Exception e) {
					holder.messageText.setText(comment.getContent());
				}
				
			}else{
				holder.nestedReplyLayout.setVisibility(View.GONE);
				holder.messageText.setText(comment.getContent());
			}
			holder.timeText.setText(comment.getPublishTime());
			holder.laudText.setText(comment.getLaud());
			// Checked against the local laud table on every bind. The boolean tag tells
			// praiseComment whether the laud was already sent. The comment under tag_first is only
			// needed when it was not.
			if (DbManager.getInstance().hasCommentLaud(context,
					comment.getCommentId(),laudTable)) {
				holder.laudText.setCompoundDrawables(laudDrawablePressed, null,
						null, null);
				holder.laudText.setTag(true);
			} else {
				holder.laudText.setCompoundDrawables(laudDrawableNormal, null,
						null, null);
				holder.laudText.setTag(false);
				holder.laudText.setTag(R.id.tag_first, comment);
			}
			holder.userNameText.setTag(comment);
			holder.userIcon.setTag(comment);
			holder.militaryRankText.setTag(comment);
			holder.militaryRankIcon.setTag(comment);
			holder.reportText.setTag(data.get(position));
			holder.reportText.setOnClickListener(this);
		}

		return view;
	}

	/**
	 * Fields are filled by ViewUtils.inject from the ViewInject ids when a row is inflated.
	 */
	private class ViewHolder {
		@ViewInject(R.id.imageView_use_icon)
		CircleImageView userIcon;
		@ViewInject(R.id.imageview_militaryRank)
		ImageView militaryRankIcon;
		@ViewInject(R.id.textView_use_militaryRank)
		TextView militaryRankText;
		@ViewInject(R.id.textView_zhan)
		TextView laudText;
		@ViewInject(R.id.textView_reply)
		TextView replyText;
		@ViewInject(R.id.textView_use_name)
		TextView userNameText;
		@ViewInject(R.id.textView_message)
		TextView messageText;
		@ViewInject(R.id.textView_time)
		TextView timeText;
		@ViewInject(R.id.textView_loushu)
		TextView floorText;
		@ViewInject(R.id.re_comment)
		RelativeLayout commentLayout;
		@ViewInject(R.id.comment_type)
		TextView commentTypeText;
		@ViewInject(R.id.comment_type_layout)
		View commentTypeLayout;// 标志是热门评论还是最新评论的
		@ViewInject(R.id.view_under)
		View underLine;// 标志是热门评论还是最新评论的分隔线
		// 举报
		@ViewInject(R.id.textView_report)
		TextView reportText;
		//楼中楼
		@ViewInject(R.id.tv_message_lou_use)
		TextView nestedReplyUserText;
		@ViewInject(R.id.tv_message_lou)
		TextView nestedReplyText;
		@ViewInject(R.id.liear_lou)
		LinearLayout nestedReplyLayout;
	}

	/**
	 * Also receives the copy item of the popup and the buttons of the report dialog. The reply
	 * helper is given this adapter as well.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_comment:
			showReplyDialog(v);
			break;
		case R.id.textView_report:// 举报评论
			showReportDialog((Comment) v.getTag());
			break;
		case R.id.textView_zhan:// 点赞
			praiseComment(v);

			break;
		case R.id.textView_reply:// 回复评论
			showReplyDialog(v);
			break;
		case R.id.tv_cancel1:// 取消 举报
			DialogUtils.dismissDialog();
			break;
		case R.id.tv_ok1:// 举报
			// The OK button carries the comment tagged in showReportDialog.
			reportComment(((Comment) v.getTag()).getCommentId() + "");
			break;
		case R.id.textView_send:
			// Replies to the comment picked by the last showReplyDialog.
			replyDialog.sendComment(selectedComment.getNewsId(), selectedComment
					.getCommentId() + "", selectedComment.getUserId(), (Activity) context,
					replyDialog, handler);
			break;
		case R.id.fuzhi://复制
			if (selectedComment != null
				&& !TextUtils.isEmpty(selectedComment.getContent())
				&& null != context) {
				SystemUtils.copy(selectedComment.getContent(), context);
				ToastUtils.showText("已复制");
			} else {
				ToastUtils.showText("复制失败");
			}
			break;
		}
	}

	/**
	 * Casts context to Activity to get its inflater. The comment is tagged on OK so that onClick
	 * can find which one to report.
	 */
	private void showReportDialog(Comment comment) {
		View view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.report_dialog, null);
		TextView ok = (TextView) view.findViewById(R.id.tv_ok1);
		ok.setTag(comment);
		ok.setOnClickListener(this);
		view.findViewById(R.id.tv_cancel1).setOnClickListener(this);
		DialogUtils.creatDiaglog(context, view);
	}

	/**
	 * Builds a header such as "回复 5# A" plus a newline from the floor and user name.
	 */
	private void showReplyDialog(View v) {
		if (replyDialog == null) {
			replyDialog = new CommentDialogHelper((Activity)context, this);
		}
		selectedComment = (Comment) v.getTag();
		String hint = "";
		String nextStr = "";
		String head = "回复 " + (selectedComment.getLoushu() + "# " + selectedComment.getUserName() + "\n");
		// When the same user is picked again, a draft saved under "commentMsg" is restored if it
		// starts with the header without its newline. For example, "回复 5# A\nhi" restores "hi". A
		// draft too short for the substring gives an empty string.
		if (selectedComment.getUserName().equals(lastReplierName)) {
			String replyContentBefore = userPrefs.getString("commentMsg", "");
			if (replyContentBefore
					.startsWith(head.substring(0, head.length() - 1))) {// 适用于通常的评论格式,形如：回复22楼JJ：你好。
				try {
					nextStr = replyContentBefore.substring(head.length(), replyContentBefore.length());
				} catch (Exception e) {
					nextStr = "";
				}
			} else {
				nextStr = "";
			}
		}
		hint = head + nextStr;
		lastReplierName = selectedComment.getUserName();
		replyDialog.showDialog(hint, head, selectedComment);
	}

	/**
	 * Inserts at the top of the list and redraws.
	 */
	public void addComment(Comment data) {
		this.data.add(0, data);
		notifyDataSetChanged();
	}

	/**
	 * The boolean tag blocks repeat lauds. Otherwise the icon and count change at once, before the
	 * response arrives.
	 */
	private void praiseComment(View v) {
		if (Boolean.valueOf((v.getTag().toString()))) {
			ToastUtils.makeText("您已经顶过");
			return;
		}
		Comment temp = (Comment) v.getTag(R.id.tag_first);
		TextView t = (TextView) v;
		t.setCompoundDrawables(laudDrawablePressed, null, null, null);
		// The new count is parsed from the label text. For example, "12" becomes "13".
		int count = Integer.valueOf(t.getText().toString()) + 1;
		t.setText(count + "");
		// Marks the label as lauded so that a second tap returns early, even before the next bind.
		v.setTag(true);
		String url = String.format(laudUrl, temp.getCommentId());
		HttpUtilsProvider.getHttputils().send(
				HttpRequest.HttpMethod.GET,url, new LaudCallback(this, temp)
		);
	}

	public void closeCommentDialog() {
		if (replyDialog != null) {
			replyDialog.dismissDialog();
		}
	}

	/**
	 * Reads all rows of the report table as strings and refuses a comment id already stored there.
	 * A database error leaves the list null, and the request still goes out.
	 */
	private void reportComment(final String commentId) {
		// 检查本地是否有该举报数据
		String sql = "select * from " + DbHelper.reportTable;
		List<String> ids1 = null;
		try {
			ids1 = DbManager.getInstance().getSeeNews(sql, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closes the confirmation whether or not the request is sent.
		DialogUtils.dismissDialog();
		if (null != ids1 && ids1.contains(commentId)) {
			ToastUtils.makeText("您已经举报过该评论了");
			return;
		}

		// 提交举报请求
		HttpUtilsProvider.getHttpUtilsNoCache().send(
				HttpRequest.HttpMethod.GET,ApiUrls.tipOffFormat + commentId, new ReportCallback(
						this, commentId)
				);
	}
	
	/**
	 * Opens the profile of the tagged comment's author. Your own id is passed as "" when you are
	 * not logged in.
	 */
	public void user_page(View v){
		Comment comment = (Comment) v.getTag();
		if (null != comment && !TextUtils.isEmpty(comment.getUserId())) {
			String myUserId = null;
			if(AppApplication.getApp().isLogin()){
				myUserId = AppApplication.getApp().getUserInfo().getId();
			}
            myUserId= null == myUserId ? "" : myUserId;
            
            Intent intent = new Intent();
            intent.setClass(v.getContext(), OtherHomePageActivity.class);
            intent.putExtra("intent_key_str_user_id", comment.getUserId());
            intent.putExtra("intent_key_str_my_user_id", myUserId);
            if (!TextUtils.isEmpty(comment.getUserName())) {
                intent.putExtra("intent_key_str_nick_name", comment.getUserName());
            }
            v.getContext().startActivity(intent);
        }
	}

	@Override
	public boolean onLongClick(View v) {
		showPopupMenu(v);
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

	/**
	 * Package-private so that LaudCallback can name the table in its insert.
	 */
	String laudTable;
	
}
