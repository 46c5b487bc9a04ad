/*
 * HTTP request callback for WebToDetailsActivity whose failure and success handlers do nothing.
 * The response is dropped, and onStart keeps the base class behaviour because it is not
 * overridden.
 */
package com.teldero;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 空回调
 *
 */
class EmptyWebCallback extends RequestCallBack<String> {

    private final WebToDetailsActivity activity;

    EmptyWebCallback(WebToDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }

    @Override // 请求成功
    public void onSuccess(ResponseInfo<String> responseInfo) {

    }
}
