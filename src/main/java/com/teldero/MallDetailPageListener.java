/*
 * Keeps MallDetailActivity's tab RadioButtons and the global Constants.isSwipeEnabled flag in step
 * with the detail ViewPager. Selecting a page checks the tab at the same index, and swiping is
 * enabled only while page 0 is shown.
 */
package com.teldero;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.teldero.config.Constants;

/**
 * OnPageChangeListener that synchronizes the tab RadioButtons with the
 * ViewPager's current page.
 */
class MallDetailPageListener implements ViewPager.OnPageChangeListener {

    private final MallDetailActivity activity;

    MallDetailPageListener(MallDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Checking the child at the page index requires the tab group's children to be RadioButtons in
     * page order.
     */
    @Override
    public void onPageSelected(int index) {
        ((RadioButton) activity.tabGroup.getChildAt(index)).setChecked(true);
        if (index == 0) {
            Constants.isSwipeEnabled = true;
        } else {
            Constants.isSwipeEnabled = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The flag is also set again while scrolling, using the current item rather than the
        // scroll position.
        if (activity.detailPager.getCurrentItem() == 0) {
            Constants.isSwipeEnabled = true;
        } else {
            Constants.isSwipeEnabled = false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no-op
    }
}
