/*
 * Receives the result of Weibo SSO authorization. It saves the token, builds a UsersAPI for it and
 * asks for the user's profile, which WeiboUserInfoCallback completes with this object's listener.
 * Errors and cancellation go straight to the listener.
 */
package com.teldero.utils;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;

final class WeiboAuthCallback implements WeiboAuthListener {
	final SocialLoginHelper.LoginListener listener;
	final Activity activity;

	WeiboAuthCallback(SocialLoginHelper.LoginListener listener, Activity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public void onWeiboException(WeiboException arg0) {
		if (listener != null) {
			listener.onError();
		}
	}

	@Override
	public void onComplete(Bundle values) {
		SocialLoginHelper.saveSinaAccessToken(values);
		Oauth2AccessToken oauthToken = Oauth2AccessToken.parseAccessToken(values);
		if (oauthToken == null) {
			if (listener != null) {
				listener.onError();
			}
		} else {
			SocialLoginHelper.weiboUsersApi = new UsersAPI(activity, "YOUR_SINA_APP_KEY", oauthToken);
			// The uid must be numeric; parseLong throws otherwise.
			long uid = Long.parseLong(oauthToken.getUid());
			SocialLoginHelper.weiboUsersApi.show(uid, new WeiboUserInfoCallback(this,values));
		}
	}

	@Override
	public void onCancel() {
		if (listener != null) {
			listener.onCancel();
		}
	}
}
