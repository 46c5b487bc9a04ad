/*
 * Replaces the main looper's message printer to detect a message that took too long to dispatch.
 * Each println measures the time since the previous call. A CollectAnrTask is posted to the
 * monitor's handler when that time exceeds BLOCK_THRESHOLD_MS, the previous line was a ">>>>>"
 * start marker and this one a "<<<<<" end marker, and no file-based detection is flagged. Every
 * message is then forwarded to the printer it replaced.
 */
package com.pelrovo.agent.android.module.anr.common;

import android.os.Handler;
import android.util.Printer;

import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

/**
 * Main thread message printer.
 * 
 **/
public class MessageLoggingPrinter implements Printer {
	private long lastStartTime = 0;
	private AnrMonitor anrLogic;
	private String lastMessage;
	/**
	 * Time in milliseconds a message may run before it counts as blocked
	 **/
	private static final long BLOCK_THRESHOLD_MS = 6000L;
	private long lastEndTime = 0;
	private Printer oldPrinter;

	static AnrMonitor getAnrLogic(MessageLoggingPrinter printer) {
		return printer.anrLogic;
	}

	/**
	 * 根据lastMessage就可以准确判断什么时候被卡住了
	 */
	private boolean isBlockDetected(String message) {
		// 首先判断message有没有被卡住
		if (message != null && lastMessage != null
				&& message.startsWith("<<<<<")
				&& lastMessage.startsWith(">>>>>")) {
			return true;
		}
		return false;
	}

	@Override
	public void println(final String message) {
		// The first call only records a start time and message, since there is no earlier line to
		// measure against.
		if (lastStartTime == 0) {
			// init lastStartTime and lastMessage
			lastStartTime = System.currentTimeMillis();
			lastMessage = message;
		} else {
			lastEndTime = System.currentTimeMillis();

			// For example, a start marker at t=1000 and an end marker at t=8000 give 7000 ms,
			// which exceeds 6000, so collection is posted.
			if ((lastEndTime - lastStartTime) > BLOCK_THRESHOLD_MS
					&& !AnrMonitor.CACHE_ANR_WITH_FILE_METHOD
					&& isBlockDetected(message)) {
				AgentLogFactory.getAgentLog().debug(
						"cache anr with log method ");
				Handler handler = anrLogic.getAnrHandler();
				if (anrLogic.isHandlerValid(handler)) {
					handler.post(new CollectAnrTask(this,message));
				} else {
					AgentLogFactory.getAgentLog().debug(" anrcollect thread inValid " );
				}
            }
			// Cleared on every message, so a flag set by the file observer suppresses at most the
			// next check.
			AnrMonitor.CACHE_ANR_WITH_FILE_METHOD = false;
			lastStartTime = lastEndTime;
			lastMessage = message;
		}
		if (oldPrinter != null) {
			oldPrinter.println(message);
		}
	}

	public void setAnrLogic(AnrMonitor anrLogic) {
		this.anrLogic = anrLogic;
	}

	public void setOldPrinter(Printer oldPrinter) {
		this.oldPrinter = oldPrinter;
	}
}
