/*
 * Sizes the detail ViewPager of MallDetailActivity from the content WebView and header heights,
 * keeping the working height in activity.tabIndex. Message 0 sets an initial height, attaches a
 * new MallDetailAdapter over the given items and schedules message 1 on activity.contentHandler
 * 600 ms later. Message 1 then measures and applies the height again once the content has had time
 * to lay out.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.teldero.adapter.MallDetailAdapter;
import com.teldero.utils.ScreenUtils;

import java.util.List;

/**
 * Handler that adjusts the detail ViewPager height based on
 * the measured WebView and header heights.
 */
class MallDetailLayoutHandler extends Handler {

    private final MallDetailActivity activity;
    private final LinearLayout headerLayout;
    private final LinearLayout contentLayout;
    private final List items;

    MallDetailLayoutHandler(MallDetailActivity activity, LinearLayout headerLayout,
                            LinearLayout contentLayout, List items) {
        this.activity = activity;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.items = items;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                int headerH = ScreenUtils.getViewH(headerLayout);
                activity.tabIndex = ScreenUtils.getViewH(contentLayout);
                activity.tabIndex = activity.contentWebView.getContentHeight();
                // The height carried forward below is the WebView's on-screen height.
                activity.tabIndex = activity.contentWebView.getHeight();

                // A WebView that is not yet laid out reports 0, so a fixed 1500 is used instead.
                if (activity.tabIndex == 0) {
                    activity.tabIndex = 1500;
                }
                // The pager is never made shorter than the header.
                if (headerH > activity.tabIndex) {
                    activity.tabIndex = headerH;
                }
                // Each pass halves a height above 2500, 5000 and 7500 in turn: 12000 becomes 6000,
                // then 3000, and stays 3000, while 4000 becomes 2000.
                for (int i = 1; i < 4; i++) {
                    if (activity.tabIndex > i * 2500) {
                        activity.tabIndex = activity.tabIndex / 2;
                    }
                }
                ScreenUtils.changeViewH(activity.detailPager, activity.tabIndex);
                activity.goodsAdapter = new MallDetailAdapter(items);
                activity.detailPager.setAdapter(activity.goodsAdapter);
                activity.contentHandler.sendEmptyMessageDelayed(1, 600);
                break;
            case 1:
                activity.tabIndex = ScreenUtils.getViewH(activity.contentWebView);
                int headerH2 = ScreenUtils.getViewH(headerLayout);
                if (headerH2 > activity.tabIndex) {
                    activity.tabIndex = headerH2;
                }
                // A zero measurement keeps the height that message 0 set.
                if (activity.tabIndex != 0) {
                    ScreenUtils.changeViewH(activity.detailPager, activity.tabIndex);
                }
                break;
        }
    }
}
