// Stands in for umeng analytics 5.x AnalyticsConfig.setChannel (decompiled as a_2), absent from the served 6.0.1.
package com.umeng.analytics;

public class a_2 {

	public static void setChannel(String channel) {
		AnalyticsConfig.a(channel);
	}
}
