/*
 * Reacts to the detail scroll view reaching the top by binding the hot comment views and starting
 * the share config load. This repeats on every top event until fragment.shareTriggerReady is true.
 */
package com.teldero.detail;

import android.widget.ProgressBar;

import com.app.micaihu.R;
import com.teldero.view.DetailScrollView;
import com.teldero.view.MyListView;

class DetailScrollTopListener implements DetailScrollView.ScrollTopListener {

    final NewsDetailFragment fragment;

    DetailScrollTopListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollTop() {
        if (!fragment.shareTriggerReady) {
            fragment.relatedProgress = (ProgressBar) fragment.rootView
                    .findViewById(R.id.share_progress);
            fragment.relatedListView = (MyListView) fragment.rootView
                    .findViewById(R.id.hotcomment_listview);
            fragment.relatedContainer = fragment.rootView
                    .findViewById(R.id.detail_more_comment);
            // Passing the fragment here means it must implement View.OnClickListener to handle
            // taps on the more-comments container.
            fragment.relatedContainer.setOnClickListener(fragment);
            fragment.loadShareConfig();
        }
    }
}
