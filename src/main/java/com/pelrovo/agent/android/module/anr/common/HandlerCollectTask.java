/*
 * A Runnable whose run calls collectAnr on the given monitor, passing null for both arguments.
 */
package com.pelrovo.agent.android.module.anr.common;

class HandlerCollectTask implements Runnable {

	final AnrMonitor anrMonitor;

	HandlerCollectTask(AnrMonitor anrMonitor) {
		this.anrMonitor = anrMonitor;
	}

	@Override
	public void run() {
		anrMonitor.collectAnr(null, null);
	}
}
