/*
 * Refreshes ResetPwdActivity's countdown view from the static countdownSeconds each time a message
 * arrives. A remaining count shows as seconds; zero or less shows the resend label.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

class ResetPwdCountdownHandler extends Handler {
	final ResetPwdActivity activity;

	ResetPwdCountdownHandler(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (ResetPwdActivity.countdownSeconds <= 0 && activity.countdownView != null) {
			activity.countdownView.setText("重新发送");
		} else if (activity.countdownView != null) {
			activity.countdownView.setText(ResetPwdActivity.countdownSeconds + "s");
		}
	}
}
