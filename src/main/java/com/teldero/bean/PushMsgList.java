/*
 * Turns a push-message JSON reply into a list of PushMsg beans. It checks the top-level error
 * code, reads the data array, and builds one PushMsg per element, with its nested PushMsgObj
 * parsed by PushMsgObj.parserMsgObj.
 */
package com.teldero.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushMsgList implements Serializable {

	private String			error;

	private List<PushMsg>	data;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<PushMsg> getData() {
		return data;
	}

	public void setData(List<PushMsg> data) {
		this.data = data;
	}

	public static PushMsgList parserMsg(String json) throws Exception {
		PushMsgList pushMsgList = new PushMsgList();

		List<PushMsg> data = new ArrayList<PushMsg>();
		JSONObject obj = new JSONObject(json);
		// A missing error key counts as 1, so a reply without it is treated as a failure and
		// yields null.
		int error = obj.optInt("error", 1);
		// getJSONArray throws JSONException when data is absent or not an array, so that case
		// reaches the caller as an exception, not as null.
		JSONArray array = obj.getJSONArray("data");
		if (error != 0 || array == null) {
			return null;
		}
		for (int i = 0; i < array.length(); i++) {
			PushMsg baean = new PushMsg();
			JSONObject jso = array.getJSONObject(i);
			// optString also returns a nested JSON object as its text, so push_msg_obj may be sent
			// either as an object or as a string holding JSON.
			PushMsgObj msg_obj = PushMsgObj.parserMsgObj(jso.optString("push_msg_obj", ""));
			if (msg_obj == null) {
				// One element without a usable object discards the whole list: the caller gets
				// null, not the items parsed so far.
				return null;
			}
			baean.setPush_msg_obj(msg_obj);
			baean.setPush_msg_id(jso.optString("push_msg_id", ""));
			baean.setPush_msg_notify(jso.optString("push_msg_notify", ""));
			baean.setPush_msg_timestamp(jso.optInt("push_msg_timestamp", 0));
			baean.setPush_msg_type(jso.optInt("push_msg_type", -1));
			data.add(baean);
		}
		pushMsgList.setData(data);
		return pushMsgList;
	}

}
