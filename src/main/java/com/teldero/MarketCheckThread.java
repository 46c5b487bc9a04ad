package com.teldero;

import android.os.Handler;

import com.teldero.config.SystemUtils;

/**
 * Thread that checks which app market is installed on the device.
 * Sends the corresponding handler message to launch the market.
 */
class MarketCheckThread extends Thread {

    private final MainActivity activity;
    private final Handler handler;

    MarketCheckThread(MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Runs off the main thread and reports through handler: 1 for the first store package, 2
        // for the second, 0 for neither. The first check wins when both are installed.
        if (SystemUtils.isInstallByread("com.tencent.android.qqdownloader")) {
            handler.sendEmptyMessage(1);
        } else if (SystemUtils.isInstallByread("com.xiaomi.market")) {
            handler.sendEmptyMessage(2);
        } else {
            handler.sendEmptyMessage(0);
        }
    }
}
