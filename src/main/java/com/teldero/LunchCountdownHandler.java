/*
 * Runs the launch screen countdown on activity.handler. Message 1 shows activity.countdown,
 * decrements it and reschedules itself every second, and message 0 leaves for the main screen.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler that drives the launch screen countdown and leaves the screen
 * when the countdown reaches zero.
 */
class LunchCountdownHandler extends Handler {

    private final LunchActivity activity;

    LunchCountdownHandler(LunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Drops any further queued 0 messages so that a duplicate does not call goToMain
                // again.
                activity.handler.removeMessages(0);
                activity.goToMain();
                break;
            case 1:
                if (activity.timeText.getVisibility() != View.VISIBLE) {
                    activity.timeText.setVisibility(View.VISIBLE);
                }
                activity.timeText.setText(activity.countdown + "");
                // With countdown 3 the text shows 3, 2, 1 and 0 one second apart; after 0 it sends
                // message 0 instead of rescheduling, and countdown ends at -1.
                if (activity.countdown <= 0) {
                    activity.handler.sendEmptyMessage(0);
                } else {
                    activity.handler.sendEmptyMessageDelayed(1, 1000);
                }
                activity.countdown--;
                break;
        }
    }
}
