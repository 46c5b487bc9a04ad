/*
 * Login listener used when user info is refreshed: on completion it asks the host activity to
 * update its user layout if the fragment still has one. Errors and cancels do nothing.
 */
package com.teldero.detail;

import android.os.Bundle;

class FlushUserInfoCallback implements com.teldero.utils.SocialLoginHelper.LoginListener {
    NewsFragment fragment;
    FlushUserInfoCallback(NewsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onComplete(Bundle bundle) {
        if (null != fragment.mainActivity)
            fragment.mainActivity.showOrHintUseLayout();
    }

    @Override
    public void onCancel() {

    }
}
