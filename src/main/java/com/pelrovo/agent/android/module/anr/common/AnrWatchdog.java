package com.pelrovo.agent.android.module.anr.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Posts a tick to the main thread every timeout; a tick not run by then is an ANR, reported once per block.
 * Ends when the monitor's looper has quit.
 */
class AnrWatchdog extends Thread {

	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private final CounterTask ticker = new CounterTask(this);
	private final int timeoutMs;
	private final Context context;
	/**
	 * Volatile because it is read on this thread while setTick may be called from another, such as
	 * the ticker posted to the main thread.
	 */
	private volatile int tick = 0;
	private AnrMonitor monitor;

	AnrWatchdog(int timeoutMs, Context context) {
		this.timeoutMs = timeoutMs;
		this.context = context;
	}

	static int getTick(AnrWatchdog watchdog) {
		return watchdog.tick;
	}

	static void setTick(AnrWatchdog watchdog, int tick) {
		watchdog.tick = tick;
	}

	/**
	 * Use this rather than plain start(), since run dereferences monitor.
	 */
	void start(AnrMonitor monitor) {
		this.monitor = monitor;
		start();
	}

	@Override
	public void run() {
		setName("|ANR-WatchDog|");
		boolean reported = false;
		while (!isInterrupted()) {
			// Snapshot taken before posting. If the main thread runs the ticker within timeoutMs,
			// tick will differ.
			int lastTick = tick;
			uiHandler.post(ticker);
			try {
				Thread.sleep(timeoutMs);
			} catch (InterruptedException e) {
				return;
			}
			// The watchdog ends once the monitor's handler is no longer valid.
			if (!AnrMonitor.isHandlerValid(monitor.getAnrHandler())) {
				return;
			}
			// Any progress clears reported, so a later block is reported again. One long block is
			// reported only once.
			if (tick != lastTick) {
				reported = false;
			} else if (!reported) {
				AnrError error = AnrError.fromMainThread(context);
				AnrMonitor.setStscks(error);
				monitor.postCollect(error.getStacks());
				reported = true;
			}
		}
	}
}
