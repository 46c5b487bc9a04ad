/*
 * Runs gallery updates on the handler's thread by message code. -10 shows the bitmap at
 * currentIndex and clears the loading state, and 10 retries failed image downloads. Any other code
 * adds one to the comment count.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ImagesDetailH5Handler extends Handler {
    final ImagesDetail_h5 detail;

    ImagesDetailH5Handler(ImagesDetail_h5 imagesDetail_h5) {
        this.detail = imagesDetail_h5;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -10:
                detail.contentImage.setImageBitmap(detail.bitmaps.get(detail.currentIndex));
                detail.upImage.setVisibility(View.VISIBLE);
                detail.moveUpText.setVisibility(View.VISIBLE);
                detail.loadProgress.setVisibility(View.INVISIBLE);
                detail.noPicText.setVisibility(View.GONE);
                return;
            case 10:
                // 重试加载失败的图片，最多重试 5 次
                detail.pendingPage++;
                // Retries stop once pendingPage reaches 5. They also stop when the URL or bitmap
                // list is missing or the two differ in size, because the loop indexes both by the
                // same position.
                if (detail.pendingPage < 5 && detail.imageUrls != null && detail.bitmaps != null && detail.imageUrls.size() == detail.bitmaps.size()) {
                    int i = 1;
                    // The loop starts at 1, so slot 0 is never retried here.
                    while (i < detail.imageUrls.size()) {
                        String temp_str = detail.loadedMap.get(new StringBuilder(String.valueOf(i)).toString());
                        // Only slots that are still empty and were marked twoValue by a failed
                        // load get a new ImagePreloadTask. The slot at index 3 is looked up under
                        // the key "3".
                        if (detail.bitmaps.get(i) == null && temp_str != null && temp_str.equals(detail.twoValue)) {
                            new Thread(detail.new ImagePreloadTask(i)).start();
                        }
                        i++;
                    }
                    return;
                }
                return;
            default:
                // commentSumText must hold an integer. The view hides only if the new count is 0.
                int count = Integer.parseInt(detail.commentSumText.getText().toString()) + 1;
                detail.commentSumText.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                detail.commentSumText.setText(String.valueOf(count));
                return;
        }
    }
}
