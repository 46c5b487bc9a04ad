/*
 * Runnable that, when run, calls callInitHandler on the impl it was built with.
 */
package com.blueware.agent.android.util.performance;

class InitHandlerTask implements Runnable {
	final PelrovoWebViewClientApiImpl impl;

	InitHandlerTask(PelrovoWebViewClientApiImpl js) {
		this.impl = js;
	}

	@Override
	public void run() {
		impl.callInitHandler();
	}

}
