/*
 * Handles the server reply to a comment report posted by ForumCommentAdapter, showing toasts and,
 * on an accepted report, inserting the comment id into the local report table so that comment is
 * not reported again.
 */
package com.teldero.adapter;

import android.database.DatabaseUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.db.DbManager;
import com.teldero.db.DbHelper;
import com.teldero.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReportCommentCallback extends RequestCallBack<String> {
	final ForumCommentAdapter adapter;
	final String commentId;

	ReportCommentCallback(ForumCommentAdapter adapter,String commentId) {
		this.adapter = adapter;
		this.commentId = commentId;
	}

	@Override
	public void onStart() {
		ToastUtils.showText("提交成功");
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showText("提交失败,请稍后重试");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			// A missing "error" key defaults to "1", so only an explicit "0" records the report;
			// for example, {"error":"0"} inserts the id and {} does not.
			if (json.optString("error", "1").equals("0")) {
				String sql = "insert into " + DbHelper.reportTable + " values(" + DatabaseUtils.sqlEscapeString(commentId) + ");";
				DbManager.getInstance().changeData(adapter.context, sql);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
