/*
 * Submits the final registration step of PhoneRegisterOptionActivity and treats the reply as a
 * login. A fastjson-parsed UserInfo with error code "0" is flagged as flushed, "cancel_login" is
 * stored as false, and saveLoginInfo keeps it with the account. A shared progress dialog covers
 * the request and is closed on both outcomes.
 */
package com.teldero;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.UserInfo;
import com.teldero.utils.ProgressDialogHelper;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

/**
 * PhoneRegisterOptionRequestCallback 提交注册的回调
 */
class PhoneRegisterOptionRequestCallback extends RequestCallBack<String> {
    final PhoneRegisterOptionActivity activity;
    /**
     * The account handed to saveLoginInfo alongside the returned info.
     */
    final String account;

    PhoneRegisterOptionRequestCallback(PhoneRegisterOptionActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onStart() {
        super.onStart();
        ProgressDialogHelper.getInstance().showProgressDialog(activity.activity, "正在提交");
    }

    @Override
    public void onFailure(HttpException e, String error) {
        ToastUtils.makeText("服务器连接失败,请稍后再试");
        ProgressDialogHelper.getInstance().dismissProgressDialog();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        ProgressDialogHelper.getInstance().dismissProgressDialog();
        UserInfo userInfo = null;
        try {
            userInfo = JSONObject.parseObject(response.result, UserInfo.class);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A body that fails to parse leaves userInfo null and shows the fixed failure text. A
        // server error shows its own message, with that text as the fallback given to getMessage.
        if (userInfo != null) {
            if ("0".equals(userInfo.getError())) {
                userInfo.setFlush(true);
                UserInfoStore.saveSharePf("cancel_login", false);
                activity.saveLoginInfo(userInfo, account);
                ToastUtils.makeText("注册成功");
                // RESULT_OK tells the screen that started this one that registration succeeded.
                activity.setResult(Activity.RESULT_OK);
                activity.onBackPressed();
            } else {
                ToastUtils.makeText(userInfo.getMessage("注册失败,请稍候再试"));
            }
        } else {
            ToastUtils.makeText("注册失败,请稍候再试");
        }
    }
}
