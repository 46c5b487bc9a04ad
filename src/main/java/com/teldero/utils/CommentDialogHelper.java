/*
 * Shows a bottom-anchored comment input dialog and posts its text, or a caller-supplied string, as
 * a news or forum comment over HTTP POST. showDialog builds the dialog on first use and reuses it
 * after that, and the send button is wired to the caller's click listener. While the user types,
 * afterTextChanged toggles the send button and keeps a trimmed draft in shared preferences under
 * commentMsg. The send methods check login state and input, build the request parameters and pass
 * the response to a callback class. That callback reads replyTo and prefsEditor back from this
 * helper, clears the draft on success and hides the dialog.
 */
package com.teldero.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.QuickLoginActivity;
import com.teldero.bean.Comment;
import com.teldero.bean.ForumEntity;
import com.teldero.bean.NewsEntity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.config.SystemUtils;

/**
 * Registers itself as the comment field's TextWatcher in showDialog, and only afterTextChanged
 * does any work.
 */
public class CommentDialogHelper implements TextWatcher {
	private Dialog dialog;
	private TextView sendButton;
	private EditText commentEdit;
	private View dialogView;
	private boolean pendingFlag = true;
	/**
	 * The comment being replied to, overwritten on every showDialog call. It is package-visible
	 * because the response callbacks read it to attach the quoted reply to the new comment.
	 */
	Comment replyTo;
	/**
	 * Package-visible so that SimpleCommentCallback can show its progress dialog on this activity.
	 */
	Activity activity;
	private View.OnClickListener sendClickListener;
	private String aid;
	private SharedPreferences prefs;
	/**
	 * Editor over the user-info preferences, created once in the constructor. The callbacks reuse
	 * it to blank commentMsg after a successful post.
	 */
	SharedPreferences.Editor prefsEditor;
	/**
	 * Text the field starts with when replying. The send methods require the trimmed input to be
	 * at least this long.
	 */
	private String replyPrefix;
	/**
	 * Leaves the activity, listener and preference fields null, while showDialog and
	 * afterTextChanged use the values that the two-argument constructor sets.
	 */
	public CommentDialogHelper() {
	}

	public CommentDialogHelper(Activity activity, View.OnClickListener sendClickListener) {
		this.activity = activity;
		this.sendClickListener=sendClickListener;
		prefs = UserInfoStore.getSharePf();
		prefsEditor = prefs.edit();
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	/**
	 * Reply state is replaced on each call, so passing a null or empty prefix and a null replyTo
	 * drops any earlier reply target.
	 */
	public void showDialog(String localComment,String replyPrefix, Comment replyTo) {
		this.replyPrefix = replyPrefix;
		this.replyTo = replyTo;
		// The dialog, views and listeners are built only once and reused by later calls, so the
		// send listener given at construction stays in effect.
		if (dialog == null) {
			dialog = new Dialog(activity, R.style.CustomDialogStyle);
			dialogView = activity.getLayoutInflater().inflate(R.layout.luntandetail_edit_comment, null);
			commentEdit = (EditText) dialogView.findViewById(R.id.editText1);
			sendButton = (TextView) dialogView.findViewById(R.id.textView_send);
			sendButton.setOnClickListener(sendClickListener);
			commentEdit.addTextChangedListener(this);

			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.getWindow().setContentView(dialogView);
		}
		// localComment must not be null. An empty value leaves the field's existing text in place.
		// Non-empty text replaces it and puts the cursor at its end, and setText fires
		// afterTextChanged, which stores it as the draft.
		if (!"".equals(localComment)) {
			commentEdit.setText(localComment.toString());
			commentEdit.setSelection(commentEdit.getText().length());
		}
		dialog.show();
		// Once the dialog is showing, stretches its window to the full screen width, with the
		// height wrapping the content.
		dialog.getWindow().setLayout(ScreenUtils.getWidthPixels(),ViewGroup.LayoutParams.WRAP_CONTENT);
		DialogUtils.getSoftware(commentEdit);
	}
	/**
	 * Hides without dismissing, so the dialog is kept for the next showDialog. showDialog must
	 * have run first, because dialog is created there.
	 */
	public void hideDialog() {
		dialog.hide();
	}
	/**
	 * Null-checked, so this can be called even if the dialog was never shown.
	 */
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public EditText getCommentEditView() {
		return commentEdit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * The emptiness test uses the untrimmed text. Whitespace-only input such as "  " enables send
	 * and stores an empty draft, while clearing the field disables send and leaves the stored
	 * draft unchanged.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if ("".equals(commentEdit.getText().toString())) {
			sendButton.setEnabled(false);
		} else {
			prefsEditor.putString("commentMsg", commentEdit.getText().toString().trim()).commit();
			sendButton.setEnabled(true);
		}
	}
	/**
	 * 新闻详情页面 新闻 评论发送函数
	 * 
	 * @param aid
	 * @param fid
	 * @param activity
	 * @param commentHelper
	 * @param handler
	 */
	public void sendComment(String aid, String fid, final Activity activity,final CommentDialogHelper commentHelper, final Handler handler) {
		// A logged-out user is sent to QuickLoginActivity with a slide transition and nothing is
		// posted. The typed text stays in the field.
		if(!AppApplication.getApp().isLogin()){
			activity.startActivity(new Intent(activity,QuickLoginActivity.class));
			activity.overridePendingTransition(R.anim.translate_slide_in_bottom, R.anim.slide_out_left);
			return ;
		}
		// When replying, the trimmed input must be at least as long as the prefix. For example, a
		// 5-character prefix with input "abc" gives a toast and no request.
		if (replyPrefix != null && !replyPrefix.equals("")) {
			String commentStr=commentHelper.getCommentEditView().getText().toString().trim();
			if(commentStr.length()<replyPrefix.length()){
				ToastUtils.makeText("回复评论失败");
				return;
			}
			commentStr=commentStr.substring(replyPrefix.length());
		} else {
			commentHelper.getCommentEditView().getText().toString().trim();
		}
		// The body carries aid, the parent comment id as fid, the avatar, the old uid, the
		// nickname and the app version code. msg is read again from the field and trimmed.
		final UserInfo userInfo = AppApplication.getApp().getUserInfo();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("act", "feedback");
		params.addBodyParameter("aid", aid);
		params.addBodyParameter("fid", fid);// 就是评论ID
		params.addBodyParameter("face", userInfo.getUserImg());
		params.addBodyParameter("uid", userInfo.getOld_uid() + "");
		params.addBodyParameter("versioncode", SystemUtils.getVersionCode() + "");
		params.addBodyParameter("msg", commentHelper.getCommentEditView().getText().toString().trim());
		params.addBodyParameter("author", userInfo.getNickname());
		// SimpleCommentCallback shows and dismisses the shared ProgressDialogHelper dialog around
		// this request.
		HttpUtilsProvider.getHttpUtilsNoCache().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiUrls.getSendComment(), params,
				new SimpleCommentCallback(this, userInfo, activity, aid, commentHelper, handler));
	}

