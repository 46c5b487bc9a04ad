/*
 * Click listener that calls jumpToShwoImags on the adapter's activity, and does nothing while that
 * activity's adapter is still null.
 */
package com.teldero;

import android.view.View;

/**
 * 显示图片点击监听器
 *
 */
class ShowImagesClickListener implements View.OnClickListener {

    private final UFeedBackActivity.FeedbackAdapter holder;

    ShowImagesClickListener(UFeedBackActivity.FeedbackAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.activity.adapter != null)
            holder.activity.jumpToShwoImags();
    }
}
