/*
 * Gives every caller the same HealthCollector, which is created once when this class loads.
 */
package com.pelrovo.agent.android.module.health;

public class HealthCollectorHolder {

	private static final HealthCollector healthCollector = new HealthCollector();

	public static HealthCollector getHealthCollector() {
		return healthCollector;
	}
}
