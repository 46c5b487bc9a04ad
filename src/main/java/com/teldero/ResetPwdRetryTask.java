/*
 * Timer task for ResetPwdActivity: each run lowers the shared seconds counter, notifies the
 * handler, and cancels the task when no seconds remain.
 */
package com.teldero;

import java.util.TimerTask;

class ResetPwdRetryTask extends TimerTask {
	final ResetPwdActivity activity;

	ResetPwdRetryTask(ResetPwdActivity activity) {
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
