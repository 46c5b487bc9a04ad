package com.pelrovo.agent.android.module;

import java.util.Observable;
import java.util.Observer;

/**
 * Observes shutdown notifications and shuts the module down.
 */
public abstract class ModuleShutdownObserver implements Observer {
	/**
	 * Shut down this module.
	 */
	abstract public boolean shutdown();

	/**
	 * Every notification triggers shutdown. The data argument and the returned flag are ignored.
	 */
	@Override
	public void update(Observable observable, Object data) {
		shutdown();
	}

}
