/*
 * Keeps a per-instance list of BeanWrapper records guarded by lock, and shares process-wide App,
 * Device and Sdk beans that are collected lazily. asJSONArray first builds an auth object from the
 * agent's account and device ids. It then passes that object to the subclass's buildPayload to add
 * its own parts.
 */
package com.pelrovo.agent.android.core;

import com.pelrovo.agent.android.PelroVoAgent;
import com.pelrovo.agent.android.core.bean.App;
import com.pelrovo.agent.android.core.bean.BeanWrapper;
import com.pelrovo.agent.android.core.bean.Device;
import com.pelrovo.agent.android.core.bean.Location;
import com.pelrovo.agent.android.core.bean.Sdk;
import com.pelrovo.agent.android.core.service.DataToken;
import com.pelrovo.agent.android.core.utils.AgentConfigUtils;
import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * For all beans, there are same part : app,sdk,device such parts, the collector
 * of these parts could be defined in this abstract class
 * 
 */
public abstract class BeanCollector {

	/**
	 * add, addAll, clear and remove change this list only while holding lock, but getDataList
	 * hands out this same list without taking it.
	 */
	protected ArrayList<BeanWrapper> dataList = new ArrayList<BeanWrapper>();
	protected Object lock = new Object();
	private DataToken service;

	private static App app = null;
	private static Device device = null;
	private static Sdk sdk = null;
	private static Location location = null;

	/**
	 * Builds the payload on top of the given record, which already holds the
	 * auth part.
	 * 
	 * @return built payload
	 */
	protected abstract JSONObject buildPayload(JSONObject record);

	/**
	 * The method is static synchronized, so concurrent first calls run AppCollector only once; if
	 * collect returns null, the next call collects again.
	 */
	public static synchronized App getApp() {
		if (app == null) {
			app = new AppCollector(PelroVoAgent.getContext()).collect();
		}
		return app;

	}

	public static synchronized Device getDevice() {
		if (device == null) {
			device = new DeviceCollector(PelroVoAgent.getContext()).collect();
		}
		return device;
	}

	public static synchronized Sdk getSdk() {
		if (sdk == null) {
			sdk = new SdkCollector(PelroVoAgent.getContext()).collect();
		}
		return sdk;
	}
  
	public void add(BeanWrapper data) {

		synchronized (lock) {

			dataList.add(data);
		}
	}

	public void addAll(List<BeanWrapper> dataToken) {
		synchronized (lock) {
			dataList.addAll(dataToken);

		}
	}

	/**
	 * If either put throws, the error is logged and the object, possibly without auth, still goes
	 * to buildPayload; the caller gets whatever buildPayload returns.
	 */
	public JSONObject asJSONArray() {

		JSONObject result = new JSONObject();
		JSONObject auth = new JSONObject();
		try {
			auth.put("accountId", AgentConfigUtils.getAccountId());
			auth.put("deviceId", AgentConfigUtils.getDeviceId());
			result.put("auth", auth);
		} catch (JSONException e) {
			AgentLogFactory.getAgentLog().error("" + e.getMessage(), e);
		}
		result = buildPayload(result);
		return result;
	}

	public void clear() {
		synchronized (lock) {
			dataList.clear();
		}
	}

	public ArrayList<BeanWrapper> getDataList() {
		return dataList;
	}

	public void remove(BeanWrapper data) {
		synchronized (lock) {
			dataList.remove(data);
		}

	}

}
