package com.blueware.agent.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

/**
 * Receives the ANR self-test broadcast and holds the main thread for 20 s, past the system's ANR time.
 */
public class TestAnrReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("createANR", "blocking the main thread for 20 s");
		// onReceive runs on the main thread, so this 20 000 ms sleep blocks it long enough for the
		// system to raise an ANR.
		SystemClock.sleep(20000);
	}
}
