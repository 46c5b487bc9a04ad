/*
 * Finishes the account login request for LoginActivity. It closes the progress dialog, parses the
 * response as UserInfo and, on error code "0", stores the user through activity.onLoginSuccess and
 * leaves the screen according to activity.loginType. Any other response, including one that fails
 * to parse, shows a login-failed toast, and a network failure shows a no-network toast instead.
 */
package com.teldero;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.UserInfo;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

/**
 * Handles the server response for the login request.
 */
class LoginRequestCallback extends RequestCallBack<String> {

    private final LoginActivity activity;

    LoginRequestCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        try {
            // Dismissing can throw; the exception is printed so that the result is still handled.
            activity.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.showText(activity.getResources().getString(R.string.imagesdetail_h5_open_nonetwork));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            activity.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserInfo user = null;
        try {
            user = JSONObject.parseObject(responseInfo.result, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (user != null && user.getError().equals("0")) {
            // Saves cancel_login as false in the user preferences before the user is handed to the
            // activity.
            UserInfoStore.saveSharePf("cancel_login", false);
            user.setFlush(true);
            activity.onLoginSuccess(user, null);
            // loginType 0 opens MainActivity; 1 returns result code 2 with a MainActivity intent
            // to the caller and goes back; any other value just goes back.
            if (activity.loginType == 0) {
                activity.startActivity(new Intent(activity, MainActivity.class));
            } else if (activity.loginType == 1) {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.setResult(2, intent);
                activity.onBackPressed();
            } else {
                activity.onBackPressed();
            }
        } else {
            ToastUtils.makeText(activity.getResources().getString(R.string.loginactivity_loginfail));
        }
    }
}
