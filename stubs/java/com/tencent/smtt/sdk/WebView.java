// Stands in for Tencent X5's WebView (engine not rebuilt): a view around the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
	private final android.webkit.WebView webView;

	public WebView(Context context) {
		super(context);
		webView = new android.webkit.WebView(context);
		addView(webView, -1, -1);
	}

	public WebSettings getSettings() {
		return new WebSettings(webView.getSettings());
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public void addJavascriptInterface(Object object, String name) {
		webView.addJavascriptInterface(object, name);
	}

	public void removeJavascriptInterface(String name) {
		webView.removeJavascriptInterface(name);
	}

	public void evaluateJavascript(String script, final ValueCallback<String> callback) {
		webView.evaluateJavascript(script, new android.webkit.ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				callback.onReceiveValue(value);
			}
		});
	}
}
