/*
 * Handles the server reply to a share-reward request. It parses the JSON into a ShareResult,
 * copies the new score, gold, level and rank into the in-memory user, and counts one more share
 * task. It then shows either an upgrade dialog or a reward notice, and writes the user back to
 * preferences.
 */
package com.teldero.utils;

import android.app.Activity;
import android.content.Context;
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
import com.teldero.config.Constants;

final class ShareResultCallback extends RequestCallBack<String> {

	final Context context;

	ShareResultCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		// A failed request only clears Constants.isCacheEnabled and leaves the user unchanged.
		Constants.isCacheEnabled = false;
	}

	@Override
	public void onSuccess(ResponseInfo<String> res) {
		UserInfo userInfoApp = AppApplication.getApp().getUserInfo();
		// With no user held by the application there is nothing to update, so the reply is
		// ignored.
		if (userInfoApp == null) {
			return;
		}
		ShareResult result = null;
		try {
			result = JSONObject.parseObject(res.result, ShareResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result != null) {
			// Updates happen only when error is "0" and a score is present; any other reply, or
			// JSON that fails to parse, leaves state unchanged.
			if (result.getError().equals("0")) {
				if (!TextUtils.isEmpty(result.getScore())) {
					userInfoApp.setIntegral(result.getScore_count());
					userInfoApp.setGold(result.getGold_count());
					userInfoApp.setLevel(result.getLevel());
					userInfoApp.setMilitaryRank(result.getMilitaryRank());
					userInfoApp.getMyTask().setShare(userInfoApp.getMyTask().getShare() + 1);
					userInfoApp.setDayCredit(result.getDayCredit());
					userInfoApp.setDayPay(result.getDayPay());
					SharedPreferences sharedPreferences = UserInfoStore.getSharePf();
					if (result.getIs_upgrade().equals("1")) {
						DialogUtils.showUpgrade((Activity) context, result.getLevel());
					} else {
						// share_count starts at 0, so the reward dialog appears for the first
						// three non-upgrade shares (counts 0, 1, 2). At 3 and above, only a toast
						// is shown and the counter stops growing.
						int shareCount = sharedPreferences.getInt("share_count", 0);
						if (shareCount >= 3) {
							ToastUtils.makeText("分享完成,军功军饷已获得");
						} else {
							DialogUtils.showTaskDialog(context, result.getScore(), result.getGold(), AppApplication.getApp().getString(R.string.sign_share));
							shareCount++;
							sharedPreferences.edit().putInt("share_count", shareCount).commit();
						}
					}
					// A null password keeps the stored encrypted one, and false leaves the stored
					// type untouched.
					UserInfoStore.saveUserInfo(sharedPreferences, userInfoApp, null, false);
				}
			}
		}
	}
}
