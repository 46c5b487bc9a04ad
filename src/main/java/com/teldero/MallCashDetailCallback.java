/*
 * Loads the cash mall goods detail for MallCashDetailActivity. A loading state shows when the
 * request starts, and a failure clears it and shows a network toast. A success parses the response
 * into activity.detail and shows its first goods item, while a response that fails to parse or has
 * a non-"0" error code shows a data-error toast.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.MallDetail;
import com.teldero.utils.ToastUtils;

/**
 * Handles the server response for the cash mall detail request.
 */
class MallCashDetailCallback extends RequestCallBack<String> {

    private final MallCashDetailActivity activity;

    MallCashDetailCallback(MallCashDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading(true);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.showLoading(false);
        ToastUtils.showText(activity.getResources().getString(
                R.string.advertorialdetailsactivity_network));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.hideNoData();
        try {
            // If parsing throws, activity.detail is not assigned and keeps whatever value it had
            // before this response.
            activity.detail = JSONObject.parseObject(
                    responseInfo.result, MallDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity.detail != null && activity.detail.getError().equals("0")) {
            // Only the first entry of getGoodsShow is displayed.
            activity.showDetail(activity.detail
                    .getGoodsShow().get(0));
        } else {
            ToastUtils.showText(activity.getResources().getString(
                    R.string.mallcashdetailactivity_dataerror));
        }
    }
}
