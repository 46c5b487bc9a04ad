/*
 * HTTP request callback whose start, failure and success handlers all do nothing. A request sent
 * with it changes nothing in the UI, and its response body is discarded.
 */
package com.teldero;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 空回调
 *
 */
class EmptyFeedBackCallback extends RequestCallBack<String> {

    private final UFeedBackActivity activity;

    EmptyFeedBackCallback(UFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

    }
}
