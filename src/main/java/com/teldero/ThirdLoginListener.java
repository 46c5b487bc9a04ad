/*
 * Bridges a social login to LoginActivity. On completion it passes the bundle's openid, headimgurl
 * and nickname to postLoginRequest with type "4", while cancel and error both close the progress
 * dialog and show a login-failed toast.
 */
package com.teldero;

import android.os.Bundle;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.utils.SocialLoginHelper;
import com.teldero.utils.ToastUtils;

/**
 * Receives SocialLoginHelper callbacks and forwards the returned profile
 * to the login request of LoginActivity.
 */
class ThirdLoginListener implements SocialLoginHelper.LoginListener {

    private final LoginActivity activity;

    ThirdLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.dismissProgressDialog();
        ToastUtils.showText(AppApplication.getApp().getString(R.string.loginactivity_loginfail));
    }

    @Override
    public void onComplete(Bundle bundle) {
        // Bundle.getString returns null for a missing key, so absent profile fields reach
        // postLoginRequest as null.
        activity.postLoginRequest("4", bundle.getString("openid"), bundle.getString("headimgurl"),
                bundle.getString("nickname"));
    }

    @Override
    public void onError() {
        activity.dismissProgressDialog();
        ToastUtils.showText(AppApplication.getApp().getString(R.string.loginactivity_loginfail));
    }
}
