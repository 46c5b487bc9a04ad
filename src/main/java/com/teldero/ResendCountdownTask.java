/*
 * Timer task that counts down the static resend seconds of PhoneResgiterCodeActivity, pinging its
 * handler on each run and cancelling itself at zero or below.
 */
package com.teldero;

import java.util.TimerTask;

class ResendCountdownTask extends TimerTask {
	final PhoneResgiterCodeActivity activity;

	ResendCountdownTask(PhoneResgiterCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PhoneResgiterCodeActivity.countdownSeconds--;
		if (activity.handler != null) {
			activity.handler.sendEmptyMessage(0);
		}
		if (PhoneResgiterCodeActivity.countdownSeconds <= 0) {
			cancel();
		}
	}
}
