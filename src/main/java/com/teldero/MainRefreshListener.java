package com.teldero;

import android.os.Bundle;

import com.teldero.utils.SocialLoginHelper;

/**
 * LoginListener that triggers a UI refresh on both login success and
 * failure by calling showOrHintUseLayout.
 */
class MainRefreshListener implements SocialLoginHelper.LoginListener {

    private final MainActivity activity;

    MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // no-op
    }

    @Override
    public void onComplete(Bundle bundle) {
        // Refresh on both success and error so the layout follows the login state either way.
        // Cancel leaves it unchanged.
        activity.showOrHintUseLayout();
    }

    @Override
    public void onError() {
        activity.showOrHintUseLayout();
    }
}
