/*
 * Fallback bridge handler that answers every message by echoing it back through the callback with
 * a fixed prefix.
 */
package com.blueware.agent.android.util.performance;

import com.blueware.agent.android.util.performance.PelrovoWebViewClientApiImpl.WVJBHandler;
import com.blueware.agent.android.util.performance.PelrovoWebViewClientApiImpl.WVJBResponseCallback;

class DefaultBridgeHandler implements WVJBHandler {
	final PelrovoWebViewClientApiImpl impl;

	DefaultBridgeHandler(PelrovoWebViewClientApiImpl js) {
		this.impl = js;
	}

	@Override
	public void request(Object message, WVJBResponseCallback callback) {
		// Message "hi" yields " default handler in java recv msg :hi"; a null message becomes
		// "null".
		String responseString = " default handler in java recv msg :"
				+ String.valueOf(message);
		callback.callback(responseString);
	}
}
