package com.pelrovo.agent.android.core.utils;

import org.json.JSONObject;

public class JsonUtils {

	/** The text as a JSON string literal. */
	public static String jsonToString(String text) {
		// Adds quotes and escapes inner quotes and backslashes. A null text comes back as two
		// quote marks.
		return JSONObject.quote(text);
	}
}
