/*
 * On message 0 it checks Constants.defaultSelection, and for any value other than 1 or 2 it checks
 * again once per second. Value 2 also installs the APK. Any other message code dismisses the
 * progress dialog and cancels notification id 1100.
 */
package com.teldero;

import android.app.NotificationManager;
import android.os.Handler;
import android.os.Message;

import com.teldero.config.Constants;

class FixAppHandler extends Handler {
	final FixAppActivity activity;

	FixAppHandler(FixAppActivity fixappactivity) {
		activity = fixappactivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			if (Constants.defaultSelection == 2) {
				activity.installApk();
				// The 10 ms delay posts message 1, which runs the cleanup branch.
				activity.handler.sendEmptyMessageDelayed(1, 10L);
			} else if (Constants.defaultSelection == 1)
				activity.handler.sendEmptyMessageDelayed(1, 10L);
			else
				activity.handler.sendEmptyMessageDelayed(0, 1000L);
			break;
		default:
			activity.progressDialog.dismiss();
			((NotificationManager) activity.getSystemService("notification")).cancel(1100);
			break;
		}
	}
}
