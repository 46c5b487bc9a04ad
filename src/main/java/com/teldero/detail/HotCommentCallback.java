/*
 * Handles the hot comment request: it shows a loading state at start and falls back to the related
 * list on failure. On success it stores the parsed ShareGridBean and posts message 2 to
 * fragment.scrollHandler.
 */
package com.teldero.detail;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.ShareGridBean;

class HotCommentCallback extends RequestCallBack<String> {

    final NewsDetailFragment fragment;

    HotCommentCallback(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.showRelatedList();
    }

    @Override
    public void onStart() {
        fragment.showHotLoading();
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            fragment.shareGridBean = JSONObject.parseObject(responseInfo.result, ShareGridBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing threw, shareGridBean keeps whatever value it held before; only an error field
        // equal to "0" lets the message go out.
        if (fragment.shareGridBean == null || !fragment.shareGridBean.getError().equals("0")) {
            return;
        }
        fragment.scrollHandler.sendEmptyMessage(2);
    }
}
