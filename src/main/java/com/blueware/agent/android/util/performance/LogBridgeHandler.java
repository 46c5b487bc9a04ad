/*
 * Bridge handler that writes each message from page scripts to the agent log at info level,
 * prefixed "log from javascript:"; it sends no response through the callback.
 */
package com.blueware.agent.android.util.performance;

import com.blueware.agent.android.util.performance.PelrovoWebViewClientApiImpl.WVJBHandler;
import com.blueware.agent.android.util.performance.PelrovoWebViewClientApiImpl.WVJBResponseCallback;
import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

class LogBridgeHandler implements WVJBHandler {
	final PelrovoWebViewClientApiImpl impl;

	LogBridgeHandler(PelrovoWebViewClientApiImpl js) {
		this.impl = js;
	}

	@Override
	public void request(Object message, WVJBResponseCallback callback) {
		// Print JS log on Log
		AgentLogFactory.getAgentLog().info("log from javascript:" + message);
	}
}
