// Stands in for the Weibo SDK's AbsOpenAPI (service not rebuilt): answers arrive on the main thread.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public abstract class AbsOpenAPI {

	AbsOpenAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
	}

	static void answer(final RequestListener listener, final String response) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}
}
