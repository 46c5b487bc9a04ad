package com.pelrovo.agent.android.core.service;

/**
 * The pair of ids the collector hands out: account and agent.
 */
public class DataToken {

	private int accountId;
	private int agentId;

	public DataToken(int accountId, int agentId) {
		this.accountId = accountId;
		this.agentId = agentId;
	}

	public boolean isValid() {
		// Both ids must be positive, so the default token of two zeros is never valid.
		return accountId > 0 && agentId > 0;
	}
}
