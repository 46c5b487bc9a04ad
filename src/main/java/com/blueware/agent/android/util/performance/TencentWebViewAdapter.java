/*
 * Adapts the com.tencent.smtt.sdk WebView to the adapter interface in the same way as the platform
 * adapter, fetching the view from the weak reference and doing nothing once it is gone.
 */
package com.blueware.agent.android.util.performance;

import android.os.Build;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class TencentWebViewAdapter extends BaseWebViewAdapter<WebView> {
	public TencentWebViewAdapter(WebView view) {
		super(view);
	}

	@Override
	public void initSetting() {
		WebView view = getWebView();
		if (view != null) {
			WebSettings settings = view.getSettings();
			settings.setJavaScriptEnabled(true);
			// Set on every API level, unlike the platform adapter's check.
			settings.setDomStorageEnabled(true);
		}
	}

	@Override
	public void initJavascript(Object obj, String name) {
		WebView view = getWebView();
		if (view != null) {
			if (Build.VERSION.SDK_INT >= 17) {
				view.addJavascriptInterface(obj, name);
			}
			
			if (Build.VERSION.SDK_INT >= 11) {
				view.removeJavascriptInterface("searchBoxJavaBridge_");
			}
		}
	}

	@Override
	public void loadUrl(String url) {
		WebView view = getWebView();
		if (view != null) {
			view.loadUrl(url);
		}
	}
	
	@Override
	public void evaluateJavascript(String script, ValueCallback<String> callback) {
		WebView view = getWebView();
		if (view != null) {
			// Not gated by API level; the SDK view's own evaluateJavascript is called directly
			// with a wrapped callback.
			TencentEvaluateCallback white = new TencentEvaluateCallback(this, callback);
			view.evaluateJavascript(script, white);
		}
	}
}
