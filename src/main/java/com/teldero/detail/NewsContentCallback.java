/*
 * Drives the article request: onStart shows the loading page, and onFailure shows an error or
 * falls back to offline content. onSuccess parses NewsContent, fills the title, time, comment and
 * laud views, then loads the body into the WebView. The parsed object is stored in
 * fragment.newsContent, which the other handlers and callbacks read afterwards.
 */
package com.teldero.detail;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.NewsContent;
import com.teldero.config.TimeUtils;

class NewsContentCallback extends RequestCallBack<String> {

    final NewsDetailFragment fragment;

    NewsContentCallback(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.loadView.showLoadPage();
    }

    @Override
    public void onFailure(HttpException e, String arg1) {
        // Categories 1 and 2 get an error page with the detail_refresh text; others load the
        // offline copy, but only while the fragment is attached and not being removed.
        if (fragment.news.getNewsCategoryId() == 1 || fragment.news.getNewsCategoryId() == 2) {
            fragment.loadView.showErrorPage(
                    AppApplication.getApp().getString(R.string.detail_refresh));
        } else if (fragment.getActivity() != null && !fragment.isRemoving()) {
            fragment.loadOfflineDetail();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Called even when parsing below fails.
        fragment.queryLaudState();
        try {
            // A parse exception leaves newsContent at its prior value, which the check below then
            // inspects.
            fragment.newsContent = JSONObject.parseObject(responseInfo.result, NewsContent.class);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // An error code other than 0 or empty web content counts as failure; the server message is
        // shown, given the detail_refresh1 text, whenever an object exists.
        if (fragment.newsContent == null || fragment.newsContent.getError() != 0
                || TextUtils.isEmpty(fragment.newsContent.getWebContent())) {
            if (fragment.newsContent != null) {
                fragment.loadView.showErrorPage(
                        fragment.newsContent.getMsg(
                                AppApplication.getApp().getString(R.string.detail_refresh1)));
            } else {
                fragment.loadView.showErrorPage(
                        AppApplication.getApp().getString(R.string.detail_refresh1));
            }
            return;
        }

        fragment.resultListener.sendResult(fragment.newsContent);
        fragment.titleText.setText(fragment.newsContent.getTitle());
        fragment.timeText.setText(TimeUtils.getSection2(fragment.newsContent.getPublishTime()));
        fragment.commentSum = fragment.newsContent.getCommentSum();
        fragment.moreButton.setVisibility(View.VISIBLE);
        // Both "0" and an empty string hide the comment badge.
        if ("0".equals(fragment.commentSum) || "".equals(fragment.commentSum)) {
            fragment.commentSumText.setVisibility(View.GONE);
        } else {
            fragment.commentSumText.setText(fragment.commentSum);
            fragment.commentSumText.setVisibility(View.VISIBLE);
        }

        // State 0 shows the server laud count plus one, e.g. "7" as "8"; a non-numeric count is
        // shown unchanged.
        if (fragment.laudState == 0) {
            try {
                fragment.laudText.setText((Integer.parseInt(fragment.newsContent.getLaud()) + 1) + "");
            } catch (NumberFormatException e) {
                fragment.laudText.setText(fragment.newsContent.getLaud());
            }
        } else if (fragment.laudState == 1) {
            fragment.laudText.setText(fragment.newsContent.getLaud());
        } else {
            fragment.laudText.setText(fragment.newsContent.getLaud());
        }

        // Categories 0, 2, 3 and 4 carry HTML. replaceImg rewrites its image tags, and the
        // imagelistner JavaScript interface is registered before loading so the page can reach it.
        if (fragment.newsContent.getNewsCategoryId() == 0
                || fragment.newsContent.getNewsCategoryId() == 2
                || fragment.newsContent.getNewsCategoryId() == 3
                || fragment.newsContent.getNewsCategoryId() == 4) {
            fragment.webView.addJavascriptInterface(
                    fragment.new ImageJsInterface(fragment.activity), "imagelistner");
            String url = fragment.webView.replaceImg(fragment.newsContent.getWebContent());
            fragment.webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            if (fragment.newsContent.getNewsCategoryId() == 3) {
                fragment.resultListener.setUrl(fragment.newsContent.getCopyrightUrl());
            }
        } else if (fragment.newsContent.getNewsCategoryId() == 1) {
            fragment.webView.loadUrl(fragment.newsContent.getWebContent());
            fragment.resultListener.setUrl(fragment.newsContent.getWebContent());
        }

        fragment.fillNewsInfo(fragment.newsContent);
        fragment.showAuthorInfo();
    }
}
