/*
 * Handles the asynchronous response to publishing a forum comment typed into a comment panel. It
 * shows a progress dialog when the request starts and dismisses it on any outcome while the
 * activity is still alive. A successful reply is parsed into a result whose scores, rank and task
 * counters update the user record and shared preferences. A new comment built from the panel's
 * text is then posted to the handler, and the stored draft is cleared. The keyboard and panel
 * close after every server reply, but not after a network failure.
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
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.Comment;
import com.teldero.bean.CommentResult;
import com.teldero.bean.ForumEntity;
import com.teldero.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

class ForumCommentPublishCallback extends RequestCallBack<String> {
	/**
	 * Supplies the reply target (replyTo) and the preferences editor that clears the saved draft
	 * after a successful publish.
	 */
	final CommentDialogHelper commentHost;
	final Activity activity;
	final UserInfo userInfo;
	final ProgressDialog dialog;
	final ForumEntity forumEntity;
	/**
	 * Supplies the edit view whose text becomes the posted comment, and the panel that is hidden
	 * after each server reply.
	 */
	final CommentDialogHelper commentPanel;
	/**
	 * Receives the newly built Comment as Message.obj; it is used without a null check on success,
	 * so it must be supplied.
	 */
	final Handler handler;

	ForumCommentPublishCallback(CommentDialogHelper commentHost,
			ProgressDialog dialog, Activity activity, UserInfo userInfo,
			ForumEntity forumEntity, CommentDialogHelper commentPanel,
			Handler handler) {
		this.commentHost = commentHost;
		this.dialog = dialog;
		this.activity = activity;
		this.userInfo = userInfo;
		this.forumEntity = forumEntity;
		this.commentPanel = commentPanel;
		this.handler = handler;
	}

	@Override
	public void onStart() {
		dialog.setTitle("提示");
		dialog.setMessage("正在发表中···");
		if (!activity.isFinishing()) {
			dialog.show();
		}
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		if (!activity.isFinishing()) {
			dialog.dismiss();
		}
		ToastUtils.showText("网络异常 , 无法评论");
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		// The defaults describe failure, so a parse error or a non-zero error code still ends in
		// the failure toast.
		String msg = "评论失败";
		int rId = R.drawable.handle_fail;
		CommentResult result = null;
		// Cleared when a task reward applies, because the upgrade dialog, task dialog or
		// completion toast then takes the place of the plain result toast.
		boolean flag = true;
		System.out.println("arg0.result====" + arg0.result);
		try {
			result = JSONObject.parseObject(arg0.result, CommentResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only an error code of "0" counts as success; anything else skips straight to the shared
		// cleanup below.
		if (result != null && result.getError().equals("0")) {
			msg = "评论成功";
			rId = R.drawable.handle_success;
			userInfo.setIntegral(result.getScore_count());
			userInfo.setGold(result.getGold_count());
			userInfo.setLevel(result.getLevel());
			userInfo.setMilitaryRank(result.getMilitaryRank());
			// 加载任务
			if (result.getScore_status() != 0) {
				flag = false;
				// Holds the reply task count before this comment; zero marks a fresh task period,
				// which resets count1 and bumps count2. Trace: stored count1=1, count2=1 and
				// reply=0 give count1=0, count2=2. With no upgrade, 0<1 and 2<3, so the task
				// dialog shows and count1 is saved as 1. Later comments in the period then get the
				// completion toast.
				int comment = userInfo.getMyTask().getReply();

				SharedPreferences prefs = UserInfoStore.getSharePf();
				int count2 = prefs.getInt("comment_count2", 0);
				int count1 = prefs.getInt("comment_count1", 0);
				if (comment == 0) {
					count1 = 0;
					count2++;
				}
				userInfo.getMyTask().setReply(comment + 1);
				// An upgrade takes precedence over the task dialog; in that case count1 is saved
				// without being incremented.
				if (result.getIs_upgrade().equals("1")) {
					DialogUtils.showUpgrade(activity, result.getLevel());
				} else if (count1 < 1 && count2 < 3) {
					count1++;
					DialogUtils.showTaskDialog(activity, "" + result.getScore_status(),
							"" + result.getGold_status(), "发表评论");
				} else {
					ToastUtils.makeText("发表评论任务完成,金币,积分已获得");
				}

				// Both counters are written back even when unchanged, before the user record with
				// its incremented reply count is saved.
				prefs.edit().putInt("comment_count1", count1).commit();
				prefs.edit().putInt("comment_count2", count2).commit();
				UserInfoStore.saveUserInfo(prefs, userInfo, null, false);
			}
			Comment comment = new Comment();
			comment.setCommentId(result.getCommentId());
			comment.setUserId(userInfo.getId());
			comment.setUserImg(userInfo.getUserImg());
			comment.setUserName(userInfo.getNickname());
			comment.setLaud("0");
			comment.setLevel(result.getLevel());
			comment.setMilitaryRank(result.getMilitaryRank());
			comment.setLoushu(result.getLoushu());
			comment.setNewsId(forumEntity.getTid() + "");
			comment.setPublishTime("1分钟前");
			// The content is read before the edit view is cleared on the next line; reversing the
			// two would post an empty comment.
			comment.setContent(commentPanel.getCommentEditView().getText()
					.toString().trim());
			commentPanel.getCommentEditView().setText("");

			// A quoted reply is attached only when the host has a reply target with a user name,
			// and only its content and user name are copied.
			if (commentHost.replyTo != null
					&& commentHost.replyTo.getUserName() != null) {
				Comment comment2 = new Comment();
				comment2.setContent(commentHost.replyTo.getContent());
				comment2.setUserName(commentHost.replyTo.getUserName());
				List<Comment> replys = new ArrayList<Comment>();
				replys.add(comment2);
				comment.setReplys(replys);
			}
			Message msg2 = new Message();
			msg2.obj = comment;
			handler.sendMessage(msg2);
			// send comment is over
			commentHost.prefsEditor.putString("commentMsg", "").commit();
		}
		// Runs after any server reply, success or not, so the panel closes even when the comment
		// was rejected.
		DialogUtils.closeInputSoft(activity, commentPanel.getCommentEditView());
		commentPanel.hideDialog();
		// 隐藏正在上传对话框
		if (!activity.isFinishing()) {
			dialog.dismiss();
		}
		if (flag) {
			ToastUtils.makeText(rId, msg);
		}
	}

}
