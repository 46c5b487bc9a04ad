/*
 * Timer task that lowers ChangePhoneFinishActivity's static countdown by one per run, asks the
 * activity's handler to redraw, and cancels itself once the count reaches 0 or less.
 */
package com.teldero;

import java.util.TimerTask;

class ResendCodeCountdownTask extends TimerTask {

	final ChangePhoneFinishActivity activity;
	
	ResendCodeCountdownTask( ChangePhoneFinishActivity activity ) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ChangePhoneFinishActivity.countdown--;
		if (activity.handler != null)
			activity.handler.sendEmptyMessage(0);
		if ( ChangePhoneFinishActivity.countdown <= 0) {
			cancel();
		}
	}
}
