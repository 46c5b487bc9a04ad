/*
 * Handles the first load of a FollowersView. The loading page shows while the request runs, and a
 * failure or an unparsable response turns on the error page. Otherwise the array that extractArray
 * pulls out is parsed, replaces the data and resets paging to page 1.
 */
package com.teldero.view;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.adapter.FollowerAdapter;

import java.util.List;

class InitDataCallback2 extends RequestCallBack<String> {
    final FollowersView view;

    InitDataCallback2(FollowersView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        view.setLoadingVisible(true);
        view.showErrorPage(false);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        view.setLoadingVisible(false);
        view.showErrorPage(true);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        view.setLoadingVisible(false);
        List<FollowerAdapter.FollowerItem> list = FollowersView.parseData(view.extractArray(responseInfo.result));
        // A null from parseData is treated like a network failure, while an empty list still goes
        // to setData.
        if (list == null) {
            view.showErrorPage(true);
        } else {
            view.currentPage = 1;
            view.setData(list);
        }
    }
}
