/*
 * Redraws ChangePhoneFinishActivity's countdown label for each message a countdown task posts: the
 * remaining seconds plus "s", or the resend text once countdown is 0 or less.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

class CountdownHandler2 extends Handler {

	final ChangePhoneFinishActivity activity;
	
	CountdownHandler2( ChangePhoneFinishActivity activity ) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (ChangePhoneFinishActivity.countdown <= 0 && activity.countdownView != null) {
			activity.countdownView.setText("重新发送");
		} else if (activity.countdownView != null) {
			activity.countdownView.setText( ChangePhoneFinishActivity.countdown + "s");
		}
	};
}
