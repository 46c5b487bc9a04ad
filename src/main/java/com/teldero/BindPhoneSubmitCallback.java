/*
 * Handles the server reply to a phone-binding submission. It shows a progress dialog while the
 * request runs and reports connection failures. On success it parses the body into a ShareResult,
 * copies the returned phone state, score, gold, level and rank into the app's user info, saves it
 * and closes the activity with RESULT_OK.
 */
package com.teldero;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.ShareResult;
import com.teldero.bean.UserInfo;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.ProgressDialogHelper;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

class BindPhoneSubmitCallback extends RequestCallBack<String> {

	/**
	 * Supplies the dialog context and the phone number that was submitted, and is closed once
	 * binding succeeds.
	 */
	final BindPhoneCodeActivity activity;
	
	BindPhoneSubmitCallback( BindPhoneCodeActivity activity ) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		ProgressDialogHelper.getInstance().showProgressDialog(activity.context, "正在提交");
	};
	
	@Override
	public void onFailure(HttpException exception, String msg) {
		ToastUtils.makeText("服务器连接失败,请稍后再试");
		ProgressDialogHelper.getInstance().dismissProgressDialog();
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ProgressDialogHelper.getInstance().dismissProgressDialog();
		UserInfo info = AppApplication.getApp().getUserInfo();
		// With no user info the reply is ignored, though the progress dialog has already been
		// dismissed.
		if (info != null) {
			ShareResult result = null;
			// A body that fails to parse leaves result null, which leads to the generic failure
			// toast below.
			try {
				result = JSONObject.parseObject(responseInfo.result, ShareResult.class);
			} catch (Exception e){
				e.printStackTrace();
			}
			// Binding only counts as done when error is "0" and a score is present.
			if (result != null && result.getError().equals("0") && !TextUtils.isEmpty(result.getScore())) {
				ToastUtils.makeText(R.drawable.handle_success, "绑定手机成功");
				info.setPhone(activity.phone);
				info.getMyTask().setMobile_stat(1);
				info.setIntegral(result.getScore_count());
				info.setGold(result.getGold_count());
				info.setLevel(result.getLevel());
				info.setMilitaryRank(result.getMilitaryRank());
				info.setDayCredit(result.getDayCredit());
				info.setDayPay(result.getDayPay());
				SharedPreferences pre = UserInfoStore.getSharePf();
				if (result.getIs_upgrade().equals("1")) {
					DialogUtils.showUpgrade(activity, result.getLevel());
				}
				// Persists after every field is updated, so the stored copy matches memory.
				UserInfoStore.saveUserInfo(pre, info, null, false);
				activity.setResult(Activity.RESULT_OK);
				activity.onBackPressed();
			} else if (result != null) {
				// A parsed but rejected reply passes the default failure text to getData for the
				// toast.
				ToastUtils.makeText(result.getData("绑定手机失败"));
			} else {
				ToastUtils.makeText("绑定手机失败");
			}

		}
		
	}
}
