/*
 * Timer task that, on each tick, sends empty message 0 to its handler, so pager changes run on
 * that handler's looper rather than on the timer thread.
 */
package com.teldero.detail;

import android.os.Handler;

import java.util.TimerTask;

class PicAutoTask extends TimerTask {
    NewsFragment fragment;
     Handler handler;

    PicAutoTask(NewsFragment _fragment, Handler handler) {
        this.fragment = _fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
    }

}
