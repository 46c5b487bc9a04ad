/*
 * Saves an article draft on a background thread. It first deletes selected files that are not in
 * the saved list and empties the selection. It then stores the current title and content text
 * under the same preference keys that the draft-clearing thread blanks. The activity's file lists
 * and edit fields are read directly from this thread.
 */
package com.teldero;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.micaihu.AppApplication;
import com.teldero.config.Constants;

import java.io.File;

class SaveDraftThread extends Thread {
    final SendArticleActivity sendArticleActivity;

    SaveDraftThread(SendArticleActivity sendArticleActivity) {
        this.sendArticleActivity = sendArticleActivity;
    }

    @Override
    public void run() {
        if (sendArticleActivity.selectedFiles != null
                && sendArticleActivity.selectedFiles.size() > 0) {
            // Files in savedFiles are skipped, so only the other picks are deleted, and null or
            // missing entries are ignored; with selected [a, b] and saved [b], only a is deleted.
            for (int i = 0; i < sendArticleActivity.selectedFiles.size(); i++) {
                File f = sendArticleActivity.selectedFiles.get(i);
                if (f != null && f.exists()) {
                    if (sendArticleActivity.savedFiles != null
                            && sendArticleActivity.savedFiles.contains(f)) {
                        continue;
                    }
                    f.delete();
                }
            }
        }
        // Runs whether or not anything was deleted, so the next pick starts from an empty
        // selection.
        sendArticleActivity.selectedFiles.clear();
        // If either edit field is null, nothing is stored and the earlier draft stays.
        if (sendArticleActivity.titleEdit == null || sendArticleActivity.contentEdit == null) {
            return;
        }
        String title = sendArticleActivity.titleEdit.getText().toString();
        String content = sendArticleActivity.contentEdit.getText().toString();
        SharedPreferences prefs = AppApplication.getApp().getSharedPreferences(
                Constants.configFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(Constants.sendArticleTitleKey, title);
        editor.putString(Constants.sendArticleContentKey, content);
        editor.commit();
    }
}
