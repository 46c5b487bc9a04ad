/*
 * Ticks the bind-phone countdown. Each run lowers BindPhoneCodeActivity's shared static counter by
 * one, sends message 0 to the activity's handler, and cancels itself once the count is zero or
 * below.
 */
package com.teldero;

import java.util.TimerTask;

class BindPhoneCountdownTask2 extends TimerTask {

    private final BindPhoneCodeActivity activity;

    BindPhoneCountdownTask2(BindPhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BindPhoneCodeActivity.countdown--;
        if (activity.handler != null)
            activity.handler.sendEmptyMessage(0);
        if (BindPhoneCodeActivity.countdown <= 0) {
            cancel();
        }
    }
}
