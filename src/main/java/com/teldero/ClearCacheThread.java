/*
 * Deletes the app's named cache folder under external data and under external storage, plus the
 * share cache file, on a background thread. It then sends message 0 so the result handler updates
 * the UI.
 */
package com.teldero;

import android.os.Handler;

import com.teldero.config.Constants;
import com.teldero.utils.FileUtils;

import java.io.File;

class ClearCacheThread extends Thread {
    final Handler resultHandler;
    final ClearCacheListener clearCacheListener;

    ClearCacheThread(ClearCacheListener clearCacheListener, Handler resultHandler) {
        this.clearCacheListener = clearCacheListener;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        FileUtils.clearCache(new File(Constants.externalDataDir + Constants.fileSeparator
                + "micaijunshi"));
        FileUtils.clearCache(new File(Constants.externalStorageDir + Constants.fileSeparator
                + "micaijunshi"));
        FileUtils.clearCache(FileUtils.getShareCacheFile());
        // Sent only after all three clears return, so the label reset never comes before the
        // deletion ends; the message carries no result.
        resultHandler.sendEmptyMessage(0);
    }
}
