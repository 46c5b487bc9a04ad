/*
 * Derives agent values from the current harvest configuration, and keeps a generated device id in
 * the agent's own preference file.
 */
package com.pelrovo.agent.android.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelrovo.agent.android.PelroVoAgent;
import com.pelrovo.agent.android.core.service.HarvestConfigManager;

import java.util.UUID;

public class AgentConfigUtils {

	private static final String DEVICE_ID_KEY = "pelrovo_deviceId";

	public static String getPreferenceFileName(String pkgName) {
		// For package com.example.app, the file is pelrovo_com.example.app.
		return "pelrovo_" + pkgName;
	}

	/** The account half of the data token the collector gave. */
	public static String getAccountId() {
		// With the default zero token, this returns the string 0.
		return String.valueOf(HarvestConfigManager.getInstance().getHarvestConfiguration().getData_token()[0]);
	}

	/** An id made once per installation and kept in the agent's preferences. */
	public static String getDeviceId() {
		// Needs PelroVoAgent.start to have run first; before that, the context is null.
		Context context = PelroVoAgent.getContext();
		String file = getPreferenceFileName(context.getPackageName());
		String deviceId = PreferenceUtils.getString(context, file, DEVICE_ID_KEY, "");
		// Only the first call, or the first after the preference file is cleared, stores a random
		// UUID; later calls read the stored one back.
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = UUID.randomUUID().toString();
			PreferenceUtils.putString(context, file, DEVICE_ID_KEY, deviceId);
		}
		return deviceId;
	}

	public static boolean getAnrSwitch() {
		return HarvestConfigManager.getInstance().getHarvestConfiguration().getAnrSwitch();
	}
}
