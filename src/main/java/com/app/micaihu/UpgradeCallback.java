/*
 * Response handler for the launch-time version report sent by AppApplication.checkUpgrade. A
 * success writes versionStatistics as false with a synchronous commit, so later launches skip the
 * request. A failure changes nothing, so the report is retried on the next launch.
 */
package com.app.micaihu;

import android.content.SharedPreferences;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UpgradeCallback extends RequestCallBack<String> {
	final AppApplication app;
	UpgradeCallback(AppApplication app) {
		this.app = app;
	}
	@Override
	public void onFailure(HttpException e, String arg1) {
	}
	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		SharedPreferences shared = app.getAppConfigFile();
		SharedPreferences.Editor editor = shared.edit();// 获取编辑器
		editor.putBoolean("versionStatistics", false);
		editor.commit();
	}

}
