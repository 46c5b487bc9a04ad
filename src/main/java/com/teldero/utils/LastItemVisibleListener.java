/*
 * Loads more when a PullToRefreshListView reaches its last item. Unless a refresh is already
 * running, it calls the list's second refresh listener's pull-up method and shows the footer view.
 * The isRefreshing check keeps repeated last-item events from starting overlapping loads.
 */
package com.teldero.utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

final class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final PullToRefreshListView listView;

    LastItemVisibleListener(PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onLastItemVisible() {
        if (!this.listView.isRefreshing()) {
            if (this.listView.getOnRefreshListener2() != null) {
                this.listView.getOnRefreshListener2().onPullUpToRefresh(this.listView);
            }
            this.listView.showFootView();
        }
    }
}
