/*
 * Logs an exception the agent hit in its own code as an error, naming where it happened.
 */
package com.pelrovo.agent.android.module.health;

import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

/**
 * Notes the agent's own failures.
 */
public class HealthCollector {

	public void addExecption(Exception e, String where) {
		AgentLogFactory.getAgentLog().error("agent health, exception in " + where, e);
	}
}
