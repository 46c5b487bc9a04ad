/*
 * A background thread that writes one response string to the offline cache file FileUtils maps to
 * the given URL, so that loadOfflineCache can later find it by the same URL.
 */
package com.teldero.detail;

import com.teldero.utils.FileUtils;

import java.io.File;

/**
 * 离线缓存写入线程
 */
class OfflineCacheWriter extends Thread {

    private final ImageListFragment owner;
    private final String url;
    private final String content;

    OfflineCacheWriter(ImageListFragment owner, String url, String content) {
        this.owner = owner;
        this.url = url;
        this.content = content;
    }


    @Override
    public void run() {
        File file = FileUtils.getOffFileByUrl(url);
        FileUtils.string2File(content, file);
    }
}
