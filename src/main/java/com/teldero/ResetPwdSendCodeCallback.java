/*
 * Handles the SMS send request for a password reset. Start sets the static codeSent flag. A server
 * error shows its message on phoneView and stops the countdown by cancelling the static task,
 * restoring the resend label and zeroing the counter. Success shows an HTML sentence containing
 * the activity's phone number in a dark font, and a network failure is ignored.
 */
package com.teldero;

import android.text.Html;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.base.BaseResponse;

class ResetPwdSendCodeCallback extends RequestCallBack<String> {
	final ResetPwdActivity activity;

	ResetPwdSendCodeCallback(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		ResetPwdActivity.codeSent = true;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> rsp) {
		BaseResponse resp = BaseResponse.parseJsonObject(rsp.result);
		if (!resp.noError()) {
			if (activity.phoneView != null) {
				activity.phoneView.setText(resp.getMessage("发送失败,请重试"));
			}
			if (ResetPwdActivity.countdownTask != null)
				ResetPwdActivity.countdownTask.cancel();
			if (activity.countdownView != null) {
				activity.countdownView.setText("重新发送");
			}
			ResetPwdActivity.countdownSeconds = 0;
		} else {
			activity.phoneView.setText(Html.fromHtml("已向手机号<font color='#222222'>" + activity.phone + "</font>发送了验证码"));
		}
	}
}
