// Stands in for the Weibo SDK's UsersAPI: shows the one stand-in account.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI extends AbsOpenAPI {

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		super(context, appKey, accessToken);
	}

	/**
	 * Answers a fixed profile with no request; the Weibo SDK fetches this user from Weibo.
	 */
	public void show(long uid, RequestListener listener) {
		String icon = "http://static.example/api/images/icon.png";
		try {
			answer(listener, new JSONObject().put("id", uid).put("idstr", String.valueOf(uid))
					.put("screen_name", "米彩用户").put("profile_image_url", icon).put("avatar_large", icon)
					.put("avatar_hd", icon).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
