/*
 * Handles the reply to a send-code request for phone binding, writing the result into
 * BindPhoneCodeActivity's views and its static countdown state. onStart marks the code as sent
 * before any reply arrives, and onFailure does nothing.
 */
package com.teldero;

import android.text.Html;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.base.BaseResponse;

class BindPhoneCodeSendCallback extends RequestCallBack<String> {

	final BindPhoneCodeActivity activity;
	
	BindPhoneCodeSendCallback( BindPhoneCodeActivity activity ) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		BindPhoneCodeActivity.codeSent = true;
	};
	
	@Override
	public void onFailure(HttpException exception, String msg) {
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		BaseResponse resp = BaseResponse.parseJsonObject(responseInfo.result);
		// An error reply stops the shared countdown task and sets countdown to 0, so the label
		// shows the resend text at once instead of a remaining time.
		if (!resp.noError()) {
			if (activity.phoneText != null) {
				activity.phoneText.setText(resp.getMessage("发送失败,请重试"));
			}
			if (BindPhoneCodeActivity.countdownTask != null) {
				BindPhoneCodeActivity.countdownTask.cancel();
			}
			if (activity.countdownText != null) {
				activity.countdownText.setText("重新发送");
			}
			BindPhoneCodeActivity.countdown = 0;
		} else {
			activity.phoneText.setText(Html.fromHtml("已向手机号<font color='#222222'>"+ activity.phone + "</font>发送了验证码"));
		}
	}
	
}
