/*
 * Delayed Runnable that ends the list refresh and shows a notice text. It then hides the notice 2
 * s later via DelayedHideNotifyTask, which reaches the fragment through this task.
 */
package com.teldero.detail;

import android.os.Handler;
import android.view.View;

class ShowNotifyTask implements Runnable {
    NewsFragment fragment;
    String message;

    ShowNotifyTask(NewsFragment f, String message) {
        fragment = f;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.refreshListView.onRefreshComplete();
        fragment.notifyText.setText(message);
        fragment.notifyLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new DelayedHideNotifyTask(this), 2000);
    }
}
