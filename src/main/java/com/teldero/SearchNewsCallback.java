/*
 * Runs the news search for SearchActivity. Start shows the progress dialog. Success clears the
 * results, parses the body into a NewsList, and either shows the result view with the new items or
 * falls back to the history view with a no-result toast. Failure toasts a network error and also
 * returns to the history view, and the dialog is dismissed at the end of both paths.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.NewsList;
import com.teldero.utils.ToastUtils;

class SearchNewsCallback extends RequestCallBack<String> {
	final SearchActivity activity;

	SearchNewsCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgressDialog();
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		ToastUtils.showText(activity.getResources().getString(R.string.advertorialdetailsactivity_network));
		// Dismissal is skipped when the activity is finishing, and the field is cleared instead.
		if (activity.progressDialog != null && !activity.isFinishing()) {
			activity.progressDialog.dismiss();
		} else {
			activity.progressDialog = null;
		}
		activity.showHistoryView();
	}

	@Override
	public void onSuccess(ResponseInfo<String> rsp) {
		activity.results.clear();
		NewsList newsList = null;
		try {
			newsList = JSONObject.parseObject(rsp.result, NewsList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike the other callbacks, getError is compared here as a number rather than the string
		// "0".
		if (newsList != null && newsList.getError() == 0) {
			if (newsList.getNewsList().size() == 0) {
				ToastUtils.showText(activity.getResources().getString(R.string.searchactivity_noss));
				activity.showHistoryView();
			} else {
				activity.results.addAll(newsList.getNewsList());
				activity.resultAdapter.notifyDataSetChanged();
				activity.showResultView();
			}

		} else {
			activity.showHistoryView();
			ToastUtils.showText(activity.getResources().getString(R.string.searchactivity_noss));
		}
		if (activity.progressDialog != null && !activity.isFinishing()) {
			activity.progressDialog.dismiss();
		} else {
			activity.progressDialog = null;
		}
	}
}
