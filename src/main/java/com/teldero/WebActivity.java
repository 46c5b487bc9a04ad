/*
 * Shows a web page in a JavaScript-enabled WebView, using the title and url taken from the intent
 * extras.
 */
package com.teldero;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.base.BaseActivity;

/**
 * 网页 (用户协议、任务说明等), extras: title, url
 */
public class WebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		setNeedBackGesture(true);
		((TextView) findViewById(R.id.page_head_title)).setText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView rather than handing it
		// to an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
