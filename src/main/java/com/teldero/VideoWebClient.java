/*
 * Sends message 1 to the handler of VideoWebActivity each time a page finishes loading.
 */
package com.teldero;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 视频网页加载完成后隐藏进度条
 */
class VideoWebClient extends WebViewClient {
	private final VideoWebActivity activity;

	VideoWebClient(VideoWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.handler.sendEmptyMessage(1);
	}
}
