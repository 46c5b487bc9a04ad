/*
 * Blanks the saved article draft on a background thread, writing empty title and content strings
 * into the app's private preferences file.
 */
package com.teldero;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.micaihu.AppApplication;
import com.teldero.config.Constants;

class ClearDraftThread extends Thread {
    final SendArticleActivity sendArticleActivity;

    ClearDraftThread(SendArticleActivity sendArticleActivity) {
        this.sendArticleActivity = sendArticleActivity;
    }

    @Override
    public void run() {
        SharedPreferences prefs = AppApplication.getApp().getSharedPreferences(
                Constants.configFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(Constants.sendArticleTitleKey, "");
        editor.putString(Constants.sendArticleContentKey, "");
        // commit() blocks until the values are written, which keeps that wait on this worker
        // thread rather than the UI thread.
        editor.commit();
    }
}
