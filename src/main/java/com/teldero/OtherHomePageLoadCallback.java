/*
 * Loads the profile data for OtherHomePageActivity, hiding the error view on start. It shows that
 * view on a network failure or when parseHomePage rejects the body. After a successful parse it
 * refreshes the header and tab titles, moves to the first page, and fills the comments, followers
 * and fans views from lists that parseHomePage leaves on the activity.
 */
package com.teldero;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class OtherHomePageLoadCallback extends RequestCallBack<String> {
    final OtherHomePageActivity activity;
    /**
     * When false, the loading view is neither shown nor hidden; only the error view is toggled.
     */
    final boolean showDialog;

    OtherHomePageLoadCallback(OtherHomePageActivity activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog) {
            activity.setLoadingVisible(true);
        }
        activity.setErrorVisible(false);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if (showDialog) {
            activity.setLoadingVisible(false);
        }
        activity.setErrorVisible(true);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (showDialog) {
            activity.setLoadingVisible(false);
        }
        if (activity.parseHomePage(responseInfo.result)) {
            activity.refreshUserInfoViews();
            activity.updateTabTitles();
            activity.commentsView.setNickName(activity.nickName);
            activity.commentsView.setHeadIconUrl(activity.headIconUrl);

            activity.viewPager.setCurrentItem(0);
            activity.updateTabCursor(0);
            // Each list that came back null shows that page's error view instead of data.
            if (activity.commentList != null)
                activity.commentsView.setData(activity.commentList);
            else
                activity.commentsView.showErrorPage(true);
            if (activity.followList != null)
                activity.followersView.setData(activity.followList);
            else
                activity.followersView.showErrorPage(true);
            if (activity.fansList != null)
                activity.fansView.setData(activity.fansList);
            else
                activity.fansView.showErrorPage(true);
        } else {
            activity.setErrorVisible(true);
        }
    }
}
