/*
 * Turns the held ANR beans into one report: buildPayload fills the given record with the app,
 * device and sdk objects from the base collector, then adds an array of every held bean under the
 * key anr.
 */
package com.pelrovo.agent.android.module.anr;

import com.pelrovo.agent.android.core.BeanCollector;
import com.pelrovo.agent.android.core.bean.BeanWrapper;
import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the ANR reports until they are sent: {auth, app, device, sdk, anr:[...]}.
 */
public class AnrDataHarvester extends BeanCollector {

	@Override
	protected JSONObject buildPayload(JSONObject record) {
		try {
			record.put("app", getApp().toJSONObject());
			record.put("device", getDevice().toJSONObject());
			record.put("sdk", getSdk().toJSONObject());
			JSONArray anrs = new JSONArray();
			// Reads dataList while holding the shared lock, so the loop sees one consistent list
			// as long as writers take the same lock.
			synchronized (lock) {
				for (BeanWrapper bean : dataList) {
					anrs.put(bean.toJSONObject());
				}
			}
			record.put("anr", anrs);
		} catch (JSONException e) {
			// On a JSON error the record is still returned, holding whatever keys were put before
			// the failure.
			AgentLogFactory.getAgentLog().error("" + e.getMessage(), e);
		}
		return record;
	}
}
