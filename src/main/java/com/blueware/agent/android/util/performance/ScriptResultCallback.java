package com.blueware.agent.android.util.performance;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Turns the JSON value evaluateJavascript answers back into the script's string and hands it to the task's callback.
 */
class ScriptResultCallback implements ValueCallback<String> {

	final ExecuteJavascriptTask task;

	ScriptResultCallback(ExecuteJavascriptTask task) {
		this.task = task;
	}

	@Override
	public void onReceiveValue(String value) {
		if (task.callback == null) {
			return;
		}
		// evaluateJavascript returns JSON, so a string result arrives quoted: "\"ok\"" becomes ok.
		// Values such as null or 3 pass through unchanged as text.
		if (value != null && value.startsWith("\"")) {
			try {
				value = (String) new JSONTokener(value).nextValue();
			} catch (JSONException e) {
				// If unquoting fails, the error is logged and the callback is not called.
				task.impl.logError("onReceiveValue", e.getMessage());
				return;
			}
		}
		task.callback.onReceiveValue(value);
	}
}
