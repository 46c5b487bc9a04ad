/*
 * Writes agent messages to logcat under the single tag PelroVo, with one method per log level.
 */
package com.pelrovo.agent.android.core.utils.logs;

import android.util.Log;

public class AgentLog {

	private static final String TAG = "PelroVo";

	public void debug(String message) {
		Log.d(TAG, message);
	}

	public void info(String message) {
		Log.i(TAG, message);
	}

	public void warning(String message) {
		Log.w(TAG, message);
	}

	public void error(String message) {
		Log.e(TAG, message);
	}

	public void error(String message, Throwable e) {
		Log.e(TAG, message, e);
	}
}
