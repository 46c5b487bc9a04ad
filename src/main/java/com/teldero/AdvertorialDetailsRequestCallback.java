/*
 * Drives the advertorial page through one HTTP request. The loading state is shown on start, and a
 * failed request or an unreadable body turns it off. A parsed NewsContent is rendered as HTML in
 * the activity's WebView.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.NewsContent;
import com.teldero.utils.ToastUtils;

class AdvertorialDetailsRequestCallback extends RequestCallBack<String> {
	final AdvertorialDetailsActivity activity;

	AdvertorialDetailsRequestCallback(AdvertorialDetailsActivity advertorialDetailsActivity) {
		this.activity = advertorialDetailsActivity;
	}

	@Override
	public void onStart() {
		activity.showLoadState(true);
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		activity.showLoadState(false);
		ToastUtils.showText(activity.getResources().getString(R.string.advertorialdetailsactivity_network));
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		// The no-data layout is hidden as soon as any response arrives, before the body is
		// checked.
		activity.hideNoDataLayout();
		try {
			activity.newsContent = JSONObject.parseObject(result.result, NewsContent.class);
		} catch (Exception e) {
			e.printStackTrace();
			activity.showLoadState(false);
			return;
		}
		if (activity.newsContent == null) {
			activity.showLoadState(false);
			return;
		}
		// A null base URL leaves relative links in the HTML with nothing to resolve against.
		activity.webView.loadDataWithBaseURL(null, activity.newsContent.getWebContent(),
				"text/html", "utf-8", null);
	}
}
