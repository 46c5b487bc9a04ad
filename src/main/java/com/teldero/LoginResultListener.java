/*
 * Applies a social-login result for LoginActivity. Completion marks the app as logged in, stores
 * the UserInfo passed in the bundle and navigates by activity.loginType. An error shows a network
 * toast and clears the login state, and cancelling does nothing.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.bean.UserInfo;
import com.teldero.utils.SocialLoginHelper;
import com.teldero.utils.ToastUtils;

/**
 * Receives login callbacks from SocialLoginHelper for LoginActivity.
 */
class LoginResultListener implements SocialLoginHelper.LoginListener {

    private final LoginActivity activity;

    LoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // no-op
    }

    @Override
    public void onComplete(Bundle bundle) {
        AppApplication.getApp().setLogin(true);
        // The profile is read from the "useInfo" key; a bundle without it stores null user info
        // while the app is still marked as logged in.
        AppApplication.getApp().setUserInfo((UserInfo) bundle.getSerializable("useInfo"));
        // Same routing as the login request: 0 opens MainActivity, 1 returns result code 2 and
        // goes back, and anything else just goes back.
        if (activity.loginType == 0) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        } else if (activity.loginType == 1) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.setResult(2, intent);
            activity.onBackPressed();
        } else {
            activity.onBackPressed();
        }
    }

    @Override
    public void onError() {
        ToastUtils.makeText(activity.getString(R.string.advertorialdetailsactivity_network));
        AppApplication.getApp().setLogin(false);
        AppApplication.getApp().setUserInfo(null);
    }
}
