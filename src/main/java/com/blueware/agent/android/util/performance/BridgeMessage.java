/*
 * Carries one bridge message in either direction and converts it to and from the JSON object that
 * the page's script reads and writes.
 */
package com.blueware.agent.android.util.performance;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message between the page and the bridge: a handler call (handlerName, data, callbackId) or an answer
 * (responseId, responseData).
 */
class BridgeMessage {

	Object data;
	String callbackId;
	String handlerName;
	String responseId;
	Object responseData;

	BridgeMessage(PelrovoWebViewClientApiImpl impl, Object data) {
		this.data = data;
	}

	/**
	 * Absent keys become null, so a message the page sent without responseId is treated by
	 * handleMessageQueue as a handler call.
	 */
	static BridgeMessage fromJSONObject(PelrovoWebViewClientApiImpl impl, JSONObject jo) {
		BridgeMessage message = new BridgeMessage(impl, jo.opt("data"));
		message.callbackId = jo.optString("callbackId", null);
		message.handlerName = jo.optString("handlerName", null);
		message.responseId = jo.optString("responseId", null);
		message.responseData = jo.opt("responseData");
		return message;
	}

	/**
	 * Putting a null value leaves the key out, so unset fields never appear in the JSON.
	 */
	JSONObject toJSONObject() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("data", data);
		jo.put("callbackId", callbackId);
		jo.put("handlerName", handlerName);
		jo.put("responseId", responseId);
		jo.put("responseData", responseData);
		return jo;
	}
}
