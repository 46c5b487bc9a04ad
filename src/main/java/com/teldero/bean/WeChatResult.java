/*
 * Holds an access token and an open id. parserResult builds an instance from a JSON response
 * string.
 */
package com.teldero.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatResult {

	private String access_token;
	private String openid;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	/**
	 * Returns null when the JSON is malformed or has no access_token key. A missing openid becomes
	 * an empty string through optString.
	 */
	public static WeChatResult parserResult(String json) {
		WeChatResult result = null;
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has("access_token")) {
				result = new WeChatResult();
				result.setAccess_token(obj.getString("access_token"));
				result.setOpenid(obj.optString("openid"));
			}
		} catch (JSONException e) {
		}
		return result;
	}
}
