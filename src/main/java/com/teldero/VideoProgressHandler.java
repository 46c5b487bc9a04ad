/*
 * Drives VideoActivity's UI from its message queue. Message 0 refreshes the time labels and the
 * seek bar from the video view and stores the position in shared preferences. It then requeues
 * itself one second later if no 0 is pending and seeks once after start. Message 4 hides the
 * playback controls.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

import com.teldero.config.Constants;
import com.teldero.config.TimeUtils;

// 更新UI
class VideoProgressHandler extends Handler {

    private final VideoActivity activity;

    VideoProgressHandler(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Returning here queues no new message 0, so the one-second loop ends once the
                // activity is finishing.
                if (activity.isFinishing()) {
                    return;
                }
                // A non-positive duration skips the label, max and saved-position updates, but the
                // seek bar progress below is still set.
                if (activity.videoView.getDuration() > 0) {
                    activity.seekPosition = activity.videoView.getCurrentPosition();
                    String timeCount = TimeUtils.getMinuteAndSS(activity.videoView.getDuration());
                    activity.totalTimeText.setText(timeCount);
                    activity.progressSeekBar.setMax(activity.videoView.getDuration());
                    activity.currentTimeText.setText(TimeUtils
                            .getMinuteAndSS(activity.videoView.getCurrentPosition()));
                    // commit writes synchronously on this thread, once per tick.
                    activity.sharePrefs.edit().putInt(Constants.cachePath, activity.videoView.getCurrentPosition()).commit();
                }
                activity.progressSeekBar.setProgress(activity.videoView.getCurrentPosition());  //更新进度条
                // The hasMessages check keeps at most one tick queued, so extra sends of 0 do not
                // speed up the refresh.
                if (!activity.uiHandler.hasMessages(0)) {
                    activity.uiHandler.sendEmptyMessageDelayed(0, 1 * 1000);
                }
                // Clearing started makes this seek happen at most once until started is set again.
                if (activity.seekPosition != 0 && activity.started) {
                    activity.started = false;
                    activity.videoView.seekTo(activity.seekPosition);
                }
                break;
            case 4:
                activity.setControlsVisible(false);// 隐藏播放栏
                break;
        }

    }
}
