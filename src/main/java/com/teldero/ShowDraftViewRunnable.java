/*
 * Makes the compose screen's menu panel visible; as a Runnable, it can be posted to run later on a
 * view or handler queue.
 */
package com.teldero;

import android.view.View;

class ShowDraftViewRunnable implements Runnable {
    final SendArticleActivity sendArticleActivity;

    ShowDraftViewRunnable(SendArticleActivity sendArticleActivity) {
        this.sendArticleActivity = sendArticleActivity;
    }

    @Override
    public void run() {
        sendArticleActivity.menuLayout.setVisibility(View.VISIBLE);
    }
}
