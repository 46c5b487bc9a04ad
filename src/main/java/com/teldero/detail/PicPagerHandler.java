/*
 * Handler that advances the banner pager by one page for every message, whatever its code. At the
 * adapter's last page it jumps back to page 0.
 */
package com.teldero.detail;

import android.os.Handler;
import android.os.Message;

import com.teldero.adapter.BannerPagerAdapter;
import com.teldero.view.MyViewPager;

class PicPagerHandler extends Handler {


    MyViewPager pager;
    BannerPagerAdapter picAdapter;
    NewsFragment fragment;

    PicPagerHandler(NewsFragment _fragment, MyViewPager pager, BannerPagerAdapter picAdapter) {
        this.fragment = _fragment;
        this.pager = pager;
        this.picAdapter = picAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Example with a count of 5: page 3 goes to 4, and page 4 goes to 0.
        if (pager.getCurrentItem() == picAdapter.getCount() - 1) {
            pager.setCurrentItem(0);

        } else {
            pager.setCurrentItem(pager.getCurrentItem() + 1);

        }
    }
}
