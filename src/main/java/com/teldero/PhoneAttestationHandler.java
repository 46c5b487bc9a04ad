/*
 * Drives the once-per-second countdown shown on PhoneAttestation through the activity's handler.
 * Message 0 shows and decrements countdownSeconds, then posts itself again after 1000 ms. Message
 * 1 re-enables the get-code text with its normal background and hides the timer text.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;

/**
 * PhoneAttestationHandler 处理短信倒计时等待
 */
class PhoneAttestationHandler extends Handler {
    final PhoneAttestation activity;

    PhoneAttestationHandler(PhoneAttestation activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Example: from 3 the text shows 3, 2 and 1, one second apart. At 0 the counter
                // resets to 60 for the next run, and message 1 ends the wait.
                if (activity.countdownSeconds > 0) {
                    activity.timeText.setText(AppApplication.getApp().getString(R.string.phoneattestation_also) + activity.countdownSeconds + AppApplication.getApp().getString(R.string.phoneattestation_second));
                    activity.countdownSeconds--;
                    activity.handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    activity.countdownSeconds = 60;
                    activity.handler.sendEmptyMessage(1);
                }
                break;
            case 1:
                activity.getCodeText.setBackgroundResource(R.drawable.biz_dotask_button_nomal);
                activity.getCodeText.setEnabled(true);
                activity.timeText.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
