/*
 * Handles the reply to an exchange request from CashExGoodsActivity, with the activity's progress
 * indicator shown while it runs. A reply with error "0" and at least one exchange entry shows the
 * tip dialog. It also copies the first entry's gold count into the cached user info and saves that
 * to preferences.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.FormBean;
import com.teldero.bean.UserInfo;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

class CashExGoodsCallback extends RequestCallBack<String> {

	final CashExGoodsActivity activity;
	
	CashExGoodsCallback( CashExGoodsActivity activity ) {
		super();
		this.activity = activity;
	}
	@Override
	public void onStart() {
		activity.showProgress();
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		activity.hideProgress();
		ToastUtils.showText(activity.getResources().getString(R.string.advertorialdetailsactivity_network));

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Progress, keyboard and any open dialog are cleared before parsing, so they go away
		// whatever the reply holds.
		activity.hideProgress();
		activity.hideKeyboard();
		DialogUtils.dismissDialog();
		FormBean add = null;
		try {
			add = JSONObject.parseObject(responseInfo.result, FormBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any other parsed reply toasts its own message, while an unparseable body leaves add null
		// and shows nothing.
		if (add != null && add.getError().equals("0") && add.getExchange() != null && add.getExchange().size() != 0) {
			activity.showTipDialog();
			// 更新点击兑换后的金币
			UserInfo info =AppApplication.getApp().getUserInfo();
			String gold=add.getExchange().get(0).getGold_count();
			info.setGold(gold);
			UserInfoStore.saveUserInfo(UserInfoStore.getSharePf(), info, null, false);
		} else if (add != null) {
			ToastUtils.makeText(add.getMsg());
		}

	}
}
