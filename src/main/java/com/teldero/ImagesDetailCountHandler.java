/*
 * Increments the shown comment count on any message. The text must parse as an integer, and the
 * view hides only when the result is 0, which needs a starting text of -1.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ImagesDetailCountHandler extends Handler {
    final ImagesDetail detail;

    ImagesDetailCountHandler(ImagesDetail imagesDetail) {
        this.detail = imagesDetail;
    }

    @Override
    public void handleMessage(Message msg) {
        int count = Integer.parseInt(detail.commentCountText.getText().toString()) + 1;
        detail.commentCountText.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        detail.commentCountText.setText(String.valueOf(count));
    }
}
