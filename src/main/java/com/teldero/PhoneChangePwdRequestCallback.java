/*
 * Handles the request sent before PhoneChangePwdActivity moves on to UpdatePwdActivity. A shared
 * progress dialog from ProgressDialogHelper is shown on start and dismissed on either outcome. A
 * reply that BaseResponse reports as error-free opens UpdatePwdActivity with the phone number;
 * otherwise the server message or a default text is shown.
 */
package com.teldero;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.base.BaseResponse;
import com.teldero.utils.ProgressDialogHelper;
import com.teldero.utils.ToastUtils;

class PhoneChangePwdRequestCallback extends RequestCallBack<String> {
    final PhoneChangePwdActivity activity;
    final String phone;

    PhoneChangePwdRequestCallback(PhoneChangePwdActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onStart() {
        super.onStart();
        ProgressDialogHelper.getInstance().showProgressDialog(activity.activity, "正在跳转");
    }

    @Override
    public void onFailure(HttpException e, String error) {
        ToastUtils.makeText("服务器连接失败,请稍后再试");
        ProgressDialogHelper.getInstance().dismissProgressDialog();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        ProgressDialogHelper.getInstance().dismissProgressDialog();
        BaseResponse baseResponse = BaseResponse.parseJsonObject(response.result);
        if (baseResponse.noError()) {
            Intent intent = new Intent(activity, UpdatePwdActivity.class);
            intent.putExtra("phone", phone);
            // The result comes back to the activity under request code 1.
            activity.startActivityForResult(intent, 1);
        } else {
            ToastUtils.makeText(baseResponse.getMessage("修改失败,请稍候再试"));
        }
    }
}
