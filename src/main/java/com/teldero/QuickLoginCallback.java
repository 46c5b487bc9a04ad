/*
 * Completes a quick login for QuickLoginActivity, dismissing the shared progress dialog first on
 * both failure and success. A parsed UserInfo with error code "0" clears the cancel_login
 * preference, is marked for flushing and saved, and the screen is left through onBackPressed. Any
 * other result toasts the server message, the default login-failure text, or a resource string.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.UserInfo;
import com.teldero.utils.ProgressDialogHelper;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

class QuickLoginCallback extends RequestCallBack<String> {
	final QuickLoginActivity activity;

	QuickLoginCallback(QuickLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		ProgressDialogHelper.getInstance().dismissProgressDialog();
		ToastUtils.showText("服务器连接失败,请稍后再试");
	}

	@Override
	public void onSuccess(ResponseInfo<String> rsp) {

		ProgressDialogHelper.getInstance().dismissProgressDialog();

		UserInfo info = null;
		try {
			info = JSONObject.parseObject(rsp.result, UserInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (info != null && info.getError().equals("0")) {
			UserInfoStore.saveSharePf("cancel_login", false);
			info.setFlush(true);
			// No phone is passed here, unlike the registration callbacks.
			activity.saveLoginInfo(info, null);
			activity.onBackPressed();
		} else {
			if (info != null) {
				ToastUtils.makeText(info.getMessage("登录失败"));
			} else {
				ToastUtils.makeText(activity.getResources().getString(R.string.loginactivity_loginfail));
			}
		}
	}
}
