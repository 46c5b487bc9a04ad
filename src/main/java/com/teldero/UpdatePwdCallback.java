/*
 * Handles the change-password request for UpdatePwdActivity. A progress dialog covers the request.
 * A failure or an error response toasts a message. Success toasts a message, sets RESULT_OK and
 * leaves the screen through onBackPressed.
 */
package com.teldero;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.base.BaseResponse;
import com.teldero.utils.ProgressDialogHelper;
import com.teldero.utils.ToastUtils;

/**
 * 修改密码回调
 */
class UpdatePwdCallback extends RequestCallBack<String> {

    private final UpdatePwdActivity activity;

    UpdatePwdCallback(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ProgressDialogHelper.getInstance().showProgressDialog(activity.activity, "正在提交");
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // Network failures always show this fixed text, and the dialog is dismissed afterwards.
        ToastUtils.makeText("服务器连接失败,请稍后再试");
        ProgressDialogHelper.getInstance().dismissProgressDialog();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // The dialog is dismissed before parsing, so it closes on error responses as well.
        ProgressDialogHelper.getInstance().dismissProgressDialog();
        BaseResponse resp = BaseResponse.parseJsonObject(response.result);
        if (resp.noError()) {
            ToastUtils.makeText(resp.getMessage("修改密码成功"));
            // The result is set before going back, so the calling screen receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.onBackPressed();
        } else {
            ToastUtils.makeText(resp.getMessage("修改密码失败"));
        }

    }
}
