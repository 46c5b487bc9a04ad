/*
 * Handles the reply to the refresh started by SocialLoginHelper.flushUserInfo. It dismisses the
 * progress dialog, parses a UserInfo, stores it and reports to the listener. The dismissal and the
 * listener calls are skipped when the calling Activity is finishing.
 */
package com.teldero.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.UserInfo;
import com.teldero.config.Constants;

final class UserInfoCallback extends RequestCallBack<String> {
	final Context context;
	final boolean showDialog;
	final ProgressDialog dialog;
	final SocialLoginHelper.LoginListener listener;

	UserInfoCallback(Context context, boolean showDialog, ProgressDialog dialog, SocialLoginHelper.LoginListener listener) {
		this.context = context;
		this.showDialog = showDialog;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		// context must be an Activity, since it is cast to ask whether the screen is finishing.
		boolean isFinishing = ((Activity) context).isFinishing();
		if (showDialog && !isFinishing) {
			dialog.dismiss();
		}
		if (listener != null && !isFinishing) {
			listener.onError();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> json) {
		boolean isFinishing = ((Activity) context).isFinishing();
		if (showDialog && !isFinishing) {
			dialog.dismiss();
		}

		UserInfo userinfoFlush = null;
		try {
			userinfoFlush = JSONObject.parseObject(json.result, UserInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null parse result or any error other than "0" reports onError and saves nothing.
		if (userinfoFlush == null || !userinfoFlush.getError().equals("0")) {
			if (listener != null && !isFinishing) {
				listener.onError();
			}
		} else {
			// A login_score of 0 turns read mode off and any other number turns it on; a
			// non-numeric value throws NumberFormatException here.
			if (Integer.valueOf(userinfoFlush.getMyTask().getLogin_score()) == 0) {
				Constants.isReadMode = false;
			} else {
				Constants.isReadMode = true;
			}
			UserInfoStore.saveUserInfo(UserInfoStore.getSharePf(), userinfoFlush, null, false);
			UserInfoStore.saveSharePf("cancel_login", false);
			// saveUserInfo above has already called setLogin(true); this replaces the
			// application's user with the same object, flagged as flushed.
			if (AppApplication.getApp().isLogin()) {
				userinfoFlush.setFlush(true);
				AppApplication.getApp().setUserInfo(userinfoFlush);
			}
			if (listener != null && !isFinishing) {
				 Bundle bundle = new Bundle();
				 // Listeners read the profile back under the key useInfo.
				 bundle.putSerializable("useInfo", userinfoFlush);
				 listener.onComplete(bundle);
			}
		}
	}

}
