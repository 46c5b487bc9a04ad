/*
 * Refreshes the cached user's level, score and gold from a task-status reply on
 * WeixinFocusOnActivity and saves them to preferences. The activity is told the tasks have loaded
 * before parsing starts, so it is notified even when the body cannot be read. Failures are
 * ignored.
 */
package com.teldero;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.app.micaihu.AppApplication;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.MyTask;
import com.teldero.bean.UserInfo;
import com.teldero.config.Constants;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.UserInfoStore;

class MyTaskCallback extends RequestCallBack<String> {

	final WeixinFocusOnActivity activity;
	
	MyTaskCallback( WeixinFocusOnActivity activity ) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException exception, String msg) {
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.onTaskLoaded();
		MyTask mytask = null;
		try {
			mytask = JSON.parseObject(responseInfo.result,MyTask.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		UserInfo     	info =AppApplication.getApp().getUserInfo();
		if (mytask != null && "0".equals(mytask.getError())) {
			int level = mytask.getLevel();
			// Only a level above the cached one, which is stored as a string, updates level and
			// rank and shows the upgrade dialog. For example, a cached "2" with a reply of 3
			// triggers it, and a reply of 2 does not.
			if (level > Integer.valueOf(info.getLevel())) {
				info.setLevel(String.valueOf(mytask.getLevel()));
				info.setMilitaryRank(Constants.militaryRanks[mytask.getLevel()]);
				DialogUtils.showUpgrade( activity.context, info.getLevel() );
			}
			info.setIntegral(mytask.getScore());
			info.setGold(String.valueOf(mytask.getGold()));
			SharedPreferences pre = UserInfoStore.getSharePf();
			UserInfoStore.saveUserInfo(pre, info, null, false);
		}
	};
}
