package com.pelrovo.agent.android.module.anr;

import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;
import com.pelrovo.collector.PelrovoCollector;

/**
 * Holds the ANR reports and sends them to the collector.
 */
public class AnrManager {

	/**
	 * Created eagerly. Every caller shares this one instance, and so the same harvester and its
	 * held reports.
	 */
	private static final AnrManager instance = new AnrManager();
	private final AnrDataHarvester anrDataHarvester = new AnrDataHarvester();

	public static AnrManager getInstance() {
		return instance;
	}

	public AnrDataHarvester getAnrDataHarvester() {
		return anrDataHarvester;
	}

	/**
	 * Sends the reports held so far, then lets them go.
	 */
	public synchronized void sendAnrData() {
		// With nothing held, nothing is sent and nothing is logged.
		if (anrDataHarvester.getDataList().isEmpty()) {
			return;
		}
		PelrovoCollector.send("anr", anrDataHarvester.asJSONArray().toString());
		// Synchronized, so two sendAnrData calls cannot both send and clear the same reports.
		anrDataHarvester.clear();
		AgentLogFactory.getAgentLog().debug("module anr data sent to the collector");
	}

	/**
	 * Not sent (switched off or failed): the reports are kept for the next send.
	 */
	public void sendFail(Object request, Throwable e) {
		// Only logs the count. The held list is left untouched for the next sendAnrData.
		AgentLogFactory.getAgentLog().warning("module anr data not sent, " + anrDataHarvester.getDataList().size() + " kept");
	}
}
