package com.blueware.agent.android.util.performance;

import android.view.View;

/**
 * One kind of WebView (Android's or Tencent X5's) as the bridge uses it; C is its script result callback.
 */
public interface WebViewAdapter<T extends View, C> {

	Object getTag();

	/**
	 * An empty result makes isDestroyed report the WebView as destroyed.
	 */
	String getWebViewId();

	void initSetting();

	void initJavascript(Object obj, String name);

	void loadUrl(String url);

	void evaluateJavascript(String script, C callback);
}
