/*
 * Timer task that decrements PhoneResgiterCodeActivity's static seconds counter on each run,
 * notifies its handler, and cancels itself once the count reaches zero.
 */
package com.teldero;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final PhoneResgiterCodeActivity activity;

	CountdownTask(PhoneResgiterCodeActivity activity) {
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
