/*
 * Renders forum comments in a list and splits them by hotCount into a leading hot section and an
 * all-comments section. The adapter itself is the single click listener for each row's reply,
 * report and laud targets, and it tells them apart by view id. Laud state is read from a local
 * database table on every bind. A laud click updates the row at once, then sends a GET whose
 * LaudRequestCallback records the laud. Reply clicks open a CommentDialogHelper whose send button
 * routes back to onClick, so showReplyDialog must run before a send to set selectedComment.
 * Reports pass through a confirm dialog, a local duplicate check and ReportRequestCallback.
 */
package com.teldero.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.Comment;
import com.teldero.bean.ForumEntity;
import com.teldero.config.Constants;
import com.teldero.config.ApiUrls;
import com.teldero.config.ImageOptions;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.utils.CommentDialogHelper;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;
import com.teldero.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class CommentAdapter2 extends BaseListAdapter<Comment> implements View.OnClickListener {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Name of the user last replied to. showReplyDialog restores the saved draft only when the
	 * next reply targets this same name.
	 */
	private String lastReplyUser = "";
	/**
	 * Created on the first reply click with this adapter as its listener, then reused.
	 * closeCommentDialog does nothing until it exists.
	 */
	private CommentDialogHelper dialogHelper;
	
	/**
	 * Set by showReplyDialog and read when the send button is clicked, to pick the comment being
	 * replied to.
	 */
	private Comment selectedComment;
	private DisplayImageOptions imageOptions = ImageOptions.getListOptionsComment();
	
	/**
	 * Loaded once in the constructor with bounds set, because setCompoundDrawables requires
	 * drawables whose bounds are already set.
	 */
	private Drawable laudIcon, unlaudIcon;
	
	private String laudUrlFormat;
	/**
	 * Local table of lauded comment ids. It is package-visible so LaudRequestCallback can insert
	 * into it.
	 */
	String laudTable;
	
	private Handler handler;
	
	private class CommentViewHolder {
		@ViewInject(R.id.imageView_use_icon)
		CircleImageView laudIcon;
		
		@ViewInject(R.id.imageview_militaryRank)
		ImageView militaryIcon;

		@ViewInject(R.id.textView_use_militaryRank)
		TextView militaryRankText;

		@ViewInject(R.id.textView_zhan)
		TextView laudText;

		@ViewInject(R.id.textView_reply)
		TextView replyText;

		@ViewInject(R.id.textView_report)
		TextView reportText;

		@ViewInject(R.id.textView_use_name)
		TextView userNameText;

		@ViewInject(R.id.textView_message)
		TextView contentText;

		@ViewInject(R.id.textView_time)
		TextView timeText;

		@ViewInject(R.id.textView_loushu)
		TextView loushuText;

		@ViewInject(R.id.re_comment)
		RelativeLayout replyArea;

		@ViewInject(R.id.comment_type)
		TextView comment_type;
		
		@ViewInject(R.id.comment_type_layout)
		View comment_type_layout;
		
		@ViewInject(R.id.view_under)
		View view_under;


	}

	/**
	 * 是否隐藏回复功能
	 */
	public boolean hideReply;
	/**
	 * Number of leading hot comments. A value of 0 means there is no hot section, so row 0 gets
	 * the all-comments header instead.
	 */
	public int hotCount = 0;

	public CommentAdapter2(List<Comment> data, Context context, Handler handler) {
		super(data, context);
		
		laudIcon = AppApplication.getApp().getResources().getDrawable(R.drawable.good_comment_press);
		laudIcon.setBounds(0, 0, laudIcon.getMinimumWidth(), laudIcon.getMinimumHeight());
		
		unlaudIcon = AppApplication.getApp().getResources().getDrawable(R.drawable.drawer_digg_btn_pressed);
		unlaudIcon.setBounds(0, 0, unlaudIcon.getMinimumWidth(), unlaudIcon.getMinimumHeight());
		
		laudUrlFormat = ApiUrls.replyLaudThreadFormat;
		
		this.handler = handler;
		
		laudTable = DbHelper.forumCommentLaudTable;
		

	}
/**
 * Shared across creatView calls. It is set when the row just before index hotCount is bound, so
 * that row's bottom divider is hidden.
 */
public boolean isLastHot;
	@Override
	public View creatView(final int index, View view, final ViewGroup parent) {
		CommentViewHolder holder = null;
		if (view == null) {
			holder = new CommentViewHolder();
			view = inflater.inflate(R.layout.forum_detail_commemt_item, null);
			ViewUtils.inject(holder, view);
			// Every row shares this adapter as its click listener. onClick reads the comment back
			// from the clicked view's tag.
			holder.replyText.setOnClickListener(this);
			
			holder.laudText.setOnClickListener(this);
			// Only rows inflated while hideReply is false react to taps on the reply area. Rows
			// inflated earlier keep their setting.
			if(!hideReply){
				holder.replyArea.setOnClickListener(this);
			}
			holder.replyArea.setBackgroundResource(R.color.transparent);
			view.setTag(holder);
		} else {

			holder = (CommentViewHolder) view.getTag();
		}

		// Example with hotCount 3: row 0 shows the hot header and row 1 shows no header. Row 2
		// shows no header, but isLastHot becomes true so its divider hides. Row 3 shows the
		// all-comments header. With hotCount 0, row 0 takes the second branch instead. The first
		// branch leaves isLastHot as the previous call set it.
		if(index == 0 && hotCount > 0){
			holder.comment_type.setText(context.getResources().getString(R.string.detail_hot_comment));
			holder.comment_type_layout.setVisibility(View.VISIBLE);
		} else if(index == hotCount){
			holder.comment_type.setText(context.getResources().getString(R.string.imagescommentactivity_allcomment));
			holder.comment_type_layout.setVisibility(View.VISIBLE);
			isLastHot = false;
		} else{
			holder.comment_type_layout.setVisibility(View.GONE);
			
			if(index+1 == hotCount){
				isLastHot = true;
			} else{
			isLastHot = false;
			}
		}
		
		if(isLastHot){
			holder.view_under.setVisibility(View.GONE);
		} else{
			holder.view_under.setVisibility(View.VISIBLE);
		}
		

		Comment item = data.get(index);

		// 列表的图标
		imageLoader.displayImage(item.getUserImg(), holder.laudIcon, imageOptions);
		
		try {
		// Level is a numeric string counted from 1, so level 1 picks index 0. A non-numeric or
		// out-of-range level is caught, and the recycled row keeps whatever icon it had.
		holder.militaryIcon.setImageResource(Constants.militaryRankIcons[Integer.valueOf(item.getLevel()) -1]);
		} catch(NumberFormatException e){
			e.printStackTrace();
		} catch(IndexOutOfBoundsException e){
			e.printStackTrace();
		}

		// 回复按钮
		holder.replyText.setTag(item);
		// 被点击的评论
		holder.replyArea.setTag(item);
		holder.reportText.setTag(item);
		holder.reportText.setOnClickListener(this);

		// 用户名
		holder.userNameText.setText(item.getUserName());
		// 军衔
		holder.militaryRankText.setText(item.getMilitaryRank());
		// 楼数
		
				if(index>=hotCount && hotCount>=0){
					// Rows at or after index hotCount show the floor number followed by 楼. Hot
					// rows clear and hide the label.
					holder.loushuText.setText(item.getLoushu() + "楼");
					holder.loushuText.setVisibility(View.VISIBLE);
				} else{
					holder.loushuText.setText("");
					holder.loushuText.setVisibility(View.GONE);
				}
			
		// 内容,支持html格式的文本显示
		holder.contentText.setText(Html.fromHtml(item.getContent()));
		// 日期
		holder.timeText.setText(item.getPublishTime());
		// 赞次数
		holder.laudText.setText(item.getLaud());

		// 检查评论是否被点赞过
		if (!DbManager.getInstance().hasCommentLaud(context, item.getCommentId(), laudTable)) {
			// onLaudClick checks this Boolean tag. The comment is stored under tag_first only for
			// unlauded rows, since only those send a laud request.
			holder.laudText.setCompoundDrawables(unlaudIcon, null, null, null);
			holder.laudText.setTag(Boolean.valueOf(false));
			holder.laudText.setTag(R.id.tag_first, item);
		} else {
			holder.laudText.setCompoundDrawables(laudIcon, null, null, null);
			holder.laudText.setTag(Boolean.valueOf(true));
		}
		return view;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.re_comment:
		case R.id.textView_reply:
			showReplyDialog(view);

			break;
		case R.id.textView_report: // 举报
			showReportDialog((Comment) view.getTag());
			break;
		case R.id.textView_zhan: // 赞
			onLaudClick(view);

			break;

		case R.id.tv_ok1: // 确定举报
			// The confirm button carries the reported comment as its tag, set in showReportDialog.
			String commentId = ((Comment) view.getTag()).getCommentId() + "";
			reportComment(commentId);
			break;

		case R.id.tv_cancel1:// 取消举报
			DialogUtils.dismissDialog();
			break;

		case R.id.textView_send:// 确定评论
			// Requires context to be an Activity launched with a ForumEntity under news and an int
			// under channel. The channel defaults to 0 and is written into the entity's fid before
			// sending.
			Intent intent = ((Activity) context).getIntent();

			Serializable serializable = intent.getSerializableExtra("news");
			ForumEntity news = (ForumEntity) serializable;

			int channel = intent.getIntExtra("channel", 0);
			news.setFid(String.valueOf(channel));

			// Replies to the comment chosen in showReplyDialog, so a reply click must come before
			// any send.
			String newsId = "" + selectedComment.getCommentId();
			dialogHelper.sendForumComment(news, newsId, (Activity) context, dialogHelper, handler);

			break;
		}
	}

	private void showReportDialog(Comment comment) {
		LayoutInflater factory = ((Activity) context).getLayoutInflater();
		View layout = factory.inflate(R.layout.report_dialog, null);
		
		TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok1);
		tv_ok.setTag(comment);
		tv_ok.setOnClickListener(this);
		
		TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel1);
		tv_cancel.setOnClickListener(this);

		// 显示对话
		DialogUtils.creatDiaglog(context, layout);

	}

	/**
	 * 点击评论，显示评论对话框
	 * 
	 * @param view
	 */
	private void showReplyDialog(View view) {
		if (dialogHelper == null) {
			dialogHelper = new CommentDialogHelper((Activity) context, this);
		}

		// 被回复的评论
		selectedComment = (Comment) view.getTag();

		// 回复对象信息
		String userInfo = "回复 " + selectedComment.getLoushu() + "# " + selectedComment.getUserName() + "\n";
		String restContent = "";

		// 判断回复用户是否同一个用户，同一个用户，保留原回复
		if (selectedComment.getUserName().equals(lastReplyUser)) {

			// The saved draft text stored under commentMsg, or empty if there is none.
			String content = UserInfoStore.getSharePf(
					"commentMsg",
					"");
			// Example: userInfo is 回复 5# Tom plus a newline, with length L. A saved draft holding
			// that prefix followed by hello passes the check and yields hello. A draft equal to
			// the prefix without the newline also passes, but its length is L minus 1, so
			// substring throws and restContent falls back to empty.
			if (content.startsWith(userInfo.substring(0, userInfo.length() - 1))) {
				try {
					restContent = content.substring(userInfo.length(), content.length());

				} catch (Exception e) {
					restContent = "";
				}
			}
		}

		// 显示评论
		String insertString = userInfo + restContent;

		// Recorded after the draft check so that the check compares against the previous target.
		lastReplyUser = selectedComment.getUserName();

		// 通过dialog打开对话框
		dialogHelper.showDialog(insertString, userInfo, selectedComment);

	}

	public void addComment(Comment comment) {

		// New comments go to index 0. When hotCount is above 0, this places them at the top of the
		// hot rows.
		data.add(0, comment);
		this.notifyDataSetChanged();
	}

	private void onLaudClick(View view) {
		
		// The tag is the Boolean set in creatView, parsed back from its text form.
		boolean isLauded = Boolean.valueOf(view.getTag().toString());
		if (isLauded) {
			ToastUtils.makeText("您已经顶过");
		} else {
			Comment comment = (Comment) view.getTag(R.id.tag_first);

			TextView laudText = (TextView) view;
			// The icon, shown count and tag change before the request returns, so a second tap
			// gets the already-lauded toast. Comment.laud itself changes only when the server
			// confirms. For example, a shown 12 becomes 13 at once.
			laudText.setCompoundDrawables(laudIcon, null, null, null);
			String laudCount = "" + (Integer.valueOf(laudText.getText().toString()) + 1);
			laudText.setText(laudCount);
			view.setTag(Boolean.valueOf(true));
			
			// Both the news id and the comment id must parse as integers to fill the URL format.
			String url = String.format(laudUrlFormat, Integer.valueOf(comment.getNewsId()), Integer.valueOf(comment.getCommentId()));
			HttpUtilsProvider.getHttputils().send(HttpRequest.HttpMethod.GET, url, new LaudRequestCallback(this, comment));
		}
	}

	public void closeCommentDialog() {
		if (dialogHelper != null) {
			dialogHelper.dismissDialog();
		}
	}

	private void reportComment(String commentId) {

		// Loads every stored reported id and checks membership in Java. If the query fails, the
		// list stays null and the report is sent anyway.
		String sql = "select * from " + DbHelper.reportTable;
		List<String> reportNewsList = null;

		try {
			reportNewsList = DbManager.getInstance().getSeeNews(sql, context);
		} catch (Exception e) {

			e.printStackTrace();
		}

		// The confirm dialog closes before either branch runs.
		DialogUtils.dismissDialog();

		if (reportNewsList != null && reportNewsList.contains(commentId)) {
			ToastUtils.makeText("您已经举报过该评论了");
		} else {
			// The report goes through the no-cache HTTP client. ReportRequestCallback stores the
			// id when the server accepts the report.
			String url = ApiUrls.tipOffFormat + commentId + "&web=2";
			HttpUtilsProvider.getHttpUtilsNoCache()
					.send(HttpRequest.HttpMethod.GET, url, new ReportRequestCallback(this, commentId));
		}
	}

}
