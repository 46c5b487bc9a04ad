package com.blueware.agent.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class PelroVoTest {

	public static final String ANR_ACTION = "com.pelrovo.demo.test.anr";

	public static void createAnrForTest(Context context){
		IntentFilter filter = new IntentFilter();
		filter.addAction(ANR_ACTION);
		BroadcastReceiver receiver = new TestAnrReceiver();
		context.registerReceiver(receiver, filter);
		Intent mIntent = new Intent(ANR_ACTION);
		context.sendBroadcast(mIntent);
		Log.d("createANR", "createANR is done ,waiting for some seconds .... ");

	}
	
	
	
}
