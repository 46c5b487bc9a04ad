/*
 * Runnable that ends the pull-to-refresh state of the feedback activity's list when it runs.
 */
package com.teldero;

/**
 * 刷新完成
 */
class RefreshCompleteTask implements Runnable {

    private final UFeedBackActivity activity;

    RefreshCompleteTask(UFeedBackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.listView.onRefreshComplete();
    }
}
