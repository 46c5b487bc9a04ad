/*
 * Handles the task summary reply for SignInActivity1. A reply with error "0" is parsed by fastjson
 * into MyTask. A higher server level raises the stored level and rank and shows the upgrade
 * dialog. Score and gold are then copied to the user, gold is shown, and the user record is saved.
 * Failures, parse errors and non-zero errors change nothing.
 */
package com.teldero;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.app.micaihu.AppApplication;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.MyTask;
import com.teldero.bean.UserInfo;
import com.teldero.config.Constants;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.UserInfoStore;

class SignInActivity1TaskCallback extends RequestCallBack<String> {
	final SignInActivity1 signInActivity1;

	SignInActivity1TaskCallback(SignInActivity1 signInActivity1)
	{
		this.signInActivity1 = signInActivity1;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		MyTask bean = null;
		try {
			bean = JSON.parseObject(arg0.result, MyTask.class);
		} catch (JSONException e2) {

			e2.printStackTrace();
		}
		UserInfo userInfo = AppApplication.getApp().getUserInfo();
		if(userInfo==null||bean==null){
			return;
		}
		if("0".equals(bean.getError())){
			// Compared as integers: a stored "2" with a server level of 3 sets level "3" and
			// militaryRanks[3] and shows the dialog, while equal or lower levels are left as they
			// are.
			if(bean.getLevel()>Integer.valueOf(userInfo.getLevel())){
				userInfo.setLevel(String.valueOf(bean.getLevel()));
				userInfo.setMilitaryRank(Constants.militaryRanks[bean.getLevel()]);
				DialogUtils.showUpgrade(signInActivity1.activity, userInfo.getLevel());
			}
			userInfo.setIntegral(bean.getScore());
			// Errors in setting gold are caught, so the label and the save below still run.
			try {
				userInfo.setGold(String.valueOf(bean.getGold()));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Only gold is shown on this screen; the score is stored but not displayed here.
			signInActivity1.goldText.setText(""+bean.getGold());
			UserInfoStore.saveUserInfo(UserInfoStore.getSharePf(),AppApplication.getApp().getUserInfo(),null,false);
		}
	}
}
