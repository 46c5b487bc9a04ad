package com.pelrovo.agent.android.module.anr.common;

/**
 * A thread's stack shown as a throwable, chained to the next thread's.
 */
class ThreadStackThrowable extends Throwable {

	ThreadStackThrowable(ThreadStack stack, ThreadStackThrowable cause, Object unused) {
		super(stack.name, cause);
		setStackTrace(stack.stackTrace);
	}

	@Override
	public synchronized Throwable fillInStackTrace() {
		return this;
	}
}
