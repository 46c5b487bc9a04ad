/*
 * Handles the HTTP response for one page of comments and updates the activity's shared comment
 * list, count text, progress bar and pull-to-refresh state. When clearExisting is true, the
 * results replace the list; when false, they are appended after the listener has already advanced
 * pageIndex. Both the success and failure handlers reset the activity's requesting flag so that
 * another request can start.
 */
package com.teldero;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.CommmentList;

class ImagesCommentRequestCallback extends RequestCallBack<String> {
    final ImagesCommentActivity activity;
    final boolean clearExisting;

    ImagesCommentRequestCallback(ImagesCommentActivity activity, boolean clearExisting) {
        this.activity = activity;
        this.clearExisting = clearExisting;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The progress bar is shown only for requests that append a page.
        if (!clearExisting) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        activity.titleText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        activity.requesting = false;
        if (!clearExisting) {
            // Undoes the listener's pageIndex increment so the next load-more attempt asks for the
            // same page again.
            activity.pageIndex--;
        }
        activity.listView.onRefreshComplete();
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.titleText.setVisibility(View.VISIBLE);
        activity.titleText.setText(activity.getResources().getString(R.string.detail_refresh));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.requesting = false;
        CommmentList commentList = null;
        try {
            // A malformed body makes the parse throw, and it is then treated like a null result
            // that falls through to the final count update.
            commentList = JSONObject.parseObject(responseInfo.result, CommmentList.class);
        } catch (Exception e) {
            e.printStackTrace();
            commentList = null;
        }
        if (commentList != null) {
            // Only an error field equal to "0" changes the list; any other value leaves the
            // current comments as they are.
            if ("0".equals(commentList.getError())) {
                if (clearExisting) {
                    activity.comments.clear();
                }
                activity.comments.addAll(commentList.getCommentList());
                // Checks the combined list, so the no-comment message appears only when there are
                // no comments at all, not when just this page is empty.
                if (activity.comments.size() == 0) {
                    activity.titleText.setVisibility(View.VISIBLE);
                    String noComment = activity.getString(R.string.detail_no_comment);
                    activity.titleText.setText(noComment);
                }
                // An empty page, such as a load-more past the last page, still refreshes the
                // adapter and count, and pageIndex stays advanced.
                if (commentList.getCommentList().size() == 0) {
                    activity.commentAdapter.notifyDataSetChanged();
                    activity.commentSumText.setText(String.valueOf(activity.comments.size()));
                    activity.listView.onRefreshComplete();
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    return;
                }
                activity.commentAdapter.notifyDataSetChanged();
                activity.commentSumText.setText(String.valueOf(activity.comments.size()));
                activity.listView.onRefreshComplete();
                activity.progressBar.setVisibility(View.INVISIBLE);
                return;
            }
        }
        // Reached after a parse failure or an error value other than "0", so the count shows the
        // unchanged list size.
        activity.commentSumText.setText(String.valueOf(activity.comments.size()));
        activity.listView.onRefreshComplete();
        activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
