package com.teldero;

import android.widget.ListView;

/**
 * 滚到底部
 *
 */
class ScrollToBottomTask implements Runnable {

    private final UFeedBackActivity activity;

    ScrollToBottomTask(UFeedBackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        ((ListView) activity.listView.getRefreshableView()).setSelection(((ListView) activity.listView.getRefreshableView()).getCount() - 1);
    }
}
