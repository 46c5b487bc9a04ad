/*
 * Handles the circle list HTTP response for ForumListFragment. It parses the JSON into a
 * CircleList and writes the result into the fragment's items, adapter and list view. The refresh
 * flag decides whether new circles replace or extend the current ones. Both onFailure and
 * onSuccess end the list's pull-to-refresh animation.
 */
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

    /**
     * True for a pull-down refresh, which clears existing items before adding; false appends the
     * new page.
     */
    boolean refresh;

    CircleListCallback(ForumListFragment outer, boolean refresh) {
        this.outer = outer;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {
        outer.showPageState(2, null);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        outer.showPageState(0, "没有可用网络");
        outer.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        CircleList circleList = null;
        try {
            // A parse exception leaves circleList null, which is reported as a parse error below.
            circleList = JSONObject.parseObject(responseInfo.result,
                    CircleList.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (circleList == null) {
            outer.showPageState(1, "数据解析错误");
        } else if (circleList.getList() != null
                && "0".equals(circleList.getError())) {

            // Reached only when a list is present and the error code is "0"; items is created
            // lazily on the first such response.
            if (null == outer.items)
                outer.items = new ArrayList<>();
            if (refresh) {
                outer.items.clear();
            }
            outer.items.addAll(circleList.getList());

            // The static channelItems points at the same list object, so later changes to items
            // are seen there too.
            ForumListFragment.channelItems = outer.items;

            // The adapter is created once over items; later responses only notify it.
            if (outer.adapter == null) {
                outer.adapter = new CircleAdapter(outer.items, outer.activity);
                outer.listView.setAdapter(outer.adapter);
            } else {
                outer.adapter.notifyDataSetChanged();
            }

        } else if (outer.items != null
                && outer.items.size() != 0) {
            // Covers a missing list or a non-zero error code; the message depends on whether items
            // are already on screen.
            outer.showPageState(1, "已经没有数据了");
        } else {
            outer.showPageState(1, "没有任何圈子");
        }
        // Runs after every success branch, including the parse-error one.
        outer.listView.onRefreshComplete();
    }
}
