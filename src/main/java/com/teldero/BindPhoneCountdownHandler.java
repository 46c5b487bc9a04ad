/*
 * Refreshes the bind-phone countdown label whenever any message arrives, reading the activity's
 * shared static countdown, which this handler only reads and never changes.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

class BindPhoneCountdownHandler extends Handler {
    final BindPhoneCodeActivity bindPhoneCodeActivity;

    BindPhoneCountdownHandler(BindPhoneCodeActivity bindPhoneCodeActivity) {
        this.bindPhoneCodeActivity = bindPhoneCodeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A count of zero or below shows the fixed resend label, and a null label skips both
        // branches; a count of 42 shows "42s".
        if (BindPhoneCodeActivity.countdown <= 0 && bindPhoneCodeActivity.countdownText != null) {
            bindPhoneCodeActivity.countdownText.setText("重新发送");
        } else if (bindPhoneCodeActivity.countdownText != null) {
            bindPhoneCodeActivity.countdownText.setText(BindPhoneCodeActivity.countdown + "s");
        }
    }
}
