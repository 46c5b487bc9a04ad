/*
 * Fits the ANR monitor into the agent's module lifecycle. start opens a dedicated HandlerThread
 * and gives its looper, with the shared harvester from AnrManager, to a new AnrMonitor. It also
 * registers a shutdown observer that calls stop, which quits that thread.
 */
package com.pelrovo.agent.android.module.anr;

import android.os.HandlerThread;

import com.pelrovo.agent.android.core.BaseModule;
import com.pelrovo.agent.android.core.utils.AgentConfigUtils;
import com.pelrovo.agent.android.module.ShutdownNotifier;
import com.pelrovo.agent.android.module.anr.common.AnrMonitor;

/**
 * The ANR module: runs an AnrMonitor on its own thread until it is stopped.
 */
public class AnrModule extends BaseModule {

	private HandlerThread thread;

	@Override
	public void init() {
		id = "anr";
		name = "anr monitor";
		version = "1.0";
		description = "reports the main thread blocked";
	}

	@Override
	public void start() {
		super.start();
		thread = new HandlerThread("pelrovo-anr");
		// The thread must be started before getLooper, which waits for the looper to exist and
		// returns null for a thread that is not running.
		thread.start();
		new AnrMonitor(thread.getLooper(), AnrManager.getInstance().getAnrDataHarvester()).collect();
		ShutdownNotifier.getInstance().addObserver(new AnrShutdownObserver(this));
	}

	@Override
	public void stop() {
		super.stop();
		// Guards against a stop that comes before any start.
		if (thread != null) {
			thread.quit();
		}
	}

	@Override
	public boolean enable() {
		// The agent config switch alone decides whether this module is enabled.
		return AgentConfigUtils.getAnrSwitch();
	}
}
