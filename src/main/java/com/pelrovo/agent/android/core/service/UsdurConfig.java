/*
 * Holds an interval and a maximum, both 0 until set.
 */
package com.pelrovo.agent.android.core.service;

public class UsdurConfig {

	private long interval;
	private long max;

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setMax(long max) {
		this.max = max;
	}
}
