/*
 * Redraws the UpdatePwdActivity countdown label on any message. At zero or below it shows the
 * resend text; otherwise it shows the seconds plus 's', so 42 shows as "42s". A null label is
 * skipped.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新倒计时显示的handler
 */
class CountdownHandler extends Handler {

    private final UpdatePwdActivity activity;

    CountdownHandler(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (UpdatePwdActivity.countdownSeconds <= 0 && activity.countdownText != null) {
            activity.countdownText.setText("重新发送");
        } else if (activity.countdownText != null){
            activity.countdownText.setText(UpdatePwdActivity.countdownSeconds + "s");
        }
    }
}
