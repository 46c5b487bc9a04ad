/*
 * Wraps the agent's ValueCallback for the Tencent X5 WebView: it passes each script result
 * through, and drops it when no callback was given.
 */
package com.blueware.agent.android.util.performance;

class TencentEvaluateCallback implements com.tencent.smtt.sdk.ValueCallback<String> {

	final TencentWebViewAdapter adapter;
	final ValueCallback<String> callback;

	TencentEvaluateCallback(TencentWebViewAdapter adapter, ValueCallback<String> callback) {
		this.adapter = adapter;
		this.callback = callback;
	}

	@Override
	public void onReceiveValue(String value) {
		if (callback != null) {
			callback.onReceiveValue(value);
		}
	}
}
