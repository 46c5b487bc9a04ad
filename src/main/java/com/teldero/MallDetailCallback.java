/*
 * Loads the goods detail for MallDetailActivity. onStart shows the loading state, and onFailure
 * clears it and shows a network toast. onSuccess parses the response into activity.mallDetail,
 * then hides the empty view and binds the first goods item. Any other outcome shows a data-wait
 * toast and leaves the empty view in place.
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
 * Handles the server response for the mall detail request.
 */
class MallDetailCallback extends RequestCallBack<String> {

    private final MallDetailActivity activity;

    MallDetailCallback(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadState(true);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.showLoadState(false);
        ToastUtils.showText(activity.getResources().getString(
                R.string.advertorialdetailsactivity_network));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // A parse exception leaves activity.mallDetail holding its previous value, which the
            // check below then inspects.
            activity.mallDetail = JSONObject.parseObject(
                    responseInfo.result, MallDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity.mallDetail != null && activity.mallDetail.getError().equals("0")) {
            // The empty view is hidden only once usable data has arrived.
            activity.hideEmptyView();
            activity.bindDetail(activity.mallDetail.getGoodsShow()
                    .get(0));
        } else {
            ToastUtils.showText(activity.getResources().getString(
                    R.string.malldetailactivity_datawait));
        }
    }
}
