/*
 * Reads the app's distribution channel name from the first line of the bundled "channel" asset and
 * caches it in a static field. A failed or empty read caches "channel_default", and a null context
 * yields null.
 */
package com.teldero.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ChannelUtils {
	
	private static String channelName;

	/**
	 * 读取文件
	 */
	public static String getChannelName(Context context) {
		// A cached "channel_default" counts as not yet loaded, so every call after a failed read
		// opens the asset again.
		if (TextUtils.isEmpty(channelName) || "channel_default".equals(channelName)) {
			// 如果使用context，需要空引用判断
			if (context != null) {
				context = context.getApplicationContext();
				if (context != null) {
					AssetManager am = context.getAssets();
					BufferedReader reader = null;
					try {
						reader = new BufferedReader(
								new InputStreamReader(am.open("channel")));
						// Only the first line is used; an empty asset leaves this null, and the
						// finally block then replaces it with the default.
						channelName = reader.readLine();
					} catch (Throwable e) {
						// 读取失败时使用默认渠道
					} finally {
						if (reader != null) {
							try {
								reader.close();
							} catch (Exception e2) {
							}
						}
						if (TextUtils.isEmpty(channelName)) {
							channelName = "channel_default";
						}
					}
					return channelName;
				}
			}
			return null;
		}
		return channelName;
	}
}
