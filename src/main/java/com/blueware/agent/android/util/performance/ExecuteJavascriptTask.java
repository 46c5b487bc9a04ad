/*
 * Runnable that runs one script in the bridge's web view: from API 19 it evaluates it with a
 * result listener tied to this task; below that it loads a javascript: URL, routing the result
 * through the page's WVJBInterface only when a callback and Java interface exist.
 */
package com.blueware.agent.android.util.performance;

import android.os.Build;

class ExecuteJavascriptTask implements Runnable {
	final PelrovoWebViewClientApiImpl impl;
	final String script;
	final JavascriptCallback callback;

	ExecuteJavascriptTask(PelrovoWebViewClientApiImpl js, String javascript,
			JavascriptCallback callback) {
		this.impl = js;
		this.script = javascript;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Stops with only a log entry when there is no adapter or the impl reports itself
		// destroyed.
		if (impl.webViewAdapter == null || PelrovoWebViewClientApiImpl.isDestroyed(impl)) {
			this.impl.logError("executeJavascript", " webview is null or activity is onDestroy  ");
			return;
		} else {
			if (Build.VERSION.SDK_INT >= 19) {
				ScriptResultCallback listener = new ScriptResultCallback(this);
				this.impl.webViewAdapter.evaluateJavascript(this.script, listener);
			} else {
				if ((this.callback != null) && (PelrovoWebViewClientApiImpl.getJavascriptInterface(impl) != null)) {
					// The id registered here comes from nextScriptCallbackId while the URL uses
					// getScriptCallbackId, so both must name the same id for the result to reach
					// callback.
					PelrovoWebViewClientApiImpl.getJavascriptInterface(impl).addCallback(String.valueOf(PelrovoWebViewClientApiImpl.nextScriptCallbackId(impl)), this.callback);
					// Script "document.title" with id 5 becomes
					// "javascript:window.WVJBInterface.onResultForScript(5,document.title)", so
					// the script must be an expression.
					this.impl.webViewAdapter.loadUrl("javascript:window.WVJBInterface.onResultForScript(" + PelrovoWebViewClientApiImpl.getScriptCallbackId(impl) + "," + this.script + ")");
				} else {
					if (this.script != null) {
						this.impl.webViewAdapter.loadUrl("javascript:" + this.script);
					} else {
						this.impl.logError("executeJavascript", " script is null ");
					}
				}
			}
		}
	}
}
