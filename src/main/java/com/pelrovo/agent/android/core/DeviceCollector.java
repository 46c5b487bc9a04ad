/*
 * Fills a new Device bean from the static android.os.Build fields on each call.
 */
package com.pelrovo.agent.android.core;

import android.content.Context;
import android.os.Build;

import com.pelrovo.agent.android.core.bean.Device;

public class DeviceCollector {

	public DeviceCollector(Context context) {
	}

	public Device collect() {
		Device device = new Device();
		device.setManufacturer(Build.MANUFACTURER);
		device.setModel(Build.MODEL);
		device.setOsVersion(Build.VERSION.RELEASE);
		device.setSdkInt(Build.VERSION.SDK_INT);
		return device;
	}
}
