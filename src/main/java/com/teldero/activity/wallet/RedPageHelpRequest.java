/*
 * Fills RedPageHelp's list with help questions from the server. A failure shows the network error
 * state. A success parses RedHelpChangeResult and builds a new HelpQuestionAdapter when res has
 * entries; otherwise it shows a parse error. Unlike the detail loader, it shows no loading state
 * and replaces the adapter on every success.
 */
package com.teldero.activity.wallet;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.adapter.HelpQuestionAdapter;
import com.teldero.bean.RedHelpChangeResult;

class RedPageHelpRequest extends RequestCallBack<String> {
    final RedPageHelp activity;

    RedPageHelpRequest(RedPageHelp activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.showPageState(activity.stateError, "没有可用网络");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The catch covers both a parse exception and any exception thrown while reading the
        // result, such as a null result, and shows the same message as an empty res.
        try {
            RedHelpChangeResult result = JSONObject.parseObject(responseInfo.result, RedHelpChangeResult.class);
            if (result.getRes() != null && result.getRes().size() > 0) {
                activity.adapter = new HelpQuestionAdapter(result.getRes(), activity.activity);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.showPageState(activity.stateErrorMsg, "数据解析错误");
            }
        } catch (Exception e) {
            activity.showPageState(activity.stateErrorMsg, "数据解析错误");
        }
        // Runs on every onSuccess outcome; onFailure only changes the page state.
        activity.listView.onRefreshComplete();
    }
}
