/*
 * Background thread that writes one response string to the cache file FileUtils derives from its
 * URL, so the disk write happens off the caller's thread.
 */
package com.teldero.detail;

import com.teldero.utils.FileUtils;

import java.io.File;

class CacheWriteThread extends Thread {

    NewsFragment fragment;
    String url, content;

    CacheWriteThread(NewsFragment fragment, String url, String content) {
        this.fragment = fragment;
        this.url = url;
        this.content = content;
    }

    @Override
    public void run() {
        File cache = FileUtils.getOffFileByUrl(url);
        FileUtils.string2File(content, cache);
    }
}
