// Stands in for Baidu Mobstat's StatService (service not rebuilt): statistics are not sent anywhere.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void setAppChannel(Context context, String channel, boolean saveChannel) {
	}

	public static void onEvent(Context context, String eventId, String label, int acc) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
