/*
 * When the agent shuts down, stops the ANR module it was created for and reports success by
 * returning true.
 */
package com.pelrovo.agent.android.module.anr;

import com.pelrovo.agent.android.module.ModuleShutdownObserver;

class AnrShutdownObserver extends ModuleShutdownObserver {

	final AnrModule module;

	AnrShutdownObserver(AnrModule module) {
		this.module = module;
	}

	@Override
	public boolean shutdown() {
		module.stop();
		return true;
	}
}
