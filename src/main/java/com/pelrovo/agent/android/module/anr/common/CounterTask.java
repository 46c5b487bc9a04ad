/*
 * Advances the watchdog's tick by one, wrapping to 0 when it would reach Integer.MAX_VALUE, so the
 * counter never turns negative.
 */
package com.pelrovo.agent.android.module.anr.common;

class CounterTask implements Runnable{

    final AnrWatchdog counter;
    CounterTask(AnrWatchdog counter) {
        this.counter = counter;
    }

    @Override
    public void run() {
        AnrWatchdog.setTick(counter, (AnrWatchdog.getTick(counter) + 1 ) % Integer.MAX_VALUE);
    }
}
