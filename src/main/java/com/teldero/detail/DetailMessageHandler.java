/*
 * Updates NewsDetailFragment's views according to msg.what, reading and writing the fragment's
 * package-private fields directly. Message 1 marks the loading view as done, message 2 fills the
 * hot comment list from shareGridBean, and message 0 reveals the bottom panels and the related
 * news list. Each case returns early when the fragment's data or flags are not ready, so a message
 * sent too soon changes nothing.
 */
package com.teldero.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.teldero.adapter.CommentAdapter;
import com.teldero.adapter.NewsTextAdapter;
import com.teldero.callback.ActivityCallback;
import com.teldero.utils.ScreenUtils;

/**
 * Handles UI updates: shows the bottom panels and related news, marks loading as done,
 * and shows the hot comments.
 */
class DetailMessageHandler extends Handler {

    final NewsDetailFragment fragment;

    DetailMessageHandler(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Only a parsed content with error code 0 switches the loader to success;
                // otherwise it stays on its current page.
                if (fragment.loadView != null && fragment.newsContent != null
                        && fragment.newsContent.getError() == 0) {
                    fragment.loadView.showSuccess();
                }
                break;
            case 2:
                // Needs both parsed hot comment data and shareTriggerReady; when
                // news.isGuideSoft() is true nothing is shown.
                if (fragment.news.isGuideSoft()
                        || fragment.shareGridBean == null
                        || !fragment.shareTriggerReady) {
                    return;
                }
                fragment.showRelatedList();
                // A null or empty list hides the comment entry instead of leaving an empty list on
                // screen.
                if (fragment.shareGridBean.getHotcommentList() == null
                        || fragment.shareGridBean.getHotcommentList().size() <= 0) {
                    fragment.commentEntry.setVisibility(View.GONE);
                } else {
                    fragment.commentDialog = new CommentAdapter(
                            fragment.shareGridBean.getHotcommentList(),
                            fragment.activity,
                            ((ActivityCallback) fragment.activity).getHandler());
                    fragment.commentDialog.hotCount = -1;
                    fragment.commentDialog.hideReply = true;
                    fragment.relatedListView.setAdapter(fragment.commentDialog);
                }
                break;
            case 0:
                // pendingRefresh lets this case run only once: the first message sets it, and
                // later ones return here until something clears it.
                if (fragment.news.isGuideSoft() || fragment.pendingRefresh) {
                    return;
                }
                fragment.pendingRefresh = true;
                fragment.commentEntry.setVisibility(View.VISIBLE);
                fragment.laudLayout.setVisibility(View.VISIBLE);
                fragment.authorContainer.setVisibility(View.VISIBLE);
                if (fragment.newsContent != null
                        && fragment.newsContent.getAboutNews() != null
                        && fragment.newsContent.getAboutNews().size() > 0) {
                    fragment.recommendLayout.setVisibility(View.VISIBLE);
                    NewsTextAdapter adapter = new NewsTextAdapter(
                            fragment.newsContent.getAboutNews(), fragment.activity);
                    fragment.aboutListView.setAdapter(adapter);
                    // Sets the list's height from its rows, so it has to follow setAdapter.
                    ScreenUtils.setListViewHeightBasedOnChildren(fragment.aboutListView);
                }
                break;
        }
    }
}
