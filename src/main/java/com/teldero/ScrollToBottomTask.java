/*
 * Runnable that selects the last row of the feedback list's inner list view; with 10 rows,
 * getCount() - 1 selects index 9.
 */
package com.teldero;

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
        activity.listView.getRefreshableView().setSelection(activity.listView.getRefreshableView().getCount() - 1);
    }
}
