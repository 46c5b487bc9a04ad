/*
 * Chooses an adapter for a view: a platform WebView gets the platform adapter, a
 * com.tencent.smtt.sdk WebView gets the SDK adapter, and anything else, or null, raises
 * IllegalArgumentException.
 */
package com.blueware.agent.android.util.performance;

import android.view.View;

public class WebViewAdapterFactory {
	private static <T extends View> boolean isTencentWebView (T params) {
		boolean result = false;
		try {
			// The class is loaded first so the instanceof below runs only when the SDK is present;
			// a missing class just yields false.
			Class<?> clazz = Class.forName("com.tencent.smtt.sdk.WebView");
			if (clazz != null) {
				if (params instanceof com.tencent.smtt.sdk.WebView) {
					result = true;
				}
			}
		}catch (ClassNotFoundException e) {
			
		}
		return result;
	}
	
	public static <T extends View> WebViewAdapter newWebViewAdapter (T params) {
		if (params == null) {
			throw new IllegalArgumentException("params is Null");
		} 
		
		BaseWebViewAdapter adapter = null;
		if (params instanceof android.webkit.WebView) {
			adapter = new AndroidWebViewAdapter(
					(android.webkit.WebView)params);
		} else {
			if (isTencentWebView(params)) {
				adapter = new TencentWebViewAdapter(
						(com.tencent.smtt.sdk.WebView)params);
			}
		}
		
		if (adapter != null) {
			return adapter;
		} else {
			throw new IllegalArgumentException();
		}
	}
}
