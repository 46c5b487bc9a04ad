package com.teldero;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that listens for page finish events
 * and notifies the content handler.
 */
class MallDetailWebViewClient extends WebViewClient {

    private final MallDetailActivity activity;

    MallDetailWebViewClient(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Every finished page queues what 0 on contentHandler, which starts the pager sizing pass.
        super.onPageFinished(view, url);
        activity.contentHandler.sendEmptyMessage(0);
    }
}
