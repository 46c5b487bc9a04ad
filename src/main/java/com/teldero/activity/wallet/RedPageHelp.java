/*
 * Shows the help questions list. loadData posts to bonusHelpUrl without parameters, ignoring
 * isRefresh and paging, and hands the reply to RedPageHelpRequest.
 */
package com.teldero.activity.wallet;

import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.base.BaseListActivity;
import com.teldero.bean.HelpQuestion;
import com.teldero.config.ApiUrls;

public class RedPageHelp extends BaseListActivity<HelpQuestion> {

	@Override
	protected void initTitle() {
		title = "帮助";
	}

	@Override
	protected void loadData(boolean isRefresh) {
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.bonusHelpUrl, new RedPageHelpRequest(this));
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
}
