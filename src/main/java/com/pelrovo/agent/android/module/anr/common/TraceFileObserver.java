/*
 * Watches the ANR trace directory. When a file whose name contains "trace" is closed after
 * writing, it sets the shared flag that makes MessageLoggingPrinter skip its next check. It then
 * calls collectAnr with that file name directly on the observer's event thread, not through the
 * monitor's handler.
 */
package com.pelrovo.agent.android.module.anr.common;

import android.os.FileObserver;

import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

class TraceFileObserver extends FileObserver{

    final AnrMonitor anrLogic;
    TraceFileObserver(AnrMonitor anrLogic, String path, int mask) {
        super(path, mask);
        this.anrLogic = anrLogic;
    }
    @Override
    public void onEvent(int event, String path) {
        if (path != null && ("/data/anr/" + path).contains("trace")) {
            AgentLogFactory.getAgentLog().debug("module anr startAnrMonitor method already find anr Exception ");
            AnrMonitor.CACHE_ANR_WITH_FILE_METHOD = true;
            anrLogic.collectAnr(path, null);
        }
    }
}
