/*
 * Receives the cache-clearing worker's completion message and updates the settings screen. It
 * resets the cache size label to zero and shows a confirmation toast, whatever the message code.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.utils.ToastUtils;

class ClearCacheResultHandler extends Handler {
    final ClearCacheListener clearCacheListener;

    ClearCacheResultHandler(ClearCacheListener clearCacheListener) {
        this.clearCacheListener = clearCacheListener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Reaches the settings activity through the listener that created this handler.
        clearCacheListener.setActivity.cacheSizeText.setText("0MB");
        ToastUtils.makeText(AppApplication.getApp().getString(
                R.string.userpagefragment_clearcacheyes));
    }
}
