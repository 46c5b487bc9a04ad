/*
 * Decrements ResetPwdActivity's static counter on each timer run, posts message 0 so the handler
 * redraws, and stops itself once the count reaches zero.
 */
package com.teldero;

import java.util.TimerTask;

class ResetPwdCountdownTask extends TimerTask {
	final ResetPwdActivity activity;

	ResetPwdCountdownTask(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ResetPwdActivity.countdownSeconds--;
		if (activity.handler != null) {
			activity.handler.sendEmptyMessage(0);
		}
		if (ResetPwdActivity.countdownSeconds <= 0) {
			cancel();
		}
	}
}
