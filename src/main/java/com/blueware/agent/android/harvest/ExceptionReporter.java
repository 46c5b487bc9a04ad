package com.blueware.agent.android.harvest;

import com.pelrovo.agent.android.module.health.HealthCollectorHolder;

/**
 * Exceptions the agent catches in its own code are passed here to the shared health collector.
 */
public class ExceptionReporter {

	/** Notes an exception the agent caught itself. */
	public static void noticeException(Exception e) {
		// Every call is tagged "noticeException" as its source.
		HealthCollectorHolder.getHealthCollector().addExecption(e, "noticeException");
	}
}
