/*
 * Singleton Observable that notifies registered shutdown observers when the current harvest
 * configuration's blueware_switch is false. hasChanged recomputes the changed flag from that
 * switch on every call, so requestShutdown notifies only while the switch is off.
 */
package com.pelrovo.agent.android.module;

import java.util.Observable;

import com.pelrovo.agent.android.core.service.HarvestConfigManager;

/**
 * Module close the notifier, used to notify the observer module shutdown
 * 
 **/
public class ShutdownNotifier extends Observable {

	private static ShutdownNotifier instance = new ShutdownNotifier();

	private ShutdownNotifier() {
		super();
	}

	public static ShutdownNotifier getInstance() {
		return instance;
	}
	/**
	 * Stop notice
	 */
	public static void requestShutdown() {
		if (getInstance().hasChanged()) getInstance().notifyObservers();
	}

	@Override
	public boolean hasChanged() {
		if (!HarvestConfigManager.getInstance().getHarvestConfiguration().getBlueware_switch()) {
			setChanged();
		} else {
			clearChanged();
		}

		return super.hasChanged();
	}
}
