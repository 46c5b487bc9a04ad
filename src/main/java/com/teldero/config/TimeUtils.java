/*
 * Formats Unix timestamps given in seconds as text in fixed patterns, and also produces
 * relative-age phrases and mm:ss durations. Each call creates its own SimpleDateFormat with
 * Locale.CHINA in the device's default time zone.
 */
package com.teldero.config;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

	/**
	 * Null or empty input yields "". Text that is not a whole number is returned unchanged instead
	 * of throwing.
	 */
	private static String format(String seconds, String pattern) {
		if (TextUtils.isEmpty(seconds)) {
			return "";
		}
		try {
			// Seconds are multiplied by 1000 because Date takes milliseconds; "60" becomes 60000.
			// trim allows surrounding spaces.
			long time = Long.parseLong(seconds.trim()) * 1000L;
			return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
		} catch (NumberFormatException e) {
			return seconds;
		}
	}

	public static String getCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	public static String getStrTime_dd(String seconds) {
		return format(seconds, "dd");
	}

	public static String getStrTime_mdhm(String seconds) {
		return format(seconds, "MM-dd HH:mm");
	}

	public static String getStrTime_ymd(String seconds) {
		return format(seconds, "yyyy-MM-dd");
	}

	public static String getStrTime_ymdhm(String seconds) {
		return format(seconds, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 视频时长 毫秒 -> mm:ss
	 */
	public static String getMinuteAndSS(int millis) {
		// Integer division drops the leftover milliseconds: 125999 gives 125 s, shown as 02:05.
		int seconds = millis / 1000;
		return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * 发布时间(秒) -> 多久之前
	 */
	public static String getSection(Long seconds) {
		if (seconds == null) {
			return "";
		}
		// A gap under 60, 3600 or 86400 seconds selects one of the three relative phrases. For
		// example, 7200 s gives 2 with the hours suffix. A future timestamp gives a negative gap
		// and falls into the first branch.
		long diff = System.currentTimeMillis() / 1000 - seconds;
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 3600) {
			return diff / 60 + "分钟前";
		} else if (diff < 86400) {
			return diff / 3600 + "小时前";
		}
		// From one full day on, the result falls back to month-day hour:minute.
		return getStrTime_mdhm(String.valueOf(seconds));
	}

	/**
	 * 发布时间(秒) -> 年月日 时分
	 */
	public static String getSection2(Long seconds) {
		if (seconds == null) {
			return "";
		}
		return getStrTime_ymdhm(String.valueOf(seconds));
	}
}
