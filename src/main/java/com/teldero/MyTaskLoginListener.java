/*
 * Reacts to the outcome of a SocialLoginHelper login for MyTaskActivity: completion refreshes the
 * task views through updateTaskViews, an error shows a toast, and a cancel does nothing.
 */
package com.teldero;

import android.os.Bundle;

import com.teldero.utils.SocialLoginHelper;
import com.teldero.utils.ToastUtils;

/**
 * MyTaskActivity 任务登录监听
 */
class MyTaskLoginListener implements SocialLoginHelper.LoginListener {
    final MyTaskActivity activity;
    MyTaskLoginListener(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Bundle values) {
        activity.updateTaskViews();
    }

    @Override
    public void onError() {
        ToastUtils.makeText("任务刷新失败");
    }

}
