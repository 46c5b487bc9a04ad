/*
 * Handles the reply to verifying the current phone on ChangePhoneActivity, in the same way as
 * BindPhoneNumberCallback. A progress dialog covers the request. A reply without error opens
 * ChangePhoneFinishActivity for the phone passed in, started for a result with request code 1.
 */
package com.teldero;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.base.BaseResponse;
import com.teldero.utils.ProgressDialogHelper;
import com.teldero.utils.ToastUtils;

class ChangePhoneVerifyCallback extends RequestCallBack<String> {

	final ChangePhoneActivity activity;
	/**
	 * Forwarded as the phone extra to the finish screen.
	 */
	final String phone;
	
	ChangePhoneVerifyCallback(ChangePhoneActivity activity, String phone) {
		super();
		this.activity = activity;
		this.phone = phone;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		ProgressDialogHelper.getInstance().showProgressDialog(activity.activity, "正在跳转");
	}
	
	@Override
	public void onFailure(HttpException exception, String msg) {
		ToastUtils.makeText("服务器连接失败,请稍后再试");
		ProgressDialogHelper.getInstance().dismissProgressDialog();
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ProgressDialogHelper.getInstance().dismissProgressDialog();
		BaseResponse baseResp = BaseResponse
				.parseJsonObject(responseInfo.result);
		
			if (baseResp.noError()) {
				Intent i = new Intent(activity, ChangePhoneFinishActivity.class);
				i.putExtra("phone", phone);
				activity.startActivityForResult(i, 1);
			} else {
				ToastUtils.makeText( baseResp.getMessage("验证失败,请稍候再试") );
			}
	}
}
