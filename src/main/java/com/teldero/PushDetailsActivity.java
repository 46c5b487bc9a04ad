/*
 * Shows a news article opened from a push message in a two-page pager, with the article fragment
 * on page 0 and the comment fragment on page 1. onCreate makes sure the intent carries a "news"
 * entity and an isPush flag, and the instance-state methods put that entity back into the intent.
 * The detail fragment reports back through the callback interfaces: setUrl installs the address
 * text and its toggle panel, changeUI enables the comment button and sendResult stores the loaded
 * content. Back on the comment page returns to the article; back from the article finishes this
 * screen and starts MainActivity.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.AppManager;
import com.app.micaihu.R;
import com.teldero.adapter.FragmentListAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.NewsContent;
import com.teldero.bean.NewsEntity;
import com.teldero.callback.ActivityCallback;
import com.teldero.config.Constants;
import com.teldero.detail.ContentFragment;
import com.teldero.detail.NewsDetailFragment;
import com.teldero.utils.CommentDialogHelper;
import com.teldero.utils.DialogUtils;
import com.teldero.view.MyViewPager;

import java.util.ArrayList;

/**
 * 新闻内容显示界面
 */
public class PushDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ActivityCallback, NewsDetailFragment.NewsDetailCallback {
    private NewsEntity newsEntity;
    private ArrayList<Fragment> fragments;
    MyViewPager viewPager;// 显示新闻内容
    ContentFragment commentFragment;// 新闻评论
    NewsDetailFragment detailFragment;// 新闻内容
    private View bottomLayout;

    private TextView commentText;
    private ImageView shareView;
    private TextView urlText;
    private EditText urlEdit;
    private View hideSoftView;
    private View shadeView;
    private View urlLayout;


