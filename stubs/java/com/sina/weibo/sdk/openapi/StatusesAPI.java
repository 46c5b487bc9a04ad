// Stands in for the Weibo SDK's StatusesAPI: a posted status is answered as Weibo answers it.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StatusesAPI extends AbsOpenAPI {

	public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		super(context, appKey, accessToken);
	}

	/**
	 * Picture, lat and lon are ignored, and no request goes out; the Weibo SDK uploads the picture
	 * with the status.
	 */
	public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
		post(content, listener);
	}

	public void uploadUrlText(String status, String imageUrl, String picId, String lat, String lon,
			RequestListener listener) {
		post(status, listener);
	}

	private void post(String status, RequestListener listener) {
		try {
			String createdAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date());
			answer(listener, new JSONObject().put("created_at", createdAt).put("id", System.currentTimeMillis())
					.put("text", status).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