	/**
	 * Works like the five-argument form but adds a to_uid parameter. Its login redirect has no
	 * transition animation, and progress is shown through a ProgressDialog created here.
	 */
	public void sendComment(String aid, String fid, String toUid, final Activity activity,final CommentDialogHelper commentHelper, final Handler handler) {
		if(!AppApplication.getApp().isLogin()){
			activity.startActivity(new Intent(activity,QuickLoginActivity.class));
			return ;
		}
		
		if (replyPrefix != null && !replyPrefix.equals("")) {
			 String commentStr=commentHelper.getCommentEditView().getText().toString().trim();
			if(commentStr.length()<replyPrefix.length()){
				ToastUtils.makeText("回复评论失败");
				return;
			}
			commentStr=commentStr.substring(replyPrefix.length());
		} else {
			commentHelper.getCommentEditView().getText().toString().trim();
		}
		// Created unshown. ProgressCommentCallback sets its title and message and shows it when
		// the request starts.
		final ProgressDialog progressDialog = new ProgressDialog(activity);
		final UserInfo userInfo = AppApplication.getApp().getUserInfo();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("act", "feedback");
		params.addBodyParameter("aid", aid);
		params.addBodyParameter("fid", fid);// 就是评论ID
		params.addBodyParameter("to_uid", toUid);
		params.addBodyParameter("face", userInfo.getUserImg());
		params.addBodyParameter("uid", userInfo.getOld_uid() + "");
		params.addBodyParameter("versioncode", SystemUtils.getVersionCode() + "");
		params.addBodyParameter("msg", commentHelper.getCommentEditView().getText().toString().trim());
		params.addBodyParameter("author", userInfo.getNickname());
		HttpUtilsProvider.getHttpUtilsNoCache().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiUrls.getSendComment(), params,
				new ProgressCommentCallback(this, progressDialog, activity, userInfo, aid, commentHelper, handler));

	}

	
	/**
	 * 
	 * @Description: 发送论坛评论
	 * @param entity
	 * @param parentId
	 * @param activity
	 * @param commentHelper
	 * @param handler
	 */
	public void sendForumComment(final ForumEntity entity, String parentId, final Activity activity, final CommentDialogHelper commentHelper,
			final Handler handler) {
		if(!AppApplication.getApp().isLogin()){
			activity.startActivity(new Intent(activity,QuickLoginActivity.class));
			return ;
		}
		
		// Input with the reply prefix stripped, used for the minimum-length check below.
		final String commentContext;
		if (replyPrefix != null && !replyPrefix.equals("")) {
			 String commentStr=commentHelper.getCommentEditView().getText().toString().trim();
			if(commentStr.length()<replyPrefix.length()){
				ToastUtils.makeText("回复评论失败");
				return;
			}
			commentContext=commentStr.substring(replyPrefix.length());
		} else {
			 commentContext=commentHelper.getCommentEditView().getText().toString().trim();
		}
		// At least 4 characters must remain after the prefix. With prefix "re: " and input "re:
		// abc", commentContext is "abc" (3 characters) and the post is refused.
		if(commentContext.length()<4){
			ToastUtils.makeText("太短啦,评论内容不能少于4个字");
			return;
		}
		final ProgressDialog progressDialog = new ProgressDialog(activity);
		final UserInfo userInfo = AppApplication.getApp().getUserInfo();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		// Forum posts use act newpost, the thread's fid and tid, the user id from getId and mid
		// set to parentId, and they go to postReplyUrl. message is the full trimmed field text.
		params.addBodyParameter("act", "newpost");
		params.addBodyParameter("fid", entity.getFid() + "");
		params.addBodyParameter("tid", entity.getTid() + "");
		params.addBodyParameter("uid", userInfo.getId() + "");
		params.addBodyParameter("mid", parentId + "");
		params.addBodyParameter("face", userInfo.getUserImg());
		params.addBodyParameter("subject", entity.getTitle() + "");// 标题
		params.addBodyParameter("message", commentHelper.getCommentEditView().getText().toString().trim());
		params.addBodyParameter("username", userInfo.getNickname());
		HttpUtilsProvider.getHttpUtilsNoCache().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiUrls.postReplyUrl, params,
				new ForumCommentPublishCallback(this, progressDialog, activity, userInfo, entity, commentHelper, handler));
	}

	/**
	 * 论坛帖子评论
	 * 
	 * @param activity
	 * @param entity
	 * @param comment
	 * @param replyStr
	 * @param handler
	 * 
	 */
	public void sendFourmComment(final Activity activity,final ForumEntity entity, final Comment comment, String replyStr, final Handler handler) {
		// Unlike the dialog-based senders, this takes its text from replyStr and never reads the
		// edit field. A null user is treated like a logged-out one and redirected to login.
		final UserInfo userInfo = AppApplication.getApp().getUserInfo();
		if(userInfo==null||!AppApplication.getApp().isLogin()){
			activity.startActivity(new Intent(activity,QuickLoginActivity.class));
			return ;
		}
		if (entity == null) {
			ToastUtils.showText("评论失败 , 请稍后再试");
			return;
		}

		if (!AppApplication.getApp().isLogin()) {
			activity.startActivity(new Intent(activity,QuickLoginActivity.class));
			return;
		} else if (replyStr == null || "".equals(replyStr)) {
			ToastUtils.showText("评论内容不能为空");
			return;
		}

		final ProgressDialog progressDialog = new ProgressDialog(activity);
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("fid", entity.getFid() + "");
		params.addBodyParameter("tid", entity.getTid() + "");
		params.addBodyParameter("uid", userInfo.getId() + "");
		params.addBodyParameter("subject", entity.getTitle() + "");// 标题
		params.addBodyParameter("message", replyStr);
		params.addBodyParameter("username", userInfo.getNickname());
		// A target comment makes this a nested reply (act 2) with that comment's id as pid.
		// Without one it is a direct reply (act 1).
		if (comment != null) {
			params.addBodyParameter("act", "2");// 1直接回复 2楼中楼
			params.addBodyParameter("pid", comment.getCommentId() + "");
		} else {
			params.addBodyParameter("act", "1");// 1直接回复 2楼中楼
		}
		// Adds the shared public parameters before posting to circlePostReplyUrl.
		ApiUrls.addPublicParams(params);
		HttpUtilsProvider.getHttpUtilsNoCache().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiUrls.circlePostReplyUrl, params,
				new ForumCommentSendCallback(this, progressDialog, activity, userInfo, handler, entity, replyStr, comment));
	}

	/**
	 * 新闻评论
	 * @param activity
	 * @param entity
	 * @param comment
	 * @param replyStr
	 * @param handler
	 */
	public void sendNewsComment(final Activity activity, final NewsEntity entity, final Comment comment, String replyStr, final Handler handler) {
		// The entity check runs before the login check, so a null entity shows a toast even for a
		// logged-out user.
		if (entity == null) {
			ToastUtils.showText("评论失败 , 请稍后再试");
			return;
		}

		if (!AppApplication.getApp().isLogin()) {
			activity.startActivity(new Intent(activity,QuickLoginActivity.class));
			return;
		} else if (replyStr == null || "".equals(replyStr)) {
			ToastUtils.showText("评论内容不能为空");
			return;
		}

		final ProgressDialog progressDialog = new ProgressDialog(activity);
		final UserInfo userInfo = AppApplication.getApp().getUserInfo();
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("act", "feedback");
		params.addBodyParameter("aid", entity.getId() + "");
		// fid is sent only for a reply, so a top-level news comment carries only aid.
		if (comment != null) {
			params.addBodyParameter("fid", comment.getCommentId() + "");
		}
		params.addBodyParameter("face",userInfo.getUserImg());
		params.addBodyParameter("uid", userInfo.getId() + "");
		params.addBodyParameter("versioncode", SystemUtils.getVersionCode() + "");
		params.addBodyParameter("msg", replyStr);
		params.addBodyParameter("author", userInfo.getNickname());

		ApiUrls.addPublicParams(params);
		// Posts to the same endpoint as sendComment, but also includes the public parameters.
		HttpUtilsProvider.getHttpUtilsNoCache().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,ApiUrls.getSendComment(), params,
				new NewsCommentSendCallback(this, progressDialog, activity, userInfo, handler, entity, replyStr, comment));
	}

}
