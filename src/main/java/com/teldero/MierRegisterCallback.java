/*
 * Handles the register reply for MierRegisterActivity: the JSON body is parsed into a UserInfo
 * with fastjson, and error code "0" counts as success. On success the info is flagged as flushed,
 * "cancel_login" is stored as false, and onRegisterSuccess gets the info together with the
 * activity's password. Otherwise the server message or a fixed failure string is shown.
 */
package com.teldero;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppManager;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.UserInfo;
import com.teldero.config.Constants;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

/**
 * MierRegisterActivity 注册回调
 */
class MierRegisterCallback extends RequestCallBack<String> {
    final MierRegisterActivity activity;
    MierRegisterCallback(MierRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String arg1) {
        ToastUtils.showText(activity.getResources().getString(R.string.feedbackactivity_networkerror));
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        UserInfo info = null;
        try {
            info = JSONObject.parseObject(responseInfo.result, UserInfo.class);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (info != null && info.getError().equals("0")) {
            info.setFlush(true);
            UserInfoStore.saveSharePf("cancel_login", false);
            activity.onRegisterSuccess(info, activity.password);
            // When Constants.isPicUpdated is set, AppManager finishes its activities and
            // MainActivity is started. Otherwise isWifiOnly is cleared and onBackPressed runs
            // three times.
            if (Constants.isPicUpdated) {
                AppManager.getAppManager().finishAllActivity();
                activity.startActivity(new Intent(activity, MainActivity.class));
            } else {
                Constants.isWifiOnly = false;
                activity.onBackPressed();
                activity.onBackPressed();
                activity.onBackPressed();
            }
        } else if (info != null) {
            ToastUtils.makeText(info.getMessage());
        } else {
            ToastUtils.showText(activity.getResources().getString(R.string.mierregisteractivity_registerno));
        }
        // The dialog is dismissed on every outcome of a successful request, after any navigation
        // above.
        activity.progressDialog.dismiss();
    }
}
