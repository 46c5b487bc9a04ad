/*
 * Opens the prize-draw page in a WebView with JavaScript on, putting the user id in the address
 * and leaving page events to LockDrawWebViewClient.
 */
package com.teldero;

import android.os.Bundle;
import android.webkit.WebView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.view.LoadView;

/**
 * 抽奖页面
 */
public class LockDrawActivity extends BaseActivity {
	@ViewInject(R.id.lock_draw_webview)
	WebView webView;
	@ViewInject(R.id.lock_draw_load)
	LoadView loadView;
	boolean pageError;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_draw);
		ViewUtils.inject(this);
		// Settings and client are set before loadUrl, so the first load already uses them.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new LockDrawWebViewClient(this));
		UserInfo userInfo = AppApplication.getApp().getUserInfo();
		// With no user logged in, an empty string fills the id slot.
		webView.loadUrl(String.format(ApiUrls.drawIndexFormat, userInfo == null ? "" : userInfo.getId()));
	}
}
