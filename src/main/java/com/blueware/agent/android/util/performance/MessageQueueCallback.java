/*
 * Callback that receives the message queue string read from the page, logs it at debug level and
 * hands any non-empty string to handleMessageQueue on the impl.
 */
package com.blueware.agent.android.util.performance;

import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

class MessageQueueCallback implements JavascriptCallback {
	final PelrovoWebViewClientApiImpl impl;

	MessageQueueCallback(PelrovoWebViewClientApiImpl js) {
		this.impl = js;
	}

	@Override
	public void onReceiveValue(String messageQueueString) {
		AgentLogFactory.getAgentLog().debug(" webview  onReceiveValue messageQueueString = " + messageQueueString);
		// Null or empty results are dropped.
		if (messageQueueString != null && messageQueueString.length() != 0) {
			PelrovoWebViewClientApiImpl.handleMessageQueue(impl, messageQueueString);
		}
	}

}
