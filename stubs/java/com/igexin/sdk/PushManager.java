// Stands in for Getui's PushManager (service not rebuilt): keeps the push on/off state and a client id on the device.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	private static PushManager instance;

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("getui", Context.MODE_PRIVATE);
	}

	public void initialize(Context context) {
		getClientid(context);
	}

	/**
	 * The id is a random UUID made and kept on the device, where Getui's client id is given out by
	 * its push service.
	 */
	public String getClientid(Context context) {
		String clientId = prefs(context).getString("clientid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			prefs(context).edit().putString("clientid", clientId).commit();
		}
		return clientId;
	}

	public void turnOnPush(Context context) {
		prefs(context).edit().putBoolean("push_on", true).commit();
	}

	public void turnOffPush(Context context) {
		prefs(context).edit().putBoolean("push_on", false).commit();
	}
}
