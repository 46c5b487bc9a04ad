/*
 * Hides views of VideoWebActivity on request. Message 0 hides the top and bottom bars, and message
 * 1 hides the progress bar. Null views are skipped and other codes do nothing. GONE also frees the
 * space those views took in the layout.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// 控制控件显示
class VideoWebHandler extends Handler {

    private final VideoWebActivity activity;

    VideoWebHandler(VideoWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.topBar != null) {
                    activity.topBar.setVisibility(View.GONE);
                }
                if (activity.bottomBar != null) {
                    activity.bottomBar.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (activity.progressBar != null) {
                    activity.progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }
}
