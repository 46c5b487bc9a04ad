/*
 * Drives third-party sign-in and the user refresh that follows. Weibo login hands an SSO authorize
 * call to WeiboAuthCallback, which stores the token and looks up the profile. WeChat login sends
 * an auth request to the WeChat app; getAccessToken later trades the code held in
 * Constants.cacheKey for a token, and fetchWeChatUserInfo then fetches the profile. Each step
 * hands off to the next callback, and every path ends at a LoginListener.
 */
package com.teldero.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.LoginActivity;
import com.teldero.MainActivity;
import com.teldero.bean.UserInfo;
import com.teldero.bean.WeChatResult;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SocialLoginHelper {

	/**
	 * Receives the final outcome of a login or refresh; onComplete gets the profile data as a
	 * Bundle.
	 */
	public interface LoginListener {
		void onError();

		void onCancel();

		void onComplete(Bundle bundle);
	}

	/**
	 * Set by WeiboAuthCallback after a successful authorization and used for that user's profile
	 * lookup.
	 */
	static UsersAPI weiboUsersApi;

	/**
	 * Rebuilds the saved Weibo token from three preference keys. It returns null if the uid is
	 * empty, the expiry is 0, the token is empty, or decryption throws, so a non-null result
	 * always has all three set.
	 */
	public static Oauth2AccessToken getSinaAccessToken() {
		Oauth2AccessToken accessToken = null;
		SharedPreferences sharedPreferences = UserInfoStore.getSharePf();
		accessToken = new Oauth2AccessToken();
		String uid = sharedPreferences.getString("sinaUid", "");
		if (uid == null || uid.equals("")) {
			accessToken = null;
		} else {
			accessToken.setUid(uid);
			long expires = sharedPreferences.getLong("sinaExpires", 0);
			if (expires == 0) {
				accessToken = null;
			} else {
				accessToken.setExpiresTime(expires);
				String token = sharedPreferences.getString("sinaAccessToken", "");

				if (token == null || token.equals("")) {
					accessToken = null;
				} else {
					try {
						token = StringUtils.decrypt(token.getBytes(), "CHANGEME");
						accessToken.setToken(token);
					} catch (Exception e) {
						accessToken = null;
					}
				}
			}
		}
		return accessToken;
	}

	/**
	 * Only the token string is emptied; uid and expiry stay, but getSinaAccessToken still returns
	 * null because its token check fails.
	 */
	public static void cleanAccessToken() {
		UserInfoStore.saveSharePf("sinaAccessToken", "");
	}

	/**
	 * Encrypts the token with the same key getSinaAccessToken decrypts with, and stores uid and
	 * expiry beside it. A null bundle or a token that fails to parse writes nothing.
	 */
	public static void saveSinaAccessToken(Bundle values) {
		if (values != null) {
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken != null) {
				SharedPreferences sharedPreferences = UserInfoStore.getSharePf();
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("sinaAccessToken", StringUtils.desCrypto(accessToken.getToken().getBytes(), "CHANGEME"));
				editor.putString("sinaUid", accessToken.getUid());
				editor.putLong("sinaExpires", accessToken.getExpiresTime());
				editor.commit();
			}
		}
	}

	public static void sinaLogin(Activity activity, SsoHandler mSsoHandler, LoginListener listener) {
		mSsoHandler.authorize(new WeiboAuthCallback(listener, activity));
	}

	/**
	 * If the WeChat app is missing, a LoginActivity shows its hint dialog and every caller gets a
	 * toast. Otherwise the auth request is sent and this method returns without waiting for the
	 * reply.
	 */
	public static void weChatLogin(Context context) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		if (!api.isWXAppInstalled()) {
			if (context instanceof LoginActivity)
				((LoginActivity) context).hintDialog();
			else if (context instanceof MainActivity)
				;
			ToastUtils.makeText("请先安装微信客户端");
		} else {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "mier_user";
			api.sendReq(req);
		}
	}

	/**
	 * Needs the authorization code in Constants.cacheKey; without it the listener gets onError at
	 * once and no request is sent.
	 */
	public static void getAccessToken(LoginListener listener) {
		if (Constants.cacheKey == null || Constants.cacheKey.equals("")) {
			if (listener != null) {
				listener.onError();
			}
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("appid", "YOUR_WECHAT_APP_ID");
			params.addBodyParameter("secret", "YOUR_WECHAT_APP_SECRET");
			params.addBodyParameter("code", Constants.cacheKey);
			params.addBodyParameter("grant_type", "authorization_code");
			HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, "https://api.weixin.qq.com/sns/oauth2/access_token?", params, new WeChatTokenCallback(listener));
		}
	}

	/**
	 * Asks for the WeChat profile using the openid and access token taken from the token reply.
	 */
	static void fetchWeChatUserInfo(WeChatResult result, LoginListener listener) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("openid", result.getOpenid());
		params.addBodyParameter("access_token", result.getAccess_token());
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, "https://api.weixin.qq.com/sns/userinfo?", params, new WeChatUserInfoCallback(listener));
	}

	/**
	 * Marks the app logged in with the stored user before the server answers, then posts that
	 * user's id. UserInfoCallback dismisses the dialog and saves the fresh profile. When no user
	 * is stored, no request is made.
	 */
	public static void flushUserInfo(Context context, boolean showDialog, LoginListener listener) {
		Constants.isWifiOnly = false;
		final ProgressDialog dialog = new ProgressDialog(context);
		if (showDialog) {
			if (context instanceof LoginActivity) {
				dialog.setMessage(AppApplication.getApp().getResources().getString(R.string.loginactivity_loginbegin));
			} else {
				dialog.setMessage(AppApplication.getApp().getResources().getString(R.string.mytaskactivity_flush));
			}
			dialog.show();
		}
		UserInfo userInfo = UserInfoStore.getUserInfo(UserInfoStore.getSharePf());
		if (userInfo != null) {
			AppApplication.getApp().setUserInfo(userInfo);
			AppApplication.getApp().setLogin(true);
			RequestParams params = new RequestParams();
			params.addBodyParameter("uid", userInfo.getId());

			ApiUrls.addPublicParams(params);
			HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, ApiUrls.weChatLoginUrl, params, new UserInfoCallback(context, showDialog, dialog, listener));
		}
	}

	public static void addLoginParams(RequestParams params, Context context, String type, String uid, String username, String image) {
		params.addBodyParameter("type", type);
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("username", username);
		params.addBodyParameter("image", image);
		addClientid(params, context);
	}

	/**
	 * The push client id is added only when a context is given and the id is non-empty.
	 */
	public static void addClientid(RequestParams params, Context context) {
		if (context != null) {
			String clientId = PushManager.getInstance().getClientid(context);
			if (clientId != null && !clientId.equals("")) {
				params.addBodyParameter("client_id", clientId);
			}
		}
	}
}
