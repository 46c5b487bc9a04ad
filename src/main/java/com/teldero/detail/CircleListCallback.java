package com.teldero.detail;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.adapter.CircleAdapter;
import com.teldero.bean.CircleList;

import java.util.ArrayList;

class CircleListCallback extends RequestCallBack<String> {

    final ForumListFragment outer;

    boolean refresh;

    CircleListCallback(ForumListFragment outer, boolean refresh) {
        this.outer = outer;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {
        outer.showState(2, null);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        outer.showState(0, "没有可用网络");
        outer.refreshListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        CircleList circleList = null;
        try {
            circleList = JSONObject.parseObject(responseInfo.result,
                    CircleList.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (circleList == null) {
            outer.showState(1, "数据解析错误");
        } else if (circleList.getList() != null
                && "0".equals(circleList.getError())) {

            if (null == outer.circles)
                outer.circles = new ArrayList<>();
            if (refresh) {
                outer.circles.clear();
            }
            outer.circles.addAll(circleList.getList());

            ForumListFragment.channelItems = outer.circles;

            if (outer.circleAdapter == null) {
                outer.circleAdapter = new CircleAdapter(outer.circles, outer.activity);
                outer.refreshListView.setAdapter(outer.circleAdapter);
            } else {
                outer.circleAdapter.notifyDataSetChanged();
            }

        } else if (outer.circles != null
                && outer.circles.size() != 0) {
            outer.showState(1, "已经没有数据了");
        } else {
            outer.showState(1, "没有任何圈子");
        }
        outer.refreshListView.onRefreshComplete();
    }
}
