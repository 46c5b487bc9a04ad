/*
 * Loads hot search terms into SearchActivity's history list and refreshes its adapter when the
 * response parses with error code "0"; request failures are ignored.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.SearchHotBean;

class SearchHotCallback extends RequestCallBack<String> {
	final SearchActivity activity;

	SearchHotCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {

		SearchHotBean hotBean = null;
		try {
			hotBean = JSONObject.parseObject(response.result, SearchHotBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (hotBean != null && hotBean.getError().equals("0")) {
			// New terms are appended after any existing entries, so the even-count check covers
			// both.
			activity.history.addAll(hotBean.getData());
			// pad to an even count for the two-column grid
			if (activity.history.size() % 2 != 0) {
				// For example, five entries get one blank entry added, giving six.
				activity.history.add("");
			}
			activity.historyAdapter.notifyDataSetChanged();
		}
	}
}
