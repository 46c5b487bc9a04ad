// Stands in for the pelrovo collector, the monitoring service that receives the agent's data (it can't be had here):
// it only records what it is sent, by kind, for whoever looks.
package com.pelrovo.collector;

import java.util.ArrayList;
import java.util.List;

public class PelrovoCollector {

	private static final List<String[]> received = new ArrayList<String[]>();

	public static synchronized void send(String kind, String body) {
		received.add(new String[] {kind, body});
	}

	public static synchronized List<String> getReceived(String kind) {
		List<String> bodies = new ArrayList<String>();
		for (String[] r : received) {
			if (r[0].equals(kind)) {
				bodies.add(r[1]);
			}
		}
		return bodies;
	}

	public static synchronized void clear() {
		received.clear();
	}
}
