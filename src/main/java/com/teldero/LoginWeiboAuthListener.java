/*
 * Handles the outcome of the social login flow. A valid access token parsed from the returned
 * bundle leads to postLoginRequest with source "2" and the uid, icon and nickname extras. An
 * invalid token or an error dismisses the progress dialog and shows a failure toast, and a cancel
 * only dismisses the dialog.
 */
package com.teldero;

import android.os.Bundle;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.utils.SocialLoginHelper;
import com.teldero.utils.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

class LoginWeiboAuthListener implements SocialLoginHelper.LoginListener {
    final LoginActivity activity;

    LoginWeiboAuthListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onError() {
        activity.dismissProgressDialog();
        ToastUtils.showText("登录失败");
    }

    @Override
    public void onComplete(Bundle bundle) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        // On the valid path the progress dialog is not dismissed here.
        if (accessToken.isSessionValid()) {
            activity.postLoginRequest("2", bundle.getString("uid"), bundle.getString("com.sina.weibo.intent.extra.USER_ICON"), bundle.getString("com.sina.weibo.intent.extra.NICK_NAME"));
            return;
        }
        activity.dismissProgressDialog();
        ToastUtils
                .showText(AppApplication.getApp().getString(
                        R.string.loginactivity_loginfail));
    }

    @Override
    public void onCancel() {
        activity.dismissProgressDialog();
    }
}
