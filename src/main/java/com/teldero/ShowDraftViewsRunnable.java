/*
 * Makes the compose screen's circle grid and menu panel visible together, as one Runnable that can
 * be posted to a queue.
 */
package com.teldero;

import android.view.View;

class ShowDraftViewsRunnable implements Runnable {
    final SendArticleActivity sendArticleActivity;

    ShowDraftViewsRunnable(SendArticleActivity sendArticleActivity) {
        this.sendArticleActivity = sendArticleActivity;
    }

    @Override
    public void run() {
        sendArticleActivity.circleGrid.setVisibility(View.VISIBLE);
        sendArticleActivity.menuLayout.setVisibility(View.VISIBLE);
    }
}
