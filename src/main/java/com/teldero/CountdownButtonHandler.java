/*
 * Redraws the resend countdown view whenever a timer task posts a message, reading the shared
 * static seconds counter rather than anything in the message.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

class CountdownButtonHandler extends Handler {
	final PhoneResgiterCodeActivity activity;

	CountdownButtonHandler(PhoneResgiterCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Zero or below shows the resend label, so a counter forced to 0 after a failed send
		// restores the button text.
		if (PhoneResgiterCodeActivity.countdownSeconds <= 0 && activity.countdownView != null) {
			activity.countdownView.setText("重新发送");
		} else if (activity.countdownView != null) {
			activity.countdownView.setText(PhoneResgiterCodeActivity.countdownSeconds + "s");
		}
	}
}
