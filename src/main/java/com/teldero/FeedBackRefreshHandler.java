/*
 * On any message, tells the feedback list adapter that its data changed, so the list redraws with
 * the current replies.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新列表Handler
 *
 */
class FeedBackRefreshHandler extends Handler {

    private final UFeedBackActivity activity;

    FeedBackRefreshHandler(UFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.adapter.notifyDataSetChanged();
    }
}
