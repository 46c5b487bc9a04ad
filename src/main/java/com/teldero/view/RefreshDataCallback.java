/*
 * Handles pull results for a CommentsView, parsed with the view's nickName and headIconUrl. With
 * refresh true, the list is replaced from page 1; with refresh false, the next page is appended.
 * Errors show a toast, and every outcome ends the refresh animation.
 */
package com.teldero.view;

import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.utils.ToastUtils;

import java.util.List;

class RefreshDataCallback extends RequestCallBack<String> {
    final CommentsView view;
    final boolean refresh;

    RefreshDataCallback(CommentsView view, boolean refresh) {
        this.view = view;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.showText(view.getContext().getString(R.string.refresh_error));
        view.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        List<CommentAdapter.CommentItem> list = CommentsView.parseData(CommentsView.parseNewsUpdate(responseInfo.result),
                view.nickName, view.headIconUrl);
        if (list == null) {
            ToastUtils.showText(view.getContext().getString(R.string.refresh_error));
        } else if (refresh) {
            view.currentPage = 1;
            view.setData(list);
        } else if (list.size() == 0) {
            // An empty next page leaves currentPage unchanged, so the next pull-up asks for the
            // same page again.
            ToastUtils.makeText("没有更多数据了");
        } else {
            view.currentPage++;
            // Appends to the adapter's own list and then notifies it, so the rows update without a
            // new setData.
            view.adapter.getData().addAll(list);
            view.adapter.notifyDataSetChanged();
        }
        view.listView.onRefreshComplete();
    }
}
