/*
 * Handles the response to a form submission made from PraiseActivity: the activity's progress
 * indicator is shown on start and hidden on both outcomes, the JSON body is parsed into a
 * FormBean, and either the returned integral data or a data-error message is toasted. It also
 * writes the activity's submitting and canSubmit flags, which the activity reads elsewhere.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.FormBean;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.ToastUtils;

class IntegralFormCallback extends RequestCallBack<String> {
	final PraiseActivity activity;

	IntegralFormCallback(PraiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgress();
	}

	@Override
	public void onFailure(HttpException error, String arg1) {
		activity.hideProgress();
		ToastUtils.showText(activity.getResources().getString(R.string.advertorialdetailsactivity_network));
		activity.submitting = false;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		activity.hideProgress();
		DialogUtils.dismissDialog();
		// A parse exception leaves formBean null, which falls through to the data-error toast.
		FormBean formBean = null;
		try {
			formBean = JSONObject.parseObject(response.result, FormBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (formBean != null) {
			ToastUtils.makeText(formBean.getIntegral().getData());
			activity.canSubmit = false;
		} else {
			ToastUtils.showText(activity.getResources().getString(R.string.mallcashdetailactivity_dataerror));
		}

		activity.submitting = true;
	}
}
