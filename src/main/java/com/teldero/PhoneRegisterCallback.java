/*
 * Completes phone registration in PhoneResgiterCodeActivity. The JSON body is parsed into the
 * activity's userInfo field; an error code of "0" saves the login with the phone passed at
 * construction. Navigation then depends on Constants.isPicUpdated: either AppManager's
 * finishAllActivity runs and MainActivity is opened, or back handling runs twice. Other results
 * toast the server message or a fallback string, and the progress dialog is dismissed on every
 * path.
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

class PhoneRegisterCallback extends RequestCallBack<String> {
	final PhoneResgiterCodeActivity activity;
	final String phone;

	PhoneRegisterCallback(PhoneResgiterCodeActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		ToastUtils.showText(activity.getResources().getString(R.string.advertorialdetailsactivity_network));
		activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(ResponseInfo<String> rsp) {
		try {
			// If parsing throws, the assignment never happens, so userInfo keeps whatever value it
			// held before.
			activity.userInfo = JSONObject.parseObject(rsp.result, UserInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (activity.userInfo != null && activity.userInfo.getError().equals("0")) {

			activity.saveLoginInfo(activity.userInfo, phone);
			if (Constants.isPicUpdated) {
				AppManager.getAppManager().finishAllActivity();
				activity.startActivity(new Intent(activity, MainActivity.class));
			} else {
				activity.onBackPressed();
				activity.onBackPressed();
			}
		} else {
			if (activity.userInfo != null) {
				ToastUtils.makeText(activity.userInfo.getMessage());
			} else {
				ToastUtils.showText(activity.getResources().getString(R.string.mierregisteractivity_registerno));
			}
		}
		activity.progressDialog.dismiss();
	}
}
