/*
 * Test helper that registers a receiver for ANR_ACTION on the given context and at once broadcasts
 * that action to it.
 */
package com.blueware.agent.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

public class PelroVoTest {

	public static final String ANR_ACTION = "com.pelrovo.demo.test.anr";

	public static void createAnrForTest(Context context){
		IntentFilter filter = new IntentFilter();
		filter.addAction(ANR_ACTION);
		BroadcastReceiver receiver = new TestAnrReceiver();
		// From API 33 the receiver is registered as not exported; each call registers a new
		// receiver instance.
		if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED); else context.registerReceiver(receiver, filter);
		Intent mIntent = new Intent(ANR_ACTION);
		// Delivery is asynchronous, so the log below does not wait for the receiver to run.
		context.sendBroadcast(mIntent);
		Log.d("createANR", "createANR is done ,waiting for some seconds .... ");

	}
	
	
	
}
