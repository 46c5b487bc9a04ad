/*
 * Login screen offering WeChat, Weibo, QQ and the app's own account, plus registration. Each
 * third-party result arrives by its own path. WeChat leaves a code in Constants.cacheKey, which
 * onResume picks up. Weibo goes through the SSO handler, fed from onActivityResult, and QQ through
 * ShareSDK callbacks forwarded as messages to platformHandler. postLoginRequest sends the known
 * identity to the server, and onLoginSuccess stores the returned user.
 */
package com.teldero;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.SocialLoginHelper;
import com.teldero.utils.UserInfoStore;

import java.util.HashMap;

/**
 * 登录 (微信、微博、QQ、米彩账号)
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

	/** 登录成功后: 0 打开首页, 1 setResult(2), 其他 返回 */
	int loginType;
	ProgressDialog progressDialog;
	private LoginPlatformHandler platformHandler;
	private SsoHandler ssoHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		setContentView(R.layout.activity_login);
		setNeedBackGesture(true);
		// Defaults to 2 when no extra is given, which under the field's rule means going back
		// after login.
		loginType = getIntent().getIntExtra("loginType", 2);
		platformHandler = new LoginPlatformHandler(this);
		((TextView) findViewById(R.id.textView_apptitle)).setText(getString(R.string.loginactivity_logininfo));
		findViewById(R.id.login_weixin).setOnClickListener(this);
		findViewById(R.id.login_sina).setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_mier).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 微信授权后 WXEntryActivity 存下了 code
		if (!TextUtils.isEmpty(Constants.cacheKey)) {
			SocialLoginHelper.getAccessToken(new ThirdLoginListener(this));
			// Cleared right after the token request starts, so a later resume does not start it
			// again.
			Constants.cacheKey = "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_weixin:
			// Each tap builds a new dialog, and the field then refers only to the newest one.
			showProgressDialog();
			SocialLoginHelper.weChatLogin(this);
			break;
		case R.id.login_sina:
			showProgressDialog();
			ssoHandler = new SsoHandler(this, new AuthInfo(this, "YOUR_SINA_APP_KEY", "http://www.sharesdk.cn", "all"));
			SocialLoginHelper.sinaLogin(this, ssoHandler, new LoginWeiboAuthListener(this));
			break;
		case R.id.login_qq:
			showProgressDialog();
			Platform platform = ShareSDK.getPlatform(QQ.NAME);
			// Removing the stored account first makes QQ authorize afresh instead of reusing an
			// earlier login.
			platform.removeAccount();
			platform.setPlatformActionListener(this);
			platform.SSOSetting(false);
			// Asks ShareSDK for the user's profile; the outcome comes back through onComplete,
			// onError or onCancel below.
			platform.showUser(null);
			break;
		case R.id.login_mier:
			startActivity(new Intent(this, MierLoginActivity.class));
			break;
		case R.id.login_register:
			startActivity(new Intent(this, MierRegisterActivity.class));
			break;
		}
	}

	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loginactivity_loginbegin));
		progressDialog.show();
	}

	final void dismissProgressDialog() {
		// Skipped while the activity is finishing, and when no dialog was ever shown.
		if (progressDialog != null && !isFinishing()) {
			progressDialog.dismiss();
		}
	}

	public final void hintDialog() {
		dismissProgressDialog();
	}

	/** 第三方授权后向服务器登录 type: 1 QQ, 2 微博, 4 微信 */
	final void postLoginRequest(String type, String uid, String icon, String name) {
		RequestParams params = new RequestParams();
		SocialLoginHelper.addLoginParams(params, this, type, uid, name, icon);
		ApiUrls.addPublicParams(params);
		// All three platforms post to the same login address; only the type and user fields
		// differ.
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, ApiUrls.weChatLoginUrl, params,
				new LoginRequestCallback(this));
	}

	final void onLoginSuccess(UserInfo userInfo, String password) {
		// Read mode follows whether the login score is non-zero, and Wi-Fi-only is turned off on
		// every login.
		Constants.isReadMode = userInfo.getMyTask().getLogin_score() != 0;
		Constants.isWifiOnly = false;
		UserInfoStore.saveUserInfo(UserInfoStore.getSharePf(), userInfo, password, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only set after a Weibo tap, so other results are not forwarded.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Messages use what 0 for complete, 1 for error and 2 for cancel, with the platform as
		// obj; complete also puts the action in arg1. Sending them moves handling onto
		// platformHandler's looper.
		platformHandler.sendMessage(Message.obtain(platformHandler, 0, action, 0, platform));
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		platformHandler.sendMessage(Message.obtain(platformHandler, 1, platform));
	}

	@Override
	public void onCancel(Platform platform, int action) {
		platformHandler.sendMessage(Message.obtain(platformHandler, 2, platform));
	}
}
