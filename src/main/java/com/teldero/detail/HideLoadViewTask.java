/*
 * Runnable that hides ForumListFragment's notifyView when it runs on a posted handler.
 */
package com.teldero.detail;

import android.view.View;

class HideLoadViewTask implements Runnable {

    final ForumListFragment outer;

    HideLoadViewTask(ForumListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.notifyView.setVisibility(View.GONE);
    }
}
