/*
 * Hands out one shared AgentLog, created when the class loads.
 */
package com.pelrovo.agent.android.core.utils.logs;

public class AgentLogFactory {

	private static final AgentLog agentLog = new AgentLog();

	public static AgentLog getAgentLog() {
		return agentLog;
	}
}
