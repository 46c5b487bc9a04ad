package com.pelrovo.agent.android.module.anr.common;

import java.util.Comparator;

/**
 * Orders threads by name, descending, with the main thread last.
 */
class ThreadComparator implements Comparator<Thread> {

	final Thread mainThread;

	ThreadComparator(Thread mainThread) {
		this.mainThread = mainThread;
	}

	@Override
	public int compare(Thread lhs, Thread rhs) {
		if (lhs == rhs) {
			return 0;
		}
		// The main thread compares greater than any other thread, so it always sorts last.
		if (lhs == mainThread) {
			return 1;
		}
		if (rhs == mainThread) {
			return -1;
		}
		// Arguments are swapped for descending order, so "b" sorts before "a".
		return rhs.getName().compareTo(lhs.getName());
	}
}
