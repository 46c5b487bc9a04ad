/*
 * Loads wallet exchange records into ConvertDetail's pull-to-refresh list. onStart shows the
 * loading state and a failure shows the network error state. A success parses the JSON into
 * WalletExchangeResult and then either adds the records to the shared items list or shows a parse
 * or server message. Every path after the request completes ends the list's refresh animation.
 */
package com.teldero.activity.wallet;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.adapter.WalletExchangeAdapter;
import com.teldero.bean.WalletExchangeResult;

import java.util.ArrayList;

class ConvertDetailRequest extends RequestCallBack<String> {
    final ConvertDetail activity;
    /**
     * When true, the current items are dropped before the new records are added, which replaces
     * the list instead of extending it.
     */
    final boolean clearExisting;
    ConvertDetailRequest(ConvertDetail activity, boolean clearExisting) {
        this.activity = activity;
        this.clearExisting = clearExisting;
    }

    @Override
    public void onStart() {
        activity.showPageState(activity.stateLoading, null);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.showPageState(activity.stateError, "没有可用网络");
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Stays null if fastjson throws, which sends the flow to the parse-error state below.
        WalletExchangeResult result = null;
        try {
            result = JSONObject.parseObject(responseInfo.result, WalletExchangeResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result means parsing failed. Otherwise records are shown only when error is "0"
        // and res is non-empty, so an empty res with error "0" falls to the last branch and
        // displays result.getMsg().
        if (result == null) {
            // 解析错误
            activity.showPageState(activity.stateErrorMsg, "数据解析错误");
        } else if ("0".equals(result.getError()) && result.getRes() != null && result.getRes().size() != 0) {
            // The list is created lazily on the first successful load and is then shared with the
            // adapter.
            if (activity.items == null) {
                activity.items = new ArrayList<>();
            }
            if (clearExisting) {
                activity.items.clear();
            }
            activity.items.addAll(result.getRes());
            // The adapter wraps the same items list, so later loads only need notifyDataSetChanged
            // instead of a new adapter.
            if (activity.adapter == null) {
                activity.adapter = new WalletExchangeAdapter(activity.items, activity.activity);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            activity.showPageState(activity.stateErrorMsg, result.getMsg());
        }
        // Reached on every onSuccess path, including the parse-error and server-message states.
        activity.listView.onRefreshComplete();
    }
}
