/*
 * Runs the delayed network step that NewsFragment.loadNews posts as message 2; other codes are
 * ignored.
 */
package com.teldero.detail;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    NewsFragment fragment;

    RefreshHandler(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            // With nothing on screen, it refreshes from page 0 directly; otherwise it scrolls to
            // the top and puts the list into its refreshing state.
            if (fragment.newsEntities == null || fragment.newsEntities.size() == 0) {
                fragment.onPullDownToRefresh(fragment.refreshListView);
            } else {
                fragment.flushData();
            }
        }
    }
}
