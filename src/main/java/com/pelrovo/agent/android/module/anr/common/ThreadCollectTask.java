/*
 * A Runnable whose run calls collectAnr on the given monitor, with both arguments null.
 */
package com.pelrovo.agent.android.module.anr.common;

class ThreadCollectTask implements Runnable {

	final AnrMonitor anrMonitor;

	ThreadCollectTask(AnrMonitor anrMonitor) {
		this.anrMonitor = anrMonitor;
	}

	@Override
	public void run() {
		anrMonitor.collectAnr(null, null);
	}
}
