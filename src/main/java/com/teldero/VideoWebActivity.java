/*
 * Plays a video page in a JavaScript-enabled WebView loaded from the "videoUrl" extra.
 * VideoWebHandler receives message 0 five seconds after creation, and message 1 from
 * VideoWebClient whenever a page finishes loading.
 */
package com.teldero;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.app.micaihu.R;
import com.teldero.base.BaseActivity;

/**
 * 网页视频播放页：视频文章（分类4）点击正文中的视频打开，extra "videoUrl"
 */
public class VideoWebActivity extends BaseActivity {
	View topBar;
	View bottomBar;
	View progressBar;
	Handler handler = new VideoWebHandler(this);
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_web);
		setNeedBackGesture(true);
		topBar = findViewById(R.id.video_web_top);
		bottomBar = findViewById(R.id.video_web_bottom);
		progressBar = findViewById(R.id.video_web_progress);
		webView = (WebView) findViewById(R.id.video_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new VideoWebClient(this));
		webView.loadUrl(getIntent().getStringExtra("videoUrl"));
		handler.sendEmptyMessageDelayed(0, 5000);
	}

	@Override
	protected void onDestroy() {
		// Destroys the WebView before the activity goes away, releasing what it holds.
		webView.destroy();
		super.onDestroy();
	}
}
