/*
 * Performs the first load of MyArcriesActivity's article list and drives its state display through
 * showState. The state is 2 when the request starts, 1 on failure, and 3 once any reply arrives.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.adapter.ForumAdapter;
import com.teldero.bean.ForumList;

/**
 * MyArcriesActivity 文章加载回调
 */
class MyArcriesLoadCallback extends RequestCallBack<String> {
    final MyArcriesActivity activity;

    MyArcriesLoadCallback(MyArcriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // 加载中
        activity.showState(2);
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // 加载失败
        activity.showState(1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ForumList buckle = null;
        try {
            buckle = JSONObject.parseObject(responseInfo.result, ForumList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On error code "0" the returned list replaces forums and a new ForumAdapter is built over
        // it. A bad reply or failed parse keeps the old list, yet state 3 is still shown.
        if (buckle != null && "0".equals(buckle.getError())) {
            activity.forums = buckle.getNewsList();
            activity.adapter = new ForumAdapter(activity.forums, activity.activity, activity);
            activity.listView.setAdapter(activity.adapter);
        }
        // 加载完成
        activity.showState(3);
    }

}
