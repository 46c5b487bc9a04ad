package com.pelrovo.agent.android.core.bean;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every bean the agent uploads.
 */
public class BeanWrapper {

	public JSONObject toJSONObject() throws JSONException {
		// fastjson serializes through getters, so only fields with a public getter appear in the
		// JSON.
		return new JSONObject(JSON.toJSONString(this));
	}
}
