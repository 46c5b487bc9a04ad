/*
 * Handles the server response for a news comment sent with a to_uid, showing progress in a
 * ProgressDialog the caller created. onStart shows that dialog, and onFailure dismisses it and
 * shows a toast. onSuccess parses a CommentResult, updates the user's score, level and task
 * counters when points were awarded, then builds a local Comment for the new post and sends it to
 * the handler. Every success response, accepted or not, closes the keyboard and hides the comment
 * dialog; an accepted one also clears the field and the saved draft.
 */
package com.teldero.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.teldero.bean.Comment;
import com.teldero.bean.CommentResult;
import com.teldero.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

class ProgressCommentCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String>
{
	/**
	 * The helper that sent the request; its replyTo and prefsEditor are read once the response
	 * arrives.
	 */
	final CommentDialogHelper outer;
	final ProgressDialog progressDialog;
	final Activity activity;
	final UserInfo userInfo;
	final String aid;
	final CommentDialogHelper commentHelper;
	final Handler handler;

	ProgressCommentCallback(CommentDialogHelper outer, ProgressDialog progressDialog, Activity activity, UserInfo userInfo, String aid, CommentDialogHelper commentHelper, Handler handler)
	{
		this.outer=outer;
		this.progressDialog = progressDialog;
		this.activity = activity;
		this.userInfo = userInfo;
		this.aid = aid;
		this.commentHelper = commentHelper;
		this.handler = handler;
	}

	@Override
	public void onStart()
	{
		this.progressDialog.setTitle("提示");
		this.progressDialog.setMessage("正在发表中···");
		// Skips showing while the activity is finishing, since a dialog window can no longer be
		// attached to it.
		if (!this.activity.isFinishing())
			this.progressDialog.show();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (!this.activity.isFinishing())
			this.progressDialog.dismiss();
		ToastUtils.showText("网络异常 , 无法评论");
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> data) {
		int showBar =0;
		CommentResult entity = null;
		String result=data.result;
		try {
			// A parse failure is only logged and leaves entity null, which falls through to the
			// failure toast.
			entity = JSONObject.parseObject(result, CommentResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String msg = "评论失败";
		int resId = R.drawable.handle_fail;
		if ((entity != null) && (entity.getError().equals("0"))) {
			// Error "0" marks an accepted comment. A non-zero score_status means points were
			// awarded, so the user's totals are copied from the response and the comment task
			// counters advance.
			if (entity.getScore_status() != 0) {
				this.userInfo.setIntegral(entity.getScore_count());
				this.userInfo.setGold(entity.getGold_count());
				this.userInfo.setLevel(entity.getLevel());
				this.userInfo.setMilitaryRank(entity.getMilitaryRank());
				this.userInfo.setDayCredit(entity.getDayCredit());
				this.userInfo.setDayPay(entity.getDayPay());

				int commentCount = this.userInfo.getMyTask().getReply();
				SharedPreferences localPre = UserInfoStore.getSharePf();
				int ci = localPre.getInt("comment_count2", 0);
				int ct = localPre.getInt("comment_count1", 0);
				// ci grows only when the task reply count was 0, and ct is reset then. The task
				// dialog appears only while ct < 1 and ci < 3. For example, stored ct 0 and ci 0
				// with reply count 0 give ci 1 and a dialog, and ct is saved as 1. The next
				// comment (reply count 1) keeps ct at 1 and gets the plain toast instead.
				if (commentCount == 0) {
					ci++;
					ct = 0;
				}
				this.userInfo.getMyTask().setReply(1 + commentCount);
				// A level upgrade takes precedence over both the task dialog and the task toast.
				if (entity.getIs_upgrade().equals("1")) {
					DialogUtils.showUpgrade(this.activity, entity.getLevel());
				} else if ((ct < 1) && (ci < 3)) {
					ct++;
					DialogUtils.showTaskDialog(this.activity, entity.getScore_status() + "", entity.getGold_status() + "", "发表评论");
				} else {
					ToastUtils.makeText("发表评论任务完成,军功,军饷已获得");
				}
				localPre.edit().putInt("comment_count1", ct).commit();
				localPre.edit().putInt("comment_count2", ci).commit();
				UserInfoStore.saveUserInfo(localPre, this.userInfo, null, false);
			} else {
				showBar = 1;
			}

			Comment newComment = new Comment();
			newComment.setCommentId(entity.getCommentId());
			newComment.setUserId(this.userInfo.getId());
			newComment.setUserImg(this.userInfo.getUserImg());
			newComment.setUserName(this.userInfo.getNickname());
			newComment.setLaud("0");
			newComment.setNewsId(this.aid + "");
			newComment.setLoushu(entity.getLoushu());
			newComment.setLevel(entity.getLevel());
			newComment.setMilitaryRank(entity.getMilitaryRank());
			newComment.setPublishTime("1分钟前");
			// The content is read before the next line clears the field. Clearing fires
			// afterTextChanged, which disables send.
			newComment.setContent(this.commentHelper.getCommentEditView().getText().toString().trim());
			this.commentHelper.getCommentEditView().setText("");
			// When replying, the target's content and author are attached as a single-entry reply
			// list.
			if ((this.outer.replyTo != null) && (this.outer.replyTo.getUserName() != null)) {
				Comment re1 = new Comment();
				re1.setContent(this.outer.replyTo.getContent());
				re1.setUserName(this.outer.replyTo.getUserName());
				List<Comment> list = new ArrayList<Comment>();
				list.add(re1);
				newComment.setReplys(list);
			}
			// The handler receives the new Comment as obj, with what left at 0.
			Message message =new Message();
			message.obj =newComment;
			this.handler.sendMessage(message);

			this.outer.prefsEditor.putString("commentMsg", "").commit();
			msg = "评论成功";
			resId = R.drawable.handle_success;
		} else {
			showBar = 1;
		}
		DialogUtils.closeInputSoft(this.activity, this.commentHelper.getCommentEditView());
		this.commentHelper.hideDialog();
		if (!this.activity.isFinishing())
			this.progressDialog.dismiss();
		// The result toast appears only on failure or on an accepted comment without points,
		// because awarded points already produced a dialog or toast.
		if (showBar == 1)
			ToastUtils.makeText(resId, msg);
	}
}
