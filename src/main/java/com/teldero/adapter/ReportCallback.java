/*
 * Handles the report response. A network failure shows the net_error toast. When error is "0" (a
 * missing key counts as "1"), it stores commentId in the report table so that reportComment
 * refuses a repeat, and it shows the server's data text. A body that cannot be parsed is only
 * logged.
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

class ReportCallback extends RequestCallBack<String> {
	final CommentAdapter adapter;
	final String commentId;

	ReportCallback(CommentAdapter commentAdapter, String commentId) {
		adapter = commentAdapter;
		this.commentId = commentId;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showText(adapter.context.getResources().getString(
				R.string.net_error));
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {

			JSONObject jsonObject = new JSONObject(responseInfo.result);
			String s = jsonObject.optString("error", "1");
			if (s.equals("0")) {
				String sql = "insert into " + DbHelper.reportTable
						+ " values(" + "'" + commentId + "'" + ");";
				DbManager.getInstance().changeData(
						adapter.context, sql);
				ToastUtils.showText(jsonObject.optString("data", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
