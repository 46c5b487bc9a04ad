/*
 * When compression posts a file name, adds an image reply built from that name to the activity's
 * conversation and then calls syncReplies.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

/**
 * 图片压缩后的回调
 *
 */
class ImageReplyHandler extends Handler {

    private final UFeedBackActivity activity;

    ImageReplyHandler(UFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a String; CompressImageTask posts the file name there.
        activity.conversation.addUserReply("", (String) msg.obj, "image_reply", -1.0f);
        activity.syncReplies();
    }
}
