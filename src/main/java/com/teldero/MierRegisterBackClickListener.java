/*
 * Routes the back button. While the verify layout is shown it hides that layout and calls
 * toggleVerifyView instead of leaving; otherwise it passes the press to onBackPressed.
 */
package com.teldero;

import android.view.View;

/**
 * MierRegisterActivity 返回按钮点击监听
 */
class MierRegisterBackClickListener implements View.OnClickListener {
    final MierRegisterActivity activity;

    MierRegisterBackClickListener(MierRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isVerifyShown) {
            activity.verifyLayout.setVisibility(View.GONE);
            activity.toggleVerifyView();
        } else {
            activity.onBackPressed();
        }
    }
}
