/*
 * Bridge handler that records each message, as a string, through the metrics collector's
 * addImageMetric while holding the collector's lock; the callback is left unused.
 */
package com.blueware.agent.android.util.performance;

import com.blueware.agent.android.util.performance.PelrovoWebViewClientApiImpl.WVJBHandler;
import com.blueware.agent.android.util.performance.PelrovoWebViewClientApiImpl.WVJBResponseCallback;

class ImageMetricBridgeHandler implements WVJBHandler {
	final PelrovoWebViewClientApiImpl impl;

	ImageMetricBridgeHandler(PelrovoWebViewClientApiImpl js) {
		this.impl = js;
	}

	@Override
	public void request(Object message, WVJBResponseCallback callback) {
		synchronized (impl.metricsCollector) {
			impl.metricsCollector.addImageMetric(String.valueOf(message));
		}
	}
}
