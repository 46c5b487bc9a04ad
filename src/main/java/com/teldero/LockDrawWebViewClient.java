/*
 * Maps WebView page events to the activity's load view. Each page start shows the loading page,
 * and a received error sets the shared pageError flag. The finish event then shows either the
 * error page or the content.
 */
package com.teldero;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LockDrawWebViewClient extends WebViewClient {
    final LockDrawActivity activity;

    LockDrawWebViewClient(LockDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadView.showLoadPage();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // This class sets pageError to true but never clears it.
        if (activity.pageError) {
            activity.loadView.showErrorPage();
        } else {
            activity.loadView.showSuccess();
            // The WebView is made visible only on a finish without a recorded error.
            activity.webView.setVisibility(View.VISIBLE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        activity.pageError = true;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