    private CommentDialogHelper loadingDialog;
    private NewsContent newsContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra is replaced by an empty NewsEntity written back into the intent, and
        // isPush is set. Both happen before super.onCreate, so the intent is complete when the
        // base class and any restored fragments are created.
        newsEntity = (NewsEntity) getIntent().getSerializableExtra("news");
        if (newsEntity == null) {
            newsEntity = new NewsEntity();
            getIntent().putExtra("news", newsEntity);
        }
        getIntent().putExtra("isPush", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        this.setNeedBackGesture(true);
        viewPager = (MyViewPager) findViewById(R.id.newsdetail_viewPager);
        commentText = (TextView) findViewById(R.id.detail_textview_comment);
        shareView = (ImageView) findViewById(R.id.more_share_and_options);
        shareView.setOnClickListener(this);
        bottomLayout = findViewById(R.id.linearLayout_bottom);
        viewPager.setOnPageChangeListener(this);
        findViewById(R.id.newsDetail_include_title).setOnClickListener(this);
        fragments = new ArrayList<Fragment>();
        commentFragment = new ContentFragment();
        detailFragment = new NewsDetailFragment();
        // This order fixes the page indexes, detail at 0 and comments at 1, which onClick,
        // onPageSelected, changePage and onKeyDown all rely on.
        fragments.add(detailFragment);
        fragments.add(commentFragment);
        FragmentListAdapter al = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(al);
        viewPager.setOnPageChangeListener(this);


        // For guide-soft news the bottom bar starts hidden; onPageSelected shows it only on the
        // comment page.
        if (newsEntity.isGuideSoft()) {
            bottomLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Created at construction, before onCreate, and handed out through getHandler and to
     * sendComment.
     */
    private Handler handler = new PushDetailsHandler(this);


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Scrolls whichever fragment is on screen. setUrl later replaces this title listener
            // with PushDetailsClickListener, after which the title no longer reaches this case.
            case R.id.newsDetail_include_title:// 点击标题，滚动至顶部
                if (viewPager.getCurrentItem() == 0) {
                    detailFragment.scrollToTop();
                } else {
                    commentFragment.scrollToTop();
                }
                break;
            // The shade and the hide-keyboard icon act alike: they close the keyboard on urlEdit
            // and hide the panel and the shade. Both listeners exist only after toggleUrlPanel has
            // run once.
            case R.id.newsDetail_shade:
                DialogUtils.closeInputSoft(activity, urlEdit);
                urlLayout.setVisibility(View.GONE);
                shadeView.setVisibility(View.GONE);
                break;
            case R.id.detail_textview_comment:// 评论
                showCommentDialog();
                break;
            case R.id.editView_url:// url文本框点击事件：切换网址编辑栏
                toggleUrlPanel();
                break;
            case R.id.more_share_and_options:
                if (detailFragment != null) {
                    detailFragment.initShareView(false);
                }
                break;
            case R.id.textView_send:
                // loadingDialog is created in showCommentDialog, so this path relies on the
                // comment dialog having been shown first.
                loadingDialog.sendComment(newsEntity.getId() + "", "", activity, loadingDialog, handler);
                break;
            case R.id.imageView_hidesoft:
                DialogUtils.closeInputSoft(activity, urlEdit);
                urlLayout.setVisibility(View.GONE);
                shadeView.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the current entity so that onRestoreInstanceState can put it back into the intent
        // before the base class restores.
        outState.putSerializable("news", newsEntity);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null entity leaves the intent as onCreate set it.
        NewsEntity news = (NewsEntity) savedInstanceState.getSerializable("news");
        if (news != null) {
            getIntent().putExtra("news", news);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 页面切换
     */
    public void changePage() {
        // Toggles between the two pages: 0 goes to 1, and any other index goes to 0.
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }


    /**
     * 评论
     */
    private void showCommentDialog() {
        // The helper is created once and reused, and the dialog is not shown while the activity is
        // finishing.
        if (loadingDialog == null) {
            loadingDialog = new CommentDialogHelper(PushDetailsActivity.this, this);
        }
        if (!isFinishing()) {
            loadingDialog.showDialog("", null, null);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity window.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    public void sendResult(NewsContent newsContent) {
        this.newsContent = newsContent;
    }


    @Override
    public void setUrl(String url) {
        // urlText is found once and kept. The URL is stored trimmed while the view stays
        // invisible; it serves as the source text that toggleUrlPanel copies into the edit box.
        if (urlText == null) {
            urlText = (TextView) findViewById(R.id.editView_url);
        }
        urlText.setText(url.trim());
        urlText.setVisibility(View.INVISIBLE);// 默认不显示url
        urlText.setOnClickListener(this);
        findViewById(R.id.newsDetail_include_title).setOnClickListener(new PushDetailsClickListener(this));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // The flag is on only while page 0 is current and off during scrolls on the comment page.
        Constants.isSwipeEnabled = false;
        if (viewPager.getCurrentItem() == 0) {
            Constants.isSwipeEnabled = true;
        }
    }

    @Override
    public void onPageSelected(int pageInt) {
        Constants.isSwipeEnabled = true;
        // Only guide-soft news toggles the bottom bar; for other news the bar keeps whatever
        // visibility it has.
        if (newsEntity.isGuideSoft()) {
            if (viewPager.getCurrentItem() == 1) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }
        // Arriving on the comment page closes the popup of the detail fragment, taken from
        // fragments index 0.
        if (pageInt == 1) {
            ((NewsDetailFragment) (fragments.get(0))).dismissPop();
        }
    }


    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void changeUI() {
        // Until this is called, the comment text has no listener from this class.
        commentText.setOnClickListener(this);
    }


    /**
     * 显示或隐藏网址编辑栏
     */
    final void toggleUrlPanel() {
        // Panel views are found and their listeners registered on the first call only.
        if (urlLayout == null) {
            urlLayout = findViewById(R.id.newsDetail_include_url);
            urlEdit = (EditText) findViewById(R.id.editView_shadeurl);
            hideSoftView = findViewById(R.id.imageView_hidesoft);
            shadeView = findViewById(R.id.newsDetail_shade);// 点击，取消输入法
            hideSoftView.setOnClickListener(this);
            shadeView.setOnClickListener(this);
        }
        if (urlLayout.getVisibility() == View.VISIBLE) {
            DialogUtils.closeInputSoft(activity, urlEdit);
            urlLayout.setVisibility(View.GONE);
            shadeView.setVisibility(View.GONE);
        } else {
            // Opening copies the current URL text in, focuses the field and raises the keyboard;
            // closing hides the keyboard before hiding the views. setUrl must have run first,
            // since urlText is read here.
            urlEdit.setText(urlText.getText().toString());
            urlLayout.setVisibility(View.VISIBLE);
            shadeView.setVisibility(View.VISIBLE);
            urlEdit.requestFocus();
            DialogUtils.getSoftware(urlEdit);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back on the comment page is consumed and returns to the article; on page 0 it falls
        // through to the default handling, which leads to onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Instead of only closing, it finishes this activity through AppManager and starts
        // MainActivity, so leaving a pushed article lands on the main screen. The exit plays a
        // slide-out-right animation.
        Intent intent = new Intent(PushDetailsActivity.this, MainActivity.class);
        AppManager.getAppManager().finishActivity();
        startActivity(intent);
        overridePendingTransition(0, R.anim.slide_out_right);
    }


}
