/*
 * Pairs a thread name with the stack frames it is given, which ThreadStackThrowable reads when
 * building its chain.
 */
package com.pelrovo.agent.android.module.anr.common;

import java.io.Serializable;

/**
 * A thread's name and stack.
 */
class ThreadStack implements Serializable {

	final String name;
	final StackTraceElement[] stackTrace;

	ThreadStack(String name, StackTraceElement[] stackTrace, Object unused) {
		this.name = name;
		this.stackTrace = stackTrace;
	}
}
