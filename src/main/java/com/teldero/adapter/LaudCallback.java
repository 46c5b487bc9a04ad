/*
 * Handles the laud response. When error is "0", it stores the comment id in the adapter's laud
 * table and raises the comment's laud count, so the next bind shows the lauded state. A body that
 * cannot be parsed counts as error "1". Network failures are ignored, which leaves the raised
 * count on screen.
 */
package com.teldero.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.Comment;
import com.teldero.db.DbManager;

import org.json.JSONException;
import org.json.JSONObject;

class LaudCallback extends RequestCallBack<String> {
	final CommentAdapter adapter;
	final Comment comment;

	LaudCallback(CommentAdapter commentAdapter, Comment comment) {
		adapter = commentAdapter;
		this.comment = comment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String error;
		try {
			error = new JSONObject(responseInfo.result)
					.getString("error");
		} catch (JSONException e) {
			e.printStackTrace();
			error = "1";
		}
		if (error.equals("0")) {
			DbManager.getInstance().changeData(
					adapter.context,
					"insert into "
							+ adapter.laudTable + " values ("
							+ comment.getCommentId() + ")");
			int count = Integer.valueOf(comment.getLaud()) + 1;
			comment.setLaud(count + "");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
