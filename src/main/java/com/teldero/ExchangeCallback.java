/*
 * Handles the reply to a goods-exchange request and shows a loading state while it runs. On
 * success it parses the reply and reports the outcome. When an exchange record comes back, it also
 * deducts that record's integral from the current user's gold and saves the updated user info.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.FormBean;
import com.teldero.bean.UserInfo;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

class ExchangeCallback extends RequestCallBack<String> {
	final ExGoodsActivity activity;

	ExchangeCallback(ExGoodsActivity exgoodsactivity) {
		activity = exgoodsactivity;
	}

	@Override
	public void onFailure(HttpException httpexception, String s) {
		activity.hideLoading();
		ToastUtils.showText(activity.getResources().getString(R.string.advertorialdetailsactivity_network));
	}

	@Override
	public void onStart() {
		activity.showLoading();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseinfo) {
		System.out.println((new StringBuilder("arg0.reault===")).append(responseinfo.result).toString());
		// The loading UI, keyboard and any dialog are cleared before parsing, so they close
		// whatever the outcome is.
		activity.hideLoading();
		activity.hideSoftInput();
		DialogUtils.dismissDialog();
		FormBean formbean;
		try {
			formbean = JSONObject.parseObject(responseinfo.result, FormBean.class);
		} catch (Exception exception) {
			exception.printStackTrace();
			formbean = null;
		}
		// Success needs error "0" and at least one exchange record. Only the first record's
		// integral is used.
		if (formbean != null && formbean.getError().equals("0") && formbean.getExchange() != null && formbean.getExchange().size() != 0) {
			activity.showExchangeSuccess();
			UserInfo userinfo = AppApplication.getApp().getUserInfo();
			// Gold is held as a string. For example, gold "500" with integral 120 becomes "380". A
			// non-numeric gold string makes parseInt throw NumberFormatException.
			StringBuilder stringbuilder = new StringBuilder(String.valueOf(Integer.parseInt(userinfo.getGold())
				- formbean.getExchange().get(0).getIntegral()));
			userinfo.setGold(stringbuilder.toString());
			// Persists the changed gold so that the stored user info matches the in-memory
			// UserInfo.
			UserInfoStore.saveUserInfo(UserInfoStore.getSharePf(), userinfo, null, false);
		} else if (formbean != null && formbean.getIntegral() != null)
			ToastUtils.makeText(formbean.getIntegral().getData());
		else
			ToastUtils.showText("\u670D\u52A1\u5668\u6570\u636E\u5F02\u5E38,\u5151\u6362\u5931\u8D25");
	}
}
