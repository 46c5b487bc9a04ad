/*
 * Submits the password reset for ResetPwdActivity while the shared ProgressDialogHelper dialog is
 * shown; the dialog is dismissed on both outcomes. On a response without error it toasts the
 * server message or a default success text, saves the user info for the phone given at
 * construction, sets RESULT_OK so the caller sees success, and backs out. Otherwise it toasts the
 * message or a failure default.
 */
package com.teldero;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.base.BaseResponse;
import com.teldero.utils.ProgressDialogHelper;
import com.teldero.utils.ToastUtils;

class ResetPwdSubmitCallback extends RequestCallBack<String> {
	final ResetPwdActivity activity;
	final String phone;

	ResetPwdSubmitCallback(ResetPwdActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onStart() {
		ProgressDialogHelper.getInstance().showProgressDialog(activity.context, "正在提交");
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		ToastUtils.makeText("服务器连接失败,请稍后再试");
		ProgressDialogHelper.getInstance().dismissProgressDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> rsp) {

		ProgressDialogHelper.getInstance().dismissProgressDialog();

		BaseResponse resp = BaseResponse.parseJsonObject(rsp.result);
		if (resp.noError()) {
			ToastUtils.makeText(resp.getMessage("重置密码成功"));
			activity.saveUseInfo(phone);
			activity.setResult(Activity.RESULT_OK);
			activity.onBackPressed();

		} else {
			ToastUtils.makeText(resp.getMessage("重置密码失败"));
		}
	}
}
