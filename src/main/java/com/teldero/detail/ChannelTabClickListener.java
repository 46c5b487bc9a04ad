/*
 * Handles a click on a channel tab by marking only the clicked child of the host's
 * channelContainer as selected and moving the host's viewPager to that tab's page.
 */
package com.teldero.detail;

import android.view.View;

/**
 * 选择新闻分类
 */
class ChannelTabClickListener implements View.OnClickListener {

    private final HomeChannelFragment host;

    ChannelTabClickListener(HomeChannelFragment host) {
        this.host = host;
    }


    @Override
    public void onClick(View v) {
        for (int i = 0; i < host.channelContainer.getChildCount(); i++) {
            View localView = host.channelContainer.getChildAt(i);
            if (localView != v) {
                localView.setSelected(false);
            } else {
                localView.setSelected(true);
                // The page is i + 1 because page 0 of the pager is an extra wrap-around page, so
                // tab 0 shows on page 1.
                host.viewPager.setCurrentItem(i + 1);
            }
        }
    }

}
