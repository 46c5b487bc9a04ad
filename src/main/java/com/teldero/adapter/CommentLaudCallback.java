/*
 * Handles the server reply to a comment-like request. The request's failure is ignored. On
 * success, the reply is parsed as JSON, and only an "error" value of "0" counts as accepted. In
 * that case the comment id is inserted into the table named by owner.forumKey, and the comment's
 * like count is raised by one in memory.
 */
package com.teldero.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.Comment;
import com.teldero.db.DbManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论点赞回调
 *
 */
class CommentLaudCallback extends RequestCallBack<String>{
	final ForumCommentAdapter owner;
	final Comment comment;

	CommentLaudCallback(ForumCommentAdapter ForumCommentAdapter, Comment comment) {
		this.owner=ForumCommentAdapter;
		this.comment=comment;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		String error = "";
		try {
			JSONObject o = new JSONObject(arg0.result);
			error = o.getString("error");
		} catch (JSONException e1) {
			e1.printStackTrace();
			// Unparseable JSON or a missing "error" key is treated as a failure, so nothing is
			// stored or counted.
			error = "1";
		}
		if (error.equals("0")) {
			// If the id cannot be parsed, the database insert is skipped but the like count is
			// still incremented.
			Long commentId = parseCommentId(comment.getCommentId());
			if (commentId != null) {
				DbManager dbManager = DbManager.getInstance();
				// Only a parsed long is placed into the SQL text, so the value part holds nothing
				// but digits and an optional minus sign.
				String sql = "insert into " + owner.forumKey + " values (" + commentId.longValue() + ")";
				dbManager.changeData(owner.context, sql);
			}
			// getLaud() must be a numeric string; Integer.valueOf throws on anything else.
			int laud = Integer.valueOf(comment.getLaud())+1;
			comment.setLaud(laud+"");
			
		}
	}

	/**
	 * Returns null for a null id or for text that is not a long; for example " 42 " is trimmed and
	 * gives 42.
	 */
	private static Long parseCommentId(Object id) {
		if (id == null) {
			return null;
		}
		try {
			return Long.valueOf(Long.parseLong(String.valueOf(id).trim()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return null;
		}
	}
}
