/*
 * Runnable posted by NewsFragment.showNotify to hide the fragment's notice bar after a delay.
 */
package com.teldero.detail;

import android.view.View;

class HideNotifyViewTask implements Runnable{
    NewsFragment fragment;
    HideNotifyViewTask(NewsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.notifyLayout.setVisibility(View.GONE);
    }
}
