/*
 * Runnable that hides the fragment's notice bar, reaching the fragment through the ShowNotifyTask
 * that scheduled it.
 */
package com.teldero.detail;

import android.view.View;

class DelayedHideNotifyTask implements Runnable {
    ShowNotifyTask task;

    DelayedHideNotifyTask(ShowNotifyTask task) {
        this.task = task;
    }


    @Override
    public void run() {
        task.fragment.notifyLayout.setVisibility(View.GONE);
    }
}
