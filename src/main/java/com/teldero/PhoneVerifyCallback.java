/*
 * Verifies the entered phone code for PhoneResgiterCodeActivity while the shared
 * ProgressDialogHelper dialog is shown; the dialog is dismissed on both failure and success. A
 * response without error opens PhoneRegisterOptionActivity carrying the phone number, using
 * request code 1 so its result returns to this activity's onActivityResult. Any other response
 * toasts the server message or a fallback text.
 */
package com.teldero;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.base.BaseResponse;
import com.teldero.utils.ProgressDialogHelper;
import com.teldero.utils.ToastUtils;

class PhoneVerifyCallback extends RequestCallBack<String> {
	final PhoneResgiterCodeActivity activity;
	final String phone;

	PhoneVerifyCallback(PhoneResgiterCodeActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onStart() {
		ProgressDialogHelper.getInstance().showProgressDialog(activity.context, "正在提交");
	}

	@Override
	public void onFailure(HttpException exception, String arg1) {
		ToastUtils.makeText("服务器连接失败,请稍后再试");
		ProgressDialogHelper.getInstance().dismissProgressDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> rsp) {

		ProgressDialogHelper.getInstance().dismissProgressDialog();

		BaseResponse resp = BaseResponse.parseJsonObject(rsp.result);
		if (resp.noError()) {
			Intent intent = new Intent(activity, PhoneRegisterOptionActivity.class);
			intent.putExtra("phone", phone);
			activity.startActivityForResult(intent, 1);
		} else {
			ToastUtils.makeText(resp.getMessage("验证失败,请稍候再试"));
		}
	}
}
