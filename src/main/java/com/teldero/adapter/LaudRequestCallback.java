/*
 * Handles the server reply to a comment laud request. When the server reports success, it records
 * the comment id in the local laud table and raises the comment's stored laud count.
 */
package com.teldero.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.Comment;
import com.teldero.db.DbManager;

import org.json.JSONException;
import org.json.JSONObject;

class LaudRequestCallback extends RequestCallBack<String> {
	final Comment comment;
	final CommentAdapter2 outer;
	
	LaudRequestCallback(CommentAdapter2 self, Comment comment) {
		this.outer = self;
		this.comment = comment;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Defaults to 1 so that an unparsable body or a missing error key counts as failure.
		String error = "1";
		try {
			error = new JSONObject(responseInfo.result).getString("error");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 服务器返回点赞成功
		if (error.equals("0")) {
			// 保存当前点赞的评论
			DbManager.getInstance().changeData(
					outer.context,
					"insert into " + outer.laudTable + " values ("
							+ Integer.valueOf(comment.getCommentId()) + ")");

			// 赞的数量加1
			int laud = Integer.valueOf(comment.getLaud());
			// Example: a laud of 7 becomes 8, which the next bind of the row shows.
			laud++;
			comment.setLaud(laud + "");

		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
