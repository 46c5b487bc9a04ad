/*
 * Response callback run when the page acknowledges registration of a web view id: it marks the
 * impl as registered, then from API 11 injects the hook script followed by the performance script.
 */
package com.blueware.agent.android.util.performance;

import android.os.Build;

import com.blueware.agent.android.util.WebViewScripts;
import com.blueware.agent.android.util.performance.PelrovoWebViewClientApiImpl.WVJBResponseCallback;
import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

class RegisterWebViewIdCallback implements WVJBResponseCallback {

	final PelrovoWebViewClientApiImpl impl;
	final String webViewId;

	RegisterWebViewIdCallback(PelrovoWebViewClientApiImpl js, String webId) {
		this.impl = js;
		this.webViewId = webId;
	}

	@Override
	public void callback(Object responseData) {
		// Set before the API check, so it is true even when no script is injected below API 11.
		impl.webViewIdRegistered = true;
		AgentLogFactory.getAgentLog()
				.debug("registerOnepmWebViewIdHandler webview with id  regist "
						+ webViewId + " successful !");
		if (Build.VERSION.SDK_INT >= 11) {
			String hookScript = WebViewScripts.getHookString();

			// Either script is skipped when WebViewScripts returns null; the hook goes in first.
			if (hookScript != null) {
				// register the hook js
				impl.executeJavascript(hookScript);
			}

			String performance = WebViewScripts.getPerformanceString();
			if (performance != null) {
				impl.executeJavascript(performance);
			}
		} else {
			AgentLogFactory
					.getAgentLog()
					.error("api level <11 (Android 3.0) disable the performance  ablity !");
		}
	}
}
