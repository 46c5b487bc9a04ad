/*
 * Replaces calls to WebView.setWebViewClient: below API 19 it first stores a bridge, built around
 * an adapter for the view, as the view's tag, then sets the client as the original call would.
 */
package com.blueware.agent.android.instrumentation.webview;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blueware.agent.android.instrumentation.ReplaceCallSite;
import com.blueware.agent.android.util.performance.PelrovoWebViewClientApiImpl;
import com.blueware.agent.android.util.performance.WebViewAdapterFactory;

public class WebViewInstrumentation {

	@ReplaceCallSite
	public static void setWebViewClient (WebView webview, WebViewClient webviewClient) {
		// With a null view or a null client the whole call is skipped, including setWebViewClient
		// itself.
		if (webview != null && webviewClient != null) {
			if (Build.VERSION.SDK_INT < 19) {
				// Any existing tag blocks this, so a view keeps the first bridge it was given.
				if (webview.getTag() == null) {
					// build the bridge
					com.blueware.agent.android.util.performance.PelrovoWebViewClientApi bridge = 
							new PelrovoWebViewClientApiImpl(WebViewAdapterFactory.newWebViewAdapter(webview));
					webview.setTag(bridge);
				}
			}
			webview.setWebViewClient(webviewClient);
		}
	}
}
