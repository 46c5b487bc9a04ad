/*
 * Each timer run ticks down the static countdown shared by all BindPhoneCodeActivity instances,
 * asks the activity's handler to redraw, and cancels the task at zero.
 */
package com.teldero;

import java.util.TimerTask;

class BindPhoneCountdownTask extends TimerTask {
	final BindPhoneCodeActivity activity;

	BindPhoneCountdownTask(BindPhoneCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BindPhoneCodeActivity.countdown--;
		if (activity.handler != null) {
			activity.handler.sendEmptyMessage(0);
		}
		if (BindPhoneCodeActivity.countdown <= 0) {
			cancel();
		}
	}
}
