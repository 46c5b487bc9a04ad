/*
 * Turns a JSON user profile into a Bundle with openid, nickname and headimgurl strings.
 */
package com.teldero.bean;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatUserInfo {

	/**
	 * Returns null for malformed JSON or a missing openid. A missing nickname or headimgurl
	 * becomes an empty string.
	 */
	public static Bundle toBundle(String json) {
		Bundle bundle = null;
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has("openid")) {
				bundle = new Bundle();
				bundle.putString("openid", obj.getString("openid"));
				bundle.putString("nickname", obj.optString("nickname"));
				bundle.putString("headimgurl", obj.optString("headimgurl"));
			}
		} catch (JSONException e) {
		}
		return bundle;
	}
}
