/*
 * Response callback tied to one incoming request: when invoked it builds a bridge message whose
 * responseId is the stored handlerName and whose responseData is the reply, and dispatches it
 * through the impl.
 */
package com.blueware.agent.android.util.performance;

import com.blueware.agent.android.util.performance.PelrovoWebViewClientApiImpl.WVJBResponseCallback;

class ResponseCallback implements WVJBResponseCallback {
	final PelrovoWebViewClientApiImpl impl;
	final String handlerName;

	ResponseCallback(PelrovoWebViewClientApiImpl js, String handlerName) {
		this.impl = js;
		this.handlerName = handlerName;
	}

	@Override
	public void callback(Object responseData) {
		BridgeMessage m = new BridgeMessage(impl, null);
		m.responseId = this.handlerName;
		m.responseData = responseData;
		PelrovoWebViewClientApiImpl.dispatchMessage(impl, m);
	}
}
