/*
 * Each run lowers UpdatePwdActivity.countdownSeconds by one and sends message 0 to the activity's
 * handler. It cancels itself once the count is zero or below.
 */
package com.teldero;

import java.util.TimerTask;

/**
 * 倒计时任务
 */
class ResendCodeTimerTask extends TimerTask {

    private final UpdatePwdActivity activity;

    ResendCodeTimerTask(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UpdatePwdActivity.countdownSeconds--;
        if (activity.handler != null)
            activity.handler.sendEmptyMessage(0);
        if (UpdatePwdActivity.countdownSeconds <= 0) {
            cancel();
        }


    }
}
