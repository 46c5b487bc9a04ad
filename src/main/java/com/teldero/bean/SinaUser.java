/*
 * Builds a user record from a Sina user JSON object: uid as a number text and as a string, three
 * avatar URLs of different sizes, and the screen name. The String overload parses the text and
 * hands off to the JSONObject overload.
 */
package com.teldero.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaUser {

	public String	id;				// 用户UID
	public String	idstr;			// 字符串型的用户UID
	public String	profile_image_url;	// 用户头像地址（中图）
	public String	avatar_large;	// 用户头像地址（大图）
	public String	avatar_hd;		// 用户头像地址（高清）
	public String	screen_name;	// 用户昵称

	/**
	 * Malformed JSON is caught here: the stack trace is printed and null is returned, so callers
	 * must check for null.
	 */
	public static SinaUser parse(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			return parse(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A null object gives null. Every absent key becomes an empty string, so a parsed user never
	 * has null fields.
	 */
	public static SinaUser parse(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}

		SinaUser user = new SinaUser();
		user.id = jsonObject.optString("id", "");
		user.idstr = jsonObject.optString("idstr", "");
		user.screen_name = jsonObject.optString("screen_name", "");
		user.profile_image_url = jsonObject.optString("profile_image_url", "");
		user.avatar_large = jsonObject.optString("avatar_large", "");
		user.avatar_hd = jsonObject.optString("avatar_hd", "");
		return user;
	}
}
