/*
 * Sets the menu panel's height to the screen space left below the bottom view, then sets that
 * view's tag to true.
 */
package com.teldero;

import com.teldero.utils.ScreenUtils;

class SendArticleLayoutRunnable implements Runnable {

    final SendArticleActivity sendArticleActivity;

    SendArticleLayoutRunnable(SendArticleActivity sendArticleActivity) {
        this.sendArticleActivity = sendArticleActivity;
    }

    @Override
    public void run() {
        int[] items = new int[2];
        sendArticleActivity.bottomView.getLocationOnScreen(items);
        // The bottom edge is the view's top plus its height; a top at 1500 and a height of 100 on
        // a 1920-pixel screen give a menu height of 320.
        float maxLen = items[1] + sendArticleActivity.bottomView.getHeight();
        float height = (int) (ScreenUtils.getHeightPixels() - maxLen);
        sendArticleActivity.menuLayout.getLayoutParams().height = (int) height;
        sendArticleActivity.bottomView.setTag(true);
    }
}
