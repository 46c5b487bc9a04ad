/*
 * Second step of WeChat login: turns the token reply into a WeChatResult and, when it parses,
 * starts the profile request. A failed request or an unparseable reply ends the login with
 * onError.
 */
package com.teldero.utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.WeChatResult;

final class WeChatTokenCallback extends RequestCallBack<String> {
	final SocialLoginHelper.LoginListener listener;

	WeChatTokenCallback(SocialLoginHelper.LoginListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		if (listener != null) {
			listener.onError();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		WeChatResult result = WeChatResult.parserResult(arg0.result);
		if (result != null) {
			SocialLoginHelper.fetchWeChatUserInfo(result, listener);
		} else if (listener != null) {
			listener.onError();
		}
	}
}
