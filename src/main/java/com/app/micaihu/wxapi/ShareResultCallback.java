/*
 * Handles the server's reply to a share reward request sent for a logged-in user. A reply that
 * parses to a ShareResult with error "0" and a non-empty score updates the cached user's points,
 * gold, level, rank and daily values. It also bumps the share task count, shows an upgrade dialog
 * or a reward notice, and saves the user. A failure marks the share as unsuccessful in Constants.
 */
package com.app.micaihu.wxapi;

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
import com.teldero.config.Constants;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.ShareUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

final class ShareResultCallback extends RequestCallBack<String> {
	@Override
	public void onFailure(HttpException e, String arg1) {
		Constants.isShareSuccess = false;
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		// Nothing happens if no user is loaded or the body cannot be parsed, since result then
		// stays null.
		UserInfo user = AppApplication.getApp().getUserInfo();
		if(user!=null){
		ShareResult result = null;
		try {
			result = JSONObject.parseObject(arg0.result,
					ShareResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (result != null) {
			if (result.getError().equals("0")&&!TextUtils.isEmpty(result.getScore())) {
				user.setIntegral(result.getScore_count());
				user.setGold(result.getGold_count());
				user.setLevel(result.getLevel());
				user.setMilitaryRank(result.getMilitaryRank());
				user.getMyTask().setShare(user.getMyTask().getShare()+1);
				user.setDayCredit(result.getDayCredit());
				user.setDayPay(result.getDayPay());
				SharedPreferences sharePf = UserInfoStore.getSharePf();
				// A level-up shows the upgrade dialog instead of the reward notice and leaves
				// share_count unchanged; ShareUtils.currentContext is cast to Activity here.
				if (result.getIs_upgrade().equals("1")) {
					DialogUtils.showUpgrade((Activity) ShareUtils.currentContext,
							result.getLevel());
				} else {
					// share_count counts reward dialogs shown: stored values 0, 1 and 2 show the
					// dialog and become 1, 2 and 3; from 3 on, only a short toast appears.
					int share_count = sharePf.getInt("share_count", 0);
					if (share_count >= 3) {
						ToastUtils.makeText("分享完成,军功军饷已获得");
					} else {
						DialogUtils.showTaskDialog(
								ShareUtils.currentContext, result.getScore(),
								result.getGold(), AppApplication.getApp().getString(R.string.sign_share));
						share_count += 1;
						sharePf.edit().putInt("share_count", share_count)
								.commit();
					}
				}
					
				UserInfoStore.saveUserInfo(sharePf, user, null, false);
			}
		}
		} 
	}

}
