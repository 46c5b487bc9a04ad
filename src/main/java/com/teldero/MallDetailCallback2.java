/*
 * Loads goods details for PraiseActivity: the loading state is shown on start and cleared on
 * failure, the JSON body is parsed into the activity's shared mallDetail field, and one goods
 * entry is handed to showDetail.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.MallDetail;
import com.teldero.utils.ToastUtils;

class MallDetailCallback2 extends RequestCallBack<String> {
	final PraiseActivity activity;

	MallDetailCallback2(PraiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showLoadingState(true);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showLoadingState(false);
		ToastUtils.showText(activity.getResources().getString(R.string.advertorialdetailsactivity_network));
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		// The empty layout is hidden before parsing, even when the data turns out invalid.
		activity.hideEmptyLayout();
		try {
			activity.mallDetail = JSONObject.parseObject(response.result, MallDetail.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Success needs an error code string of exactly "0"; only index 0 of getGoodsShow is
		// displayed.
		if (activity.mallDetail != null && activity.mallDetail.getError().equals("0")) {
			activity.showDetail(activity.mallDetail.getGoodsShow().get(0));
		} else {
			ToastUtils.showText(activity.getResources().getString(R.string.mallcashdetailactivity_dataerror));
		}
	}
}
