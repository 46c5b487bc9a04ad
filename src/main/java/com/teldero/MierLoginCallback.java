/*
 * Receives the login reply for MierLoginActivity and writes the parsed UserInfo straight into the
 * activity's userInfo field, which the branches below then read. On error code "0" it marks the
 * info as flushed, stores false under "cancel_login", passes the info and the account given at
 * construction to onLoginSuccess, and calls onBackPressed twice. Otherwise it shows the server
 * message, or a generic failure text when there is none.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.UserInfo;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

/**
 * MierLoginActivity 登录请求回调
 */
class MierLoginCallback extends RequestCallBack<String> {
    final MierLoginActivity activity;
    final String account;
    MierLoginCallback(MierLoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onFailure(HttpException e, String arg1) {
        ToastUtils.showText(activity.getResources().getString(R.string.feedbackactivity_networkerror));
        try {
            activity.progressDialog.dismiss();
        } catch (Exception e1) {
            // If dismissing throws, the dialog reference is dropped, so later code sees null
            // instead of the dialog that failed.
            activity.progressDialog = null;
            e1.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        try {
            activity.userInfo = JSONObject.parseObject(arg0.result, UserInfo.class);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Once the activity is finishing nothing is done, not even dismissing the dialog.
        if (!activity.isFinishing()) {
            if (activity.userInfo != null && activity.userInfo.getError().equals("0")) {
                activity.userInfo.setFlush(true);
                UserInfoStore.saveSharePf("cancel_login", false);
                activity.onLoginSuccess(activity.userInfo, account);
                activity.onBackPressed();
                activity.onBackPressed();
            } else if (activity.userInfo != null && activity.userInfo.getMessage() != null) {
                ToastUtils.makeText(activity.userInfo.getMessage());
            } else {
                ToastUtils.showText(activity.getResources().getString(R.string.loginactivity_loginfail));
            }
            try {
                activity.progressDialog.dismiss();
            } catch (Exception e) {
                activity.progressDialog = null;
                e.printStackTrace();
            }
        }
    }
}
