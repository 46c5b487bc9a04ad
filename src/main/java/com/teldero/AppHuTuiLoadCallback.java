/*
 * Handles the HTTP reply for the list shown in AppHuTuiActivity. A failed request installs a text
 * view with a network message as the list's empty view. A successful one parses the JSON body with
 * fastjson into a HutuiBean, appends its data to the activity's shared hutuiList and notifies the
 * adapter.
 */
package com.teldero;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.HutuiBean;

/**
 * AppHuTuiActivity 加载回调
 */
class AppHuTuiLoadCallback extends RequestCallBack<String> {
    final AppHuTuiActivity activity;

    AppHuTuiLoadCallback(AppHuTuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String error) {
        TextView view = new TextView(activity);
        view.setText(activity.getResources().getString(R.string.apphutuiactivity_looknetwork));
        activity.listView.setEmptyView(view);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        HutuiBean bean = null;
        try {
            bean = JSONObject.parseObject(responseInfo.result, HutuiBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An error code of "0" marks success. A parse failure leaves bean null, so the list stays
        // unchanged and no empty view is set.
        if (bean != null && bean.getError().equals("0")) {
            activity.hutuiList.addAll(bean.getData());
            activity.adapter.notifyDataSetChanged();
        }
    }
}
