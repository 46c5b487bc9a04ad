/*
 * Each run lowers UpdatePwdActivity's static countdownSeconds by one and sends message 0 to the
 * activity handler to redraw. It cancels itself when the value reaches zero or below.
 */
package com.teldero;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask {

    private final UpdatePwdActivity activity;

    CountdownTask2(UpdatePwdActivity activity) {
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
