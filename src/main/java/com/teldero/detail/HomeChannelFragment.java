/*
 * Builds a horizontally scrolling row of channel tabs and a ViewPager with one page per saved user
 * channel. setChangelView runs loadChannels, buildChannelTabs and setupPages in that order,
 * because the last two read userChannels. The page list gets one extra page at each end so that
 * swiping wraps around: onPageScrollStateChanged jumps from an end page to the real page at the
 * other end, and onPageSelected maps a pager position back to a tab index for selectChannel. Tab
 * clicks go through ChannelTabClickListener, which reads channelContainer and viewPager directly.
 * flushCurrentPage and exchangeData forward to whichever page fragment is current.
 */
package com.teldero.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.adapter.FragmentListAdapter;
import com.teldero.bean.ChannelItem;
import com.teldero.bean.ChannelManage;
import com.teldero.utils.ScreenUtils;
import com.teldero.view.ColumnHorizontalScrollView;

import java.util.ArrayList;

public class HomeChannelFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Set once onCreateView has returned a view, and read through isCreatedView.
     */
    private boolean viewCreated = false;
    /**
     * Kept across view recreation, so onCreateView inflates and initialises the views only once.
     */
    private ViewGroup rootView;
    /**
     * 自定义HorizontalScrollView
     */
    private ColumnHorizontalScrollView columnScrollView;
    /**
     * Holds one inflated tab view per channel, in channel order. It is package-visible so that
     * ChannelTabClickListener can walk its children.
     */
    LinearLayout channelContainer;
    /**
     * 用户选择的新闻分类列表
     */
    private ArrayList<ChannelItem> userChannels = new ArrayList<ChannelItem>();
    /**
     * 当前选中的栏目
     */
    private int selectedIndex = 0;

    /**
     * Package-visible so that ChannelTabClickListener can change the current page.
     */
    ViewPager viewPager;

    /**
     * 屏幕宽度
     */
    private int screenWidth = 0;

    /**
     * HorizontalScrollView中每个Item的宽度
     */
    private int itemWidth = 0;
    /**
     * 动画
     */
    private Animation bigAnimation;
    /**
     * 动画
     */
    private Animation smallAnimation;

    /**
     * Index 0 and the last index hold the extra wrap-around pages. Real channel pages sit at 1 to
     * size - 2, so page p shows channel p - 1.
     */
    private ArrayList<Fragment> pageFragments = new ArrayList<Fragment>();

    /**
     * Captured in onAttach and used to inflate and style the tabs and to configure the scroll
     * view.
     */
    private Activity activity;

    /**
     * These views and the two shades are handed to columnScrollView.setParam in buildChannelTabs.
     */
    LinearLayout moreColumnsLayout;
    RelativeLayout columnLayout;
    public ImageView shadeLeft;
    public ImageView shadeRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only on the first call keeps the tabs, pages and listeners when the fragment's
        // view is recreated.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.home_page_layout, null);
            initViews();
        }
        viewCreated = true;
        return rootView;
    }


    public boolean isCreatedView() {
        return viewCreated;
    }


    /**
     * Every findViewById here must run before setChangelView, because building tabs and pages uses
     * these fields.
     */
    private void initViews() {
        bigAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.textview_big);
        smallAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.textview_sm);
        columnScrollView = (ColumnHorizontalScrollView) rootView.findViewById(R.id.mColumnHorizontalScrollView);
        channelContainer = (LinearLayout) rootView.findViewById(R.id.mRadioGroup_content);
        moreColumnsLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_columns);
        columnLayout = (RelativeLayout) rootView.findViewById(R.id.rl_column);

        viewPager = (ViewPager) rootView.findViewById(R.id.mViewPager);

        shadeLeft = (ImageView) rootView.findViewById(R.id.shade_left);
        shadeRight = (ImageView) rootView.findViewById(R.id.shade_right);

        moreColumnsLayout.setVisibility(View.GONE);

        setChangelView();

    }

    /**
     * 初始化头部标题和ViewPager的数据
     */
    public void setChangelView() {
        loadChannels();

        buildChannelTabs();

        setupPages();
    }

    /**
     * 加载用户频道
     */
    private void loadChannels() {
        // Replaces the list with the user channels stored through the application's SQL helper.
        userChannels = (ArrayList<ChannelItem>) ChannelManage.getManage(AppApplication.getApp().getSQLHelper())
                .getUserChannel();
    }

    /**
     * 建立Channel Tab
     */
    private void buildChannelTabs() {
        screenWidth = ScreenUtils.getWidthPixels();
        // 每个HorizontalScrollView中的自条目 界面宽度的分配
        int indexWidth;
        // Tab width is the screen width divided by the number of tabs visible at once: 5 when
        // there are fewer than 5 channels, the channel count for 5 or 6, and 6 above that. For
        // example, a 1080-pixel screen with 8 channels gives 1080 / 6 = 180 pixels per tab, so two
        // tabs start off-screen. With 3 channels each tab is 216 pixels wide.
        if (userChannels != null && userChannels.size() > 0) {
            if (userChannels.size() < 5) {
                indexWidth = 5;
            } else if (userChannels.size() <= 6) {
                indexWidth = userChannels.size();
            } else {
                indexWidth = 6;
            }
        } else {
            indexWidth = 5;
        }
        itemWidth = screenWidth / indexWidth;
        // Clearing first lets a repeated setChangelView rebuild the row without duplicate tabs.
        channelContainer.removeAllViews();
        int size = userChannels.size();
        columnScrollView.setParam(activity, screenWidth, channelContainer, shadeLeft, shadeRight, moreColumnsLayout, columnLayout);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            View scrollView = layoutInflater.inflate(R.layout.scroll_text, null);
            TextView itemView = (TextView) scrollView.findViewById(R.id.text_channel);
            itemView.setTextAppearance(activity, R.style.top_category_scroll_view_item_text);
            itemView.setPadding(5, 5, 5, 5);
            itemView.setText(userChannels.get(i).getName());
            // Only the tab at selectedIndex starts selected, so a rebuild keeps the current
            // highlight.
            if (selectedIndex == i) {
                itemView.setSelected(true);
            }
            // The listener finds the clicked tab's index by comparing views, so no position is
            // stored per tab.
            scrollView.setOnClickListener(new ChannelTabClickListener(this));
            // Inserting at index i with the fixed itemWidth keeps tab i aligned with channel i and
            // pager page i + 1.
            channelContainer.addView(scrollView, i, params);
        }
    }

    /**
     * Records the selection, scrolls the tab row so that the chosen tab is centred, then marks
     * only that tab as selected.
     */
    private void selectChannel(int currentItem) {
        selectedIndex = currentItem;
        // With 5 or fewer channels every tab is screenWidth / 5 wide or less, so the whole row
        // fits on screen and no scrolling is done.
        if (userChannels.size() > 5) {
            for (int i = 0; i < channelContainer.getChildCount(); i++) {
                View checkView = channelContainer.getChildAt(currentItem);
                int width = checkView.getMeasuredWidth();
                // This centres the tab on screen. For example, a left edge of 720, a width of 180
                // and a screen of 1080 give 720 + 90 - 540 = 270.
                int newScrollX = checkView.getLeft() + width / 2 - screenWidth / 2;
                columnScrollView.smoothScrollTo(newScrollX, 0);
            }

        }
        //判断是否选中
        for (int j = 0; j < channelContainer.getChildCount(); j++) {
            View checkView = channelContainer.getChildAt(j);
            boolean ischeck = (j == currentItem) ? true : false;
            checkView.setSelected(ischeck);
        }
    }

    /**
     * 建立Pages
     */
    private void setupPages() {
        // Starting from an empty list means a repeated call builds a fresh set of pages.
        pageFragments.clear();

        // 为了实现循环切换，需要将第一个和最后一个fragment放到集合的第一个和最后一个.要在设置adapter前,更新集合
        int count = userChannels.size();
        com.teldero.utils.StringUtils.log("count---" + count);
        for (int i = 0; i < count; i++) {
            NewsFragment fragmentData;
            Bundle data = new Bundle();
            data.putString("text", userChannels.get(i).getName());
            data.putInt("id", userChannels.get(i).getId());

            // A channel whose id is 7 gets an ImageListFragment instead of a NewsFragment. Both
            // receive the channel name as "text" and the channel id as "id".
            if (userChannels.get(i).getId() == 7) {
                Fragment fragment = new ImageListFragment();
                fragment.setArguments(data);
                pageFragments.add(fragment);
                continue;
            }
            fragmentData = new NewsFragment();
            fragmentData.setArguments(data);

            pageFragments.add(fragmentData);
        }
        {
            // Adds the wrap-around pages: a plain Fragment at index 0 for the last channel, and
            // one at the end carrying the first channel's arguments. With 4 channels the list
            // becomes [end, c0, c1, c2, c3, end], size 6. This needs at least one channel, because
            // it reads the first and last entries.
            Bundle data = new Bundle();
            data.putString("text", userChannels.get(userChannels.size() - 1).getName());
            data.putInt("id", userChannels.get(userChannels.size() - 1).getId());
            Fragment page = new Fragment();
            pageFragments.add(0, page);
            data = new Bundle();
            data.putString("text", userChannels.get(0).getName());
            data.putInt("id", userChannels.get(0).getId());
            page = new Fragment();
            page.setArguments(data);
            pageFragments.add(page);
        }
        FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), pageFragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Starting on page 1, the first real channel, leaves the extra page at index 0 reachable
        // by swiping back.
        viewPager.setCurrentItem(1);
    }

    public void flushCurrentPage() {
        if (pageFragments != null && viewPager != null) {
            // The pager position is used directly as a pageFragments index. An extra end page is a
            // plain Fragment, matches neither type, and is skipped.
            final Fragment fragment = pageFragments.get(viewPager.getCurrentItem());
            if (fragment instanceof NewsFragment) {
                NewsFragment fragmentData = (NewsFragment) fragment;
                if (fragmentData != null) {
                    fragmentData.flushData();
                }
            } else if (fragment instanceof ImageListFragment) {
                ImageListFragment imageFragment = (ImageListFragment) fragment;
                if (imageFragment != null) {
                    imageFragment.flushData();
                }
            }
        }
    }


    /**
     * Uses the same lookup as flushCurrentPage, but calls exchangeData on the current page.
     */
    public void exchangeData() {
        if (pageFragments != null && viewPager != null) {
            final Fragment fragment = pageFragments.get(viewPager.getCurrentItem());
            if (fragment instanceof NewsFragment) {
                NewsFragment fragmentData = (NewsFragment) fragment;
                if (fragmentData != null) {
                    fragmentData.exchangeData();
                }
            } else if (fragment instanceof ImageListFragment) {
                ImageListFragment imageFragment = (ImageListFragment) fragment;
                if (imageFragment != null) {
                    imageFragment.exchangeData();
                }
            }
        }
    }

    /**
     * No view id is handled, so every click falls through to default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // The jump happens only once scrolling settles, and without animation, so the swap is not
        // visible. With size 6, position 0 jumps to 4 (the last channel) and position 5 jumps to 1
        // (the first channel).
        if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
            if (viewPager.getCurrentItem() < 1) {
                viewPager.setCurrentItem(pageFragments.size() - 2, false);
            } else if (viewPager.getCurrentItem() > pageFragments.size() - 2) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        int index;
        // Maps a pager position to a tab index. With size 6 (4 channels), 0 maps to 3, 5 maps to
        // 0, and any other p maps to p - 1, for example 2 to 1.
        if (arg0 < 1) {
            index = pageFragments.size() - 3;
        } else if (arg0 > pageFragments.size() - 2) {
            index = 0;
        } else {
            index = arg0 - 1;
        }

        selectChannel(index);
    }

}
