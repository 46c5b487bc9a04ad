/*
 * Handles the reply to a send-code request on ChangePhoneFinishActivity. It updates the activity's
 * views and the static countdown that is shared with the countdown tasks and CountdownHandler2.
 * onStart sets the static canResend flag, and network failures are ignored.
 */
package com.teldero;

import android.text.Html;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.base.BaseResponse;

class ChangePhoneSendCodeCallback extends RequestCallBack<String> {

	final ChangePhoneFinishActivity activity;
	
	ChangePhoneSendCodeCallback( ChangePhoneFinishActivity activity ) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		ChangePhoneFinishActivity.canResend = true;
	};
	
	@Override
	public void onFailure(HttpException exception, String msg) {
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		BaseResponse resp = BaseResponse.parseJsonObject(responseInfo.result);
		// On an error reply the countdown task is cancelled and countdown is set to 0, so the
		// label shows the resend text. On success the phone view names the number the code was
		// sent to.
		if (!resp.noError()) {
			if (activity.phoneView != null) {
				activity.phoneView.setText(resp.getMessage("发送失败,请重试"));
			}
			if (ChangePhoneFinishActivity.countdownTask != null) {
				ChangePhoneFinishActivity.countdownTask.cancel();
			}
			if (activity.countdownView != null) {
				activity.countdownView.setText("重新发送");
			}
			ChangePhoneFinishActivity.countdown = 0;
		} else {
			activity.phoneView.setText(Html.fromHtml("已向手机号<font color='#222222'>"+ activity.phone + "</font>发送了验证码"));
		}
	}
	
}
