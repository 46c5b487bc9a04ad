/*
 * Static helpers over Android system services for the running app. They return the package version
 * code and name, check whether a package is installed, copy text to the clipboard, detect whether
 * the app is in the background and read the telephony device id. Version code, version name and
 * device id are fetched through the application instance and kept in static fields. Each uses its
 * own empty value to decide whether to query again.
 */
package com.teldero.config;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.app.micaihu.AppApplication;

import java.io.File;
import java.util.List;

public class SystemUtils {

	
	private static String deviceId;

	/**
	 * 获得 版本号
	 * @return versionCode
	 */
	private static int versionCode;
	public static int getVersionCode() {
		// 0 means not loaded. On NameNotFoundException the value stays 0, so the next call queries
		// the package manager again.
		if (versionCode == 0) {
				Context context = AppApplication.getApp();
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packageInfo=null;
				try {
					packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
					versionCode = packageInfo.versionCode;
				} catch (NameNotFoundException e) {
					e.printStackTrace();
					versionCode = 0;
				}
		}
		return versionCode;
	}

	/**
	 * 获得版本名
	 * @return versionName
	 */
	private static	String versionName;
	public static String getVersionName() {
		// An empty or null name triggers the lookup. On failure the non-empty "error" is stored,
		// so the failure is cached and never retried.
		if (TextUtils.isEmpty(versionName)) {
			Context context = AppApplication.getApp();
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo;
			try {
				packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				// 版本名
				versionName = packageInfo.versionName;
			} catch (NameNotFoundException e) {
				e.printStackTrace();		
				versionName = "error";
			}	
		}
		 return versionName;
	}
	
	/**
	 * @Description 复制
	 */
	public static void copy(String msg, Context context) {
		// Does nothing for a null or empty message or a null context. Otherwise the message is
		// trimmed before it is copied, so " abc " is stored as "abc".
		if (TextUtils.isEmpty(msg) || context == null) {
			return;
		}
		// 使用旧版的android.text.ClipboardManager 
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(msg.trim());
	}
	
	/**
	 * 检查是否安装
	 * @param pkgname
	 * @return
	 */
	public static boolean isInstallByread(String pkgname) {
		// Only NameNotFoundException is turned into false; any other exception from the package
		// manager reaches the caller.
		try {
			AppApplication.getApp().getPackageManager().getPackageInfo(pkgname, 0);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 判断是否是后台
	 * @param context
	 * @return
	 */
	public static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// The first process whose name equals this package decides the result. Only exactly
		// IMPORTANCE_BACKGROUND returns true; any other importance returns false. If no process
		// matches, the method returns true.
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					return true;
				} else {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 取得设备唯一标识
	 */
	public static String getIdentification() {
		// The if has no braces but governs the whole try. A null or empty id is queried again on
		// the next call. Exceptions are printed and swallowed, leaving deviceId unchanged, so the
		// result can be null.
		if (TextUtils.isEmpty(deviceId))
			try {
				Context context = AppApplication.getApp();
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					deviceId = tm.getDeviceId();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		return deviceId;
	}
	
}
