/*
 * Loads fragment.newsContent's HTML into the WebView for any message, ignoring its contents;
 * newsContent must be set before a message is posted.
 */
package com.teldero.detail;

import android.os.Handler;
import android.os.Message;

/**
 * Loads the web content into the WebView.
 */
class WebContentHandler extends Handler {

    final NewsDetailFragment fragment;

    WebContentHandler(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.webView.loadDataWithBaseURL(null, fragment.newsContent.getWebContent(),
                "text/html", "utf-8", null);
    }
}
