package com.blueware.agent.android.util.performance;

import android.webkit.JavascriptInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Added to the page as window.WVJBInterface: where a script's result comes back below API 19.
 */
public class BridgeJavascriptInterface {

	private final Map<String, JavascriptCallback> callbacks = new ConcurrentHashMap<String, JavascriptCallback>();

	void addCallback(String id, JavascriptCallback callback) {
		callbacks.put(id, callback);
	}

	@JavascriptInterface
	public void onResultForScript(String id, String result) {
		// remove, so each id is answered at most once. A repeated or unknown id finds nothing and
		// is dropped.
		JavascriptCallback callback = callbacks.remove(id);
		if (callback != null) {
			callback.onReceiveValue(result);
		}
	}
}
