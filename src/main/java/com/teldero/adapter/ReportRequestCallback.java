/*
 * Handles the server reply to a comment report. On success it stores the reported id locally, so
 * later reports of that comment are refused before any request is sent. It shows the server's
 * message on success and a network error toast on failure.
 */
package com.teldero.adapter;

import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReportRequestCallback extends RequestCallBack<String> {
final String commentId;
final CommentAdapter2 outer;

ReportRequestCallback(CommentAdapter2 self, String commentId) {
	this.outer = self;
	this.commentId = commentId;
}

@Override
public void onFailure(HttpException error, String msg) {
	ToastUtils.showText(outer.context.getResources().getString(R.string.net_error));
}

@Override
public void onSuccess(ResponseInfo<String> responseInfo) {
	
	try {
		JSONObject o = new JSONObject(responseInfo.result);
		// A missing error key counts as failure. The data field holds the text to show.
		String error = o.optString("error", "1");
		String message = o.optString("data", "");
		// 服务器返回正确信息

		if (error.equals("0")) {

			// Single quotes are doubled so an id containing one stays a valid SQL string literal.
			String sql = "insert into " + DbHelper.reportTable + " " + "values('" + commentId.replace("'", "''") + "');";

			DbManager.getInstance().changeData(outer.context, sql);
			ToastUtils.showText(message);

		}

	} catch (JSONException e) {
		e.printStackTrace();
	}
}
}
