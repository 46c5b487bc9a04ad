/*
 * Reads storage and memory sizes in bytes for ANR reports. External storage figures come from
 * StatFs and are 0 when that storage is not mounted. Internal figures come from StatFs on the data
 * directory, and memory figures from ActivityManager through the agent's context.
 */
package com.pelrovo.agent.android.module.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.pelrovo.agent.android.PelroVoAgent;

import java.io.File;

/**
 * Storage and memory figures put in an ANR report, in bytes.
 */
public class AnrSystemInfo {

	public static long getSDAvailableSize() {
		return sdMounted() ? availableBytes(Environment.getExternalStorageDirectory()) : 0;
	}

	public static long getSDTatalSize() {
		return sdMounted() ? totalBytes(Environment.getExternalStorageDirectory()) : 0;
	}

	public static long getRomAvailableSize() {
		return availableBytes(Environment.getDataDirectory());
	}

	public static long getRomTotalSize() {
		return totalBytes(Environment.getDataDirectory());
	}

	public static long getFreeMemory() {
		return memoryInfo().availMem;
	}

	public static long getTotalMemory() {
		return memoryInfo().totalMem;
	}

	private static boolean sdMounted() {
		// Only the plain mounted state counts, so a read-only mount gives 0 for both external
		// figures.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static long availableBytes(File path) {
		StatFs stat = new StatFs(path.getPath());
		// Casting to long before multiplying keeps large volumes from overflowing int: 2,000,000
		// blocks of 4096 bytes give 8,192,000,000, well above the int maximum.
		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}

	private static long totalBytes(File path) {
		StatFs stat = new StatFs(path.getPath());
		return (long) stat.getBlockCount() * stat.getBlockSize();
	}

	private static ActivityManager.MemoryInfo memoryInfo() {
		// Queries the system on each call, so every figure is current; it depends on PelroVoAgent
		// having a context set.
		ActivityManager am = (ActivityManager) PelroVoAgent.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info;
	}
}
