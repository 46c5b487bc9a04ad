/*
 * Reports whether the device looks rooted: it returns true for a build tagged test-keys, or when
 * any listed su binary or Superuser.apk exists on disk.
 */
package com.blueware.agent.android.util;

import android.os.Build;

import java.io.File;

public class DeviceUtil {

	private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

	public static boolean isDeviceRooted() {
		if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
			return true;
		}
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
