/*
 * Wipes search history on dialog confirm. It empties the in-memory hint list, hides the history
 * list view, shows a toast, and deletes the file named search in the search history directory.
 */
package com.teldero;

import android.content.DialogInterface;
import android.view.View;

import com.teldero.config.Constants;
import com.teldero.utils.ToastUtils;

import java.io.File;

class SearchClearListener implements DialogInterface.OnClickListener {
    final SearchActivity searchActivity;

    SearchClearListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        searchActivity.hints.clear();
        ToastUtils.makeText("数据已清除");
        searchActivity.hintListView.setVisibility(View.GONE);
        File file = new File(Constants.searchHistoryDir);
        // The path is the directory's absolute path plus the platform separator; delete() just
        // returns false when the file is absent.
        File f = new File(file.getAbsolutePath() + File.separator + "search");
        f.delete();
    }
}
