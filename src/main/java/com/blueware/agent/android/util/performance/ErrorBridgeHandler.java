/*
 * Bridge handler that passes each message, as a string, to the metrics collector's onError,
 * locking the collector as the other recording handlers do; the callback is not used.
 */
package com.blueware.agent.android.util.performance;

import com.blueware.agent.android.util.performance.PelrovoWebViewClientApiImpl.WVJBHandler;
import com.blueware.agent.android.util.performance.PelrovoWebViewClientApiImpl.WVJBResponseCallback;

class ErrorBridgeHandler implements WVJBHandler {
	final PelrovoWebViewClientApiImpl impl;

	ErrorBridgeHandler(PelrovoWebViewClientApiImpl js) {
		this.impl = js;
	}

	@Override
	public void request(Object message, WVJBResponseCallback callback) {
		synchronized (impl.metricsCollector) {
			impl.metricsCollector.onError(String.valueOf(message));
		}
	}
}
