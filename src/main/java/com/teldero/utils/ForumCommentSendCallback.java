/*
 * Handles the asynchronous response to sending a forum-thread comment whose text and optional
 * quoted reply were fixed when the callback was created. A progress dialog covers the request and
 * is dismissed on every outcome while the activity is alive. On a reply with error code "0", the
 * user's points, gold, level and rank are refreshed. Task counters in shared preferences may then
 * trigger an upgrade dialog, task dialog or completion toast. The pending comment is cleared
 * through SendCommentActivity and, if a handler was given, a locally built Comment is posted to it
 * for display.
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
import com.teldero.SendCommentActivity;
import com.teldero.bean.Comment;
import com.teldero.bean.CommentResult;
import com.teldero.bean.ForumEntity;
import com.teldero.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛详情页评论回调
 */
class ForumCommentSendCallback extends RequestCallBack<String> {
	final CommentDialogHelper commentHost;
	final Activity activity;
	final UserInfo userInfo;
	final ProgressDialog dialog;
	final ForumEntity forumEntity;
	final Handler handler;
	/**
	 * Holds the comment text captured by the caller; the posted Comment uses this rather than any
	 * edit view.
	 */
	final String content;
	/**
	 * When non-null, it is attached as-is as the single entry of the new comment's replies list.
	 */
	final Comment replyComment;

	ForumCommentSendCallback(CommentDialogHelper commentHost,
			ProgressDialog dialog, Activity activity, UserInfo userInfo,
			Handler handler, ForumEntity forumEntity, String content,
			Comment myRep) {
		this.commentHost = commentHost;
		this.dialog = dialog;
		this.activity = activity;
		this.userInfo = userInfo;
		this.forumEntity = forumEntity;
		this.handler = handler;
		this.content = content;
		this.replyComment = myRep;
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
		// Cleared when a task reward applies, so the reward dialog or toast takes the place of the
		// plain result toast.
		boolean flag = true;
		String msg = "评论失败";
		int rId = R.drawable.handle_fail;
		CommentResult result = null;
		StringUtils.log("arg0.result===" + arg0.result);
		try {
			result = JSONObject.parseObject(arg0.result, CommentResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A parse failure leaves result null, and any error code other than "0" also falls through
		// to the failure toast.
		if (result != null && result.getError().equals("0")) {
			msg = "评论成功";
			rId = R.drawable.handle_success;
			userInfo.setIntegral(result.getScore_count());
			userInfo.setGold(result.getGold_count());
			userInfo.setLevel(result.getLevel());
			userInfo.setMilitaryRank(result.getMilitaryRank());
			// 加载任务
			SharedPreferences prefs = UserInfoStore.getSharePf();
			if (result.getScore_status() != 0) {
				flag = false;
				// Holds the reply task count before this comment; zero starts a new period,
				// resetting count1 and bumping count2. Example: count1=0, count2=2 and reply=0
				// give count2=3, so unless an upgrade is shown, the task dialog is skipped in
				// favour of the completion toast.
				int comment = userInfo.getMyTask().getReply();

				int count2 = prefs.getInt("comment_count2", 0);
				int count1 = prefs.getInt("comment_count1", 0);
				if (comment == 0) {
					count1 = 0;
					count2++;
				}
				userInfo.getMyTask().setReply(comment + 1);
				// An upgrade wins over the task dialog, and count1 is then stored without being
				// incremented.
				if (result.getIs_upgrade().equals("1")) {
					DialogUtils.showUpgrade(activity, result.getLevel());
				} else if (count1 < 1 && count2 < 3) {
					count1++;
					DialogUtils.showTaskDialog(activity, "" + result.getScore_status(),
							"" + result.getGold_status(), "发表评论");
				} else {
					ToastUtils.makeText("发表评论任务完成,金币,积分已获得");
				}
				prefs.edit().putInt("comment_count1", count1).commit();
				prefs.edit().putInt("comment_count2", count2).commit();
				UserInfoStore.saveUserInfo(prefs, userInfo, null, false);
			}
			// Called on every successful reply, whether or not a handler was supplied.
			SendCommentActivity.removeComt();
			// With a null handler there is no receiver for the new comment, so building it is
			// skipped.
			if (handler != null) {
				// 构建单条评论对象,反馈给详情页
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
				comment.setContent(content);
				if (replyComment != null) {
					List<Comment> replys = new ArrayList<Comment>();
					replys.add(replyComment);
					comment.setReplys(replys);
				}
				// The handler receives the Comment in obj, with the default what of 0.
				Message msg2 = new Message();
				msg2.obj = comment;
				handler.sendMessage(msg2);
			}
		}
		if (!activity.isFinishing()) {
			dialog.dismiss();
		}
		if (flag) {
			ToastUtils.makeText(rId, msg);
		}
	}

}
