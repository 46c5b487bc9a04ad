/*
 * Handles the first load of a CommentsView. The loading page shows while the request runs, and a
 * failure or an unparsable response swaps it for the error page. A parsed list replaces the view's
 * data and resets paging to page 1.
 */
package com.teldero.view;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class InitDataCallback extends RequestCallBack<String> {
    final CommentsView view;

    InitDataCallback(CommentsView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        view.showLoadingPage(true);
        view.showErrorPage(false);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        view.showLoadingPage(false);
        view.showErrorPage(true);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        view.showLoadingPage(false);
        List<CommentAdapter.CommentItem> list = CommentsView.parseData(CommentsView.parseNewsUpdate(responseInfo.result),
                view.nickName, view.headIconUrl);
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
