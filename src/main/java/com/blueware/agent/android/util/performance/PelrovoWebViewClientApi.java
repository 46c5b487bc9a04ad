package com.blueware.agent.android.util.performance;

/**
 * The bridge kept as a WebView's tag; the instrumented WebViewClient hands it the page's events.
 */
public interface PelrovoWebViewClientApi {

	void onPageFinished(String url);

	/**
	 * Returns true for the bridge's own URLs, so the WebView does not try to load them.
	 */
	boolean shouldOverrideUrlLoading(String url);
}
