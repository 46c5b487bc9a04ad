/*
 * Lists the user's exchange history page by page. loadData needs a logged-in user; without one it
 * shows page state 1 with a message and sends nothing.
 */
package com.teldero.activity.wallet;

import android.view.View;
import android.widget.AdapterView;

import com.app.micaihu.AppApplication;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.base.BaseListActivity;
import com.teldero.bean.UserInfo;
import com.teldero.bean.WalletExchangeItem;
import com.teldero.config.ApiUrls;

public class ConvertDetail extends BaseListActivity<WalletExchangeItem> {

	@Override
	protected void initTitle() {
		title = "兑换明细";
	}

	@Override
	protected void loadData(boolean isRefresh) {
		UserInfo userInfo = AppApplication.getApp().getUserInfo();
		if (userInfo == null) {
			showPageState(1, "没有拿到您的用户id,请重新登录");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userInfo.getId());
		params.addBodyParameter("page", "" + pageNo);
		// Posts userid and the base list's current pageNo. ConvertDetailRequest gets isRefresh so
		// it can tell a refresh from a next-page load.
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.exchangeDetailsUrl, params, new ConvertDetailRequest(this, isRefresh));
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
}
