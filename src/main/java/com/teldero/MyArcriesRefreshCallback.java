/*
 * Merges a refreshed page of articles into MyArcriesActivity's forums list and adapter, which it
 * shares with MyArcriesLoadCallback. On either outcome it resets the activity's loadMore flag and
 * calls onRefreshComplete on the list view.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.adapter.ForumAdapter;
import com.teldero.bean.ForumList;

/**
 * MyArcriesActivity 文章刷新回调
 */
class MyArcriesRefreshCallback extends RequestCallBack<String> {

    final MyArcriesActivity activity;
    MyArcriesRefreshCallback(MyArcriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.loadMore = false;
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ForumList buckle = null;
        try {
            buckle = JSONObject.parseObject(responseInfo.result, ForumList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a successful reply with a non-empty list changes the data; an empty page leaves the
        // current items in place.
        if (buckle != null && "0".equals(buckle.getError()) && buckle.getNewsList() != null
                && buckle.getNewsList().size() != 0) {
            if (activity.forums == null) {
                activity.forums = buckle.getNewsList();
            } else {
                // With loadMore set, the existing items are cleared first, so the page replaces
                // them. With it unset, the page is appended after them.
                if (activity.loadMore) activity.forums.clear();
                activity.forums.addAll(buckle.getNewsList());
            }
            // The adapter is created only on the first filled page; after that the shared list is
            // edited in place and the adapter is notified.
            if (activity.adapter == null) {
                activity.adapter = new ForumAdapter(activity.forums, activity.activity, activity);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
        }
        activity.loadMore = false;
        activity.listView.onRefreshComplete();
    }
}
