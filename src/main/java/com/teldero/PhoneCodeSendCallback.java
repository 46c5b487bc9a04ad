/*
 * Reports the outcome of sending a verification SMS for PhoneResgiterCodeActivity. The static
 * codeSent flag is set on start. On a server-side error the phone text is rewritten, the shared
 * countdown task is cancelled, the resend label is restored and the static counter is zeroed, so
 * the countdown handler and task both treat the countdown as finished.
 */
package com.teldero;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.base.BaseResponse;
import com.teldero.utils.ToastUtils;

class PhoneCodeSendCallback extends RequestCallBack<String> {
	final PhoneResgiterCodeActivity activity;

	PhoneCodeSendCallback(PhoneResgiterCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		PhoneResgiterCodeActivity.codeSent = true;
	}

	@Override
	public void onFailure(HttpException exception, String arg1) {
		activity.phoneTextView.setText("发送失败");
		ToastUtils.showText("服务器连接失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> rsp) {
		BaseResponse resp = BaseResponse.parseJsonObject(rsp.result);
		if (!resp.noError()) {
			if (activity.phoneTextView != null) {
				activity.phoneTextView.setText(resp.getMessage("发送失败,请重试"));
			}
			if (PhoneResgiterCodeActivity.countdownTask != null)
				PhoneResgiterCodeActivity.countdownTask.cancel();
			if (activity.countdownView != null) {
				activity.countdownView.setText("重新发送");
			}
			// With the counter at zero, later handler messages keep showing the resend label.
			PhoneResgiterCodeActivity.countdownSeconds = 0;
		} else {
			activity.phoneTextView.setText("我们已经发送了验证码到您的手机");
		}
	}
}
