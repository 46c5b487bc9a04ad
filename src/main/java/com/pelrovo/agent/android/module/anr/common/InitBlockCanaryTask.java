/*
 * Setup step posted by AnrMonitor.collect. On the thread of the monitor's handler looper, it
 * starts the trace file observer and then installs the message logging printer.
 */
package com.pelrovo.agent.android.module.anr.common;

import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

class InitBlockCanaryTask implements Runnable{

    final AnrMonitor anrMonitor;
    InitBlockCanaryTask(AnrMonitor anrMonitor) {
        this.anrMonitor = anrMonitor;
    }
    @Override
    public void run() {
        AnrMonitor.startFileObserverOf(anrMonitor);
        AgentLogFactory.getAgentLog().debug("collect anr 11");
        anrMonitor.initBlockCanary();
    }
}
