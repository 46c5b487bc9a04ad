/*
 * Handles the reply to the final phone-change submit on ChangePhoneFinishActivity, with a progress
 * dialog shown from start to reply. A reply without error toasts the server message, stores the
 * new number on the cached user info when one exists, and closes the screen with RESULT_OK. An
 * error reply only shows a toast.
 */
package com.teldero;

import android.app.Activity;

import com.app.micaihu.AppApplication;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.base.BaseResponse;
import com.teldero.utils.ProgressDialogHelper;
import com.teldero.utils.StringUtils;
import com.teldero.utils.ToastUtils;

class ChangePhoneSubmitCallback extends RequestCallBack<String> {

	final ChangePhoneFinishActivity activity;
	
	ChangePhoneSubmitCallback( ChangePhoneFinishActivity activity ) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		// Uses the screen's activity field, not the callback, as the dialog context.
		ProgressDialogHelper.getInstance().showProgressDialog(activity.activity, "正在提交");
	};
	
	@Override
	public void onFailure(HttpException exception, String msg) {
		ToastUtils.makeText("服务器连接失败,请稍后再试");
		ProgressDialogHelper.getInstance().dismissProgressDialog();
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ProgressDialogHelper.getInstance().dismissProgressDialog();
		BaseResponse base = BaseResponse.parseJsonObject(
				responseInfo.result);
		if (base.noError()) {
			ToastUtils.makeText(base.getMessage("更换成功"));
			if (AppApplication.getApp().getUserInfo() != null) {
				// Logs the new number under the dev tag before it is stored.
				StringUtils.log("dev", "电话号码=="+ activity.phone);
				AppApplication.getApp().getUserInfo().setPhone(
						activity.phone);
			}
			activity.setResult(Activity.RESULT_OK);
			activity.onBackPressed();
		} else {
			ToastUtils.makeText(base.getMessage("更换失败"));
		}
	}
	
}
