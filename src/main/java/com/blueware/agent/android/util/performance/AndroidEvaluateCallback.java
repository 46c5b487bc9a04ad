/*
 * Wraps the agent's ValueCallback for Android's WebView: it passes each script result through, and
 * drops it when no callback was given.
 */
package com.blueware.agent.android.util.performance;

class AndroidEvaluateCallback implements android.webkit.ValueCallback<String> {

	final AndroidWebViewAdapter adapter;
	final ValueCallback<String> callback;

	AndroidEvaluateCallback(AndroidWebViewAdapter adapter, ValueCallback<String> callback) {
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
