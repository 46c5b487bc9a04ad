/*
 * Tracks the change-password verification-code request through UpdatePwdActivity's static state.
 * onStart marks the code as sent. A network failure or an error response cancels the countdown
 * task, shows the resend text and zeroes countdownSeconds. Success shows, in the phone label,
 * which number received the code.
 */
package com.teldero;

import android.text.Html;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.base.BaseResponse;

/**
 * 发送验证码回调,失败时重置发送按钮的文字和倒计时
 */
class SendCodeCallback extends RequestCallBack<String> {

    private final UpdatePwdActivity activity;

    SendCodeCallback(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Set as soon as the request starts; only onFailure clears it again.
        UpdatePwdActivity.codeSent = true;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        UpdatePwdActivity.codeSent = false;
        if (UpdatePwdActivity.countdownTask != null)
            UpdatePwdActivity.countdownTask.cancel();
        if (activity.countdownText != null)
            activity.countdownText.setText("重新发送");
        // Zeroing the shared counter leaves the countdown at its end state, matching the resend
        // text just set.
        UpdatePwdActivity.countdownSeconds = 0;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        BaseResponse resp = BaseResponse.parseJsonObject(response.result);
        // An error response shows resp.getMessage with a fallback text in the phone label and
        // resets the countdown as a network failure does, but it leaves codeSent true.
        if (!resp.noError()) {
            if (activity.phoneText != null)
                activity.phoneText.setText(resp.getMessage("发送失败,请重试"));
            if (UpdatePwdActivity.countdownTask != null)
                UpdatePwdActivity.countdownTask.cancel();
            if (activity.countdownText != null)
                activity.countdownText.setText("重新发送");
            UpdatePwdActivity.countdownSeconds = 0;
        } else {
            // The number is wrapped in a font tag, so Html.fromHtml renders it in colour #222222.
            activity.phoneText.setText(Html.fromHtml("已向手机号<font color='#222222'>"
                    + activity.phone + "</font>发送了验证码"));
        }
    }
}
