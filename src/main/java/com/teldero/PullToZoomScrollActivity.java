/*
 * Shows a pull-to-zoom scroll screen whose header is sized to a 16:9 box spanning the screen
 * width, and attaches a logging click listener to the tv_test1 view inside the scroll content.
 */
package com.teldero;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.app.micaihu.R;
import com.teldero.base.BaseActivity;
import com.teldero.view.PullToZoomScrollViewEx;

public class PullToZoomScrollActivity extends BaseActivity {


    private PullToZoomScrollViewEx zoomScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_zoom_scroll_view);
        zoomScrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        // tv_test1 is looked up inside the ScrollView returned by getRootView, not in the activity
        // layout.
        ScrollView scrollView=zoomScrollView.getRootView();
        scrollView.findViewById(R.id.tv_test1).setOnClickListener(new LogClickListener(PullToZoomScrollActivity.this));

        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int mScreenHeight = localDisplayMetrics.heightPixels;
        int mScreenWidth = localDisplayMetrics.widthPixels;

        // Height is 9/16 of the width: on a 1080-pixel-wide screen, 9 × 67.5 = 607.5, which is
        // truncated to 607 pixels.
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F)));
        zoomScrollView.setHeaderLayoutParams(localObject);
    }

}
