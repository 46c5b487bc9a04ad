/*
 * Finishes Weibo login. It parses the profile reply into a SinaUser, adds the screen name and
 * large avatar to the authorization bundle under two extra keys, and passes that bundle to the
 * listener of the originating WeiboAuthCallback. An empty reply, a null parse or an exception
 * calls onError instead.
 */
package com.teldero.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.teldero.bean.SinaUser;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboUserInfoCallback implements RequestListener {

	final WeiboAuthCallback authCallback;
	final Bundle bundle;

	WeiboUserInfoCallback(WeiboAuthCallback authCallback, Bundle bundle) {
		this.authCallback = authCallback;
		this.bundle = bundle;
	}

	@Override
	public void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			SinaUser sinaUser = SinaUser.parse(response);
			if (sinaUser == null) {
				if (authCallback.listener != null) {
					authCallback.listener.onError();
				}
			} else {
				bundle.putString("com.sina.weibo.intent.extra.NICK_NAME", sinaUser.screen_name);
				bundle.putString("com.sina.weibo.intent.extra.USER_ICON", sinaUser.avatar_large);
				if (authCallback.listener != null) {
					authCallback.listener.onComplete(bundle);
				}
			}
		} else {
			if (authCallback.listener != null) {
				authCallback.listener.onError();
			}
		}
	}

	@Override
	public void onWeiboException(WeiboException arg0) {
		if (authCallback.listener != null) {
			authCallback.listener.onError();
		}
	}
}
