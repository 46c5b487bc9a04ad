/*
 * Last step of WeChat login: converts the profile reply into a Bundle with WeChatUserInfo.toBundle
 * and passes it to onComplete. When the request fails or the conversion returns null, it calls
 * onError instead; a null listener silences both outcomes.
 */
package com.teldero.utils;

import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.WeChatUserInfo;

final class WeChatUserInfoCallback extends RequestCallBack<String> {
	final SocialLoginHelper.LoginListener listener;

	WeChatUserInfoCallback(SocialLoginHelper.LoginListener listener) {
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
    Bundle userInfo = WeChatUserInfo.toBundle(arg0.result);
    if(userInfo != null) {
      if(listener != null)
        listener.onComplete(userInfo);
    } else {
      if(listener != null)
        listener.onError();
    }
		}
	}
