/*
 * Adapts the platform WebView to the adapter interface: each method fetches the view from the base
 * class's weak reference and does nothing once it is gone, and calls tied to newer API levels are
 * skipped on older devices.
 */
package com.blueware.agent.android.util.performance;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AndroidWebViewAdapter extends BaseWebViewAdapter<WebView> {
	public AndroidWebViewAdapter(WebView view) {
		super(view);
	}

	@Override
	public void initSetting() {
		WebView webView = getWebView();
		if (webView != null) {
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);

			if (Build.VERSION.SDK_INT >= 7) {
				settings.setDomStorageEnabled(true);
			}
		}
	}

	@Override
	public void initJavascript(Object obj, String name) {
		WebView webView = getWebView();
		if (webView != null) {
			// Below API 17 no object is exposed to page scripts.
			if (Build.VERSION.SDK_INT >= 17) {
				webView.addJavascriptInterface(obj, name);
			}

			// removeJavascriptInterface exists from API 11; this drops any interface of that name.
			if (Build.VERSION.SDK_INT >= 11) {
				webView.removeJavascriptInterface("searchBoxJavaBridge_");
			}
		}
	}

	@Override
	public void loadUrl(String url) {
		WebView webView = getWebView();
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void evaluateJavascript(String script, ValueCallback<String>callback) {
		WebView view = getWebView();
		if (view != null) {
			// Below API 19 the script does not run and callback is never invoked.
			if (Build.VERSION.SDK_INT >= 19) {
				AndroidEvaluateCallback low = new AndroidEvaluateCallback(this, callback);
				view.evaluateJavascript(script, low);
			}
		}
	}
}
