/*
 * Builds an Error representing an application-not-responding event from captured thread stacks.
 * fromMainThread wraps only the main thread's current stack. fromThreads collects the main thread
 * plus threads whose names start with a prefix, orders them with ThreadComparator, and chains one
 * ThreadStackThrowable per thread as nested causes. The raw map of threads to stacks is kept and
 * exposed through getStacks, which AnrMonitor.setStscks stores as its shared stack cache.
 */
package com.pelrovo.agent.android.module.anr.common;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class AnrError extends Error {
    private static final long serialVersionUID = 1L;

    private final Map<Thread, StackTraceElement[]> stackTraces;


    private AnrError(final ThreadStackThrowable main,
                     final Map<Thread, StackTraceElement[]> stackTraces, final Context context) {
        super("Application Not Responding", main);
        this.stackTraces = stackTraces;
    }

    static AnrError fromMainThread(final Context context) {
        final Thread mainThread = Looper.getMainLooper().getThread();

        final StackTraceElement[] stacks = mainThread.getStackTrace();
        final Map<Thread, StackTraceElement[]> stackTraces = new HashMap<Thread, StackTraceElement[]>();
        stackTraces.put(mainThread, stacks);

        final ThreadStackThrowable cause =
                new ThreadStackThrowable(Objects.requireNonNull(new ThreadStack(mainThread.getName(), stacks,
                null)), null, null);

        return new AnrError(cause, stackTraces, context);
    }

    static AnrError fromThreads(final String prefixTag, final boolean withEmptyStacks, final Context context) {
        final Thread mainThread = Looper.getMainLooper().getThread();

        final Map<Thread, StackTraceElement[]> stackTraces =
                new TreeMap<Thread, StackTraceElement[]>(new ThreadComparator(
                        mainThread));

        // Add all of the relevant stack traces.
        for (final Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            if (entry.getKey() == mainThread ||
                    (entry.getKey().getName().startsWith(prefixTag) &&
                            (withEmptyStacks ||
                                    entry.getValue().length > 0))) {
                stackTraces.put(entry.getKey(), entry.getValue());
            }
        }

        ThreadStackThrowable cause = null;

        // Each iteration wraps the previous cause, so the thread visited last in comparator order
        // becomes the outermost cause and the first becomes the innermost. An empty map leaves
        // cause null.
        for (final Map.Entry<Thread, StackTraceElement[]> thread : stackTraces
                .entrySet()) {
            final ThreadStack exception =
                    new ThreadStack(thread.getKey()
                            .getName(), thread.getValue(),
                    null);
            cause =
                    new ThreadStackThrowable(Objects.requireNonNull(exception), cause,
                    null);
        }

        return new AnrError(cause, stackTraces, context);
    }

    /**
     * Skipping the normal capture leaves this error with no frames of its own; the captured
     * threads are read from the cause chain or from getStacks.
     */
    @Override
    public Throwable fillInStackTrace() {
        // Don't fill in a stack trace. Use our cause's trace.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }


    public Map<Thread, StackTraceElement[]> getStacks() {
        return this.stackTraces;
    }
}
