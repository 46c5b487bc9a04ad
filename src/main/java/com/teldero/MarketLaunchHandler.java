/*
 * Opens the app store page for this app, choosing the target from the message value, such as one
 * sent by MarketCheckThread. Message 0 uses a plain market view intent, while 1 and 2 pin that
 * intent to one of two store packages. If a pinned store cannot be started, it falls back to the
 * plain intent. The outcome is saved under Constants.toMarketKey in activity.prefs, true when a
 * store was opened.
 */
package com.teldero;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.config.Constants;
import com.teldero.utils.ToastUtils;

/**
 * Handler that builds and launches a market intent for the requested store
 * (Tencent store, Xiaomi store, generic market) and records whether it opened.
 */
class MarketLaunchHandler extends Handler {

    private final MainActivity activity;

    MarketLaunchHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent();
        // Stays true unless the attempts below end in an exception.
        boolean isor = true;
        // Any other message value leaves the intent empty, and a failure to start it goes to the
        // fallback.
        switch (msg.what) {
            case 0:
                Uri uri = Uri.parse("market://details?id="
                        + AppApplication.getApp().getPackageName());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                break;
            case 1:
                intent.setAction(Intent.ACTION_VIEW);
                intent.setPackage("com.tencent.android.qqdownloader");
                // The two pinned intents differ in category: BROWSABLE here and LAUNCHER for
                // message 2.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("market://details?id="
                        + AppApplication.getApp().getPackageName()));
                break;
            case 2:
                intent.setAction(Intent.ACTION_VIEW);
                intent.setPackage("com.xiaomi.market");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setData(Uri.parse("market://details?id="
                        + AppApplication.getApp().getPackageName()));
                break;
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // The plain intent was already tried for message 0, so there is nothing to fall back
            // to and no toast is shown.
            if (msg.what == 0) {
                isor = false;
            } else {
                // fall back to the generic market intent
                Uri uri = Uri.parse("market://details?id="
                        + AppApplication.getApp().getPackageName());
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    activity.startActivity(intent2);
                } catch (Exception e2) {
                    isor = false;
                    ToastUtils.showText(AppApplication.getApp().getString(
                            R.string.userpagefragment_nomark));
                    e2.printStackTrace();
                }
            }
        }
        // Written on every message, so a later failed attempt overwrites an earlier success.
        SharedPreferences.Editor edit = activity.prefs.edit();
        edit.putBoolean(Constants.toMarketKey, isor);
        edit.commit();
    }
}
