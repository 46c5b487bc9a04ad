/*
 * Shows one news item in a two-page pager. Page 0 is the NewsDetailFragment (commentFragment) and
 * page 1 is the ContentFragment. The NewsEntity comes from the intent's "news" extra and is saved
 * to the instance state under the same key. Page changes update the global
 * Constants.isSwipeEnabled flag, and for guide-soft items they also toggle the bottom bar. The
 * comment dialog and the URL bar are created lazily, and clicks from the pager, the title, the
 * dialog and the URL bar are all routed through one onClick switch. Fragments reach this activity
 * back through the NewsDetailCallback and ActivityCallback methods.
 */
package com.teldero;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.adapter.FragmentListAdapter;
import com.teldero.callback.ActivityCallback;
import com.teldero.base.BaseActivity;
import com.teldero.bean.NewsContent;
import com.teldero.bean.NewsEntity;
import com.teldero.config.Constants;
import com.teldero.detail.ContentFragment;
import com.teldero.detail.NewsDetailFragment;
import com.teldero.utils.CommentDialogHelper;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.UserInfoStore;
import com.teldero.view.MyViewPager;

import java.util.ArrayList;

public class DetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ActivityCallback, NewsDetailFragment.NewsDetailCallback {
    /**
     * Handed to the fragments through getHandler, and passed to the comment dialog when a comment
     * is sent.
     */
    private Handler handler = new DetailsMessageHandler(this);
    private ImageView shareButton;

    private TextView commentTextView;
    private TextView urlTextView;
    private CommentDialogHelper commentDialog;
    private View bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so newsEntity is never null by the time the fragments or the
        // page callbacks use it.
        newsEntity = (NewsEntity) getIntent().getSerializableExtra("news");
        if (newsEntity == null) {
            newsEntity = new NewsEntity();
            // Writes the blank entity back into the intent, so later reads of the "news" extra
            // return this same object.
            getIntent().putExtra("news", newsEntity);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        setNeedBackGesture(true);
        viewPager = (MyViewPager) this.findViewById(R.id.newsdetail_viewPager);
        commentTextView = (TextView) findViewById(R.id.detail_textview_comment);
        shareButton = (ImageView) findViewById(R.id.more_share_and_options);
        shareButton.setOnClickListener(this);
        bottomLayout = findViewById(R.id.linearLayout_bottom);
        viewPager.setOnPageChangeListener(this);
        this.findViewById(R.id.newsDetail_include_title).setOnClickListener(this);
        fragments = new ArrayList<Fragment>();
        contentFragment = new ContentFragment();
        commentFragment = new NewsDetailFragment();
        // The order in this list sets the page indexes: 0 is the comment or detail fragment, and 1
        // is the content fragment. The index checks in onClick, onPageSelected, onBackPressed and
        // changePage rely on this order.
        fragments.add(commentFragment);
        fragments.add(contentFragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        // On page 0, the bottom bar starts hidden for guide-soft items. onPageSelected shows it
        // only while page 1 is current.
        if (newsEntity.isGuideSoft()) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newsDetail_include_title:
                // A tap on the title scrolls whichever page is visible back to its top. Once
                // setUrl runs, the title's listener is replaced and this case is no longer
                // reached.
                if (viewPager.getCurrentItem() == 0) {
                    commentFragment.scrollToTop();
                } else {
                    contentFragment.scrollToTop();
                }
                break;
            // The shade case and the hide-keyboard case do the same thing: they close the keyboard
            // and hide both the URL bar and the shade. Both can only be reached after toggleUrlBar
            // has looked up these views.
            case R.id.newsDetail_shade:
                DialogUtils.closeInputSoft(activity, urlEditText);
                urlLayout.setVisibility(View.GONE);
                shadeView.setVisibility(View.GONE);
                break;
            case R.id.detail_textview_comment:
                showCommentDialog();
                break;
            case R.id.editView_url:
                toggleUrlBar();
                break;
            case R.id.more_share_and_options:
                if (commentFragment != null) {
                    commentFragment.initShareView(false);
                }
                break;
            case R.id.textView_send:
                // Uses the dialog created in showCommentDialog. The id is turned into a string by
                // concatenating it with "".
                commentDialog.sendComment(newsEntity.getId() + "", "", activity, commentDialog, handler);
                break;
            case R.id.imageView_hidesoft:
                DialogUtils.closeInputSoft(activity, urlEditText);
                urlLayout.setVisibility(View.GONE);
                shadeView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("news", newsEntity);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate, so it updates the intent's extra but not the newsEntity field
        // that onCreate already set.
        NewsEntity tempEntity = (NewsEntity) savedInstanceState.getSerializable("news");
        if (tempEntity != null) {
            getIntent().putExtra("news", tempEntity);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 切换评论页和正文页
     */
    public void changePage() {
        // Flips between the two pages: from 0 it moves to 1, and from anything else it moves to 0.
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

    }

    /**
     * 显示评论框
     */
    private void showCommentDialog() {
        // The helper is built once and then reused for every later tap. No dialog is shown while
        // the activity is finishing.
        if (commentDialog == null) {
            commentDialog = new CommentDialogHelper(this, this);
        }
        if (!isFinishing()) {
            commentDialog.showDialog("", null, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (commentDialog != null) {
            commentDialog.dismissDialog();
        }
        // Resets the global cache flag and clears the stored "commentMsg" preference whenever this
        // screen is destroyed.
        Constants.isCacheEnabled = false;
        UserInfoStore.saveSharePf("commentMsg", "");
        super.onDestroy();
    }


    private EditText urlEditText;
    private View hideSoftButton;
    private View shadeView;
    private View urlLayout;
    private ArrayList<Fragment> fragments;
    private NewsContent newsContent;
    private NewsEntity newsEntity;
    /**
     * These three fields are package-private rather than private, so other classes in com.teldero
     * can reach them.
     */
    MyViewPager viewPager;
    ContentFragment contentFragment;
    NewsDetailFragment commentFragment;

    /**
     * 获取新闻内容
     */
    @Override
    public void sendResult(NewsContent result) {
        this.newsContent = result;
    }

    @Override
    public void setUrl(String url) {
        // The URL text view is looked up on the first call. It stays invisible and only holds the
        // trimmed URL, which toggleUrlBar later copies into the editable field.
        if (urlTextView == null) {
            urlTextView = (TextView) findViewById(R.id.editView_url);
        }
        urlTextView.setText(url.trim());
        urlTextView.setVisibility(View.INVISIBLE); // 现在隐藏url框
        urlTextView.setOnClickListener(this);
        // Replaces the title's listener that onCreate set, so title taps now go to
        // DetailsClickListener instead of the scroll-to-top case in onClick.
        findViewById(R.id.newsDetail_include_title).setOnClickListener(
                new DetailsClickListener(this));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Swiping is enabled only for category 0 while page 0 is current. For example, category 0
        // on page 1 gives false, and category 5 on page 0 also gives false.
        Constants.isSwipeEnabled = false;
        if (newsEntity.getNewsCategoryId() == 0 && viewPager.getCurrentItem() == 0) {
            Constants.isSwipeEnabled = true;
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // This uses only the category, so category 0 turns swiping on for either page until the
        // next onPageScrolled call. Guide-soft items show the bottom bar only on page 1.
        if (newsEntity.getNewsCategoryId() != 0) {
            Constants.isSwipeEnabled = false;
        } else {
            Constants.isSwipeEnabled = true;
        }
        if (newsEntity.isGuideSoft()) {
            if (viewPager.getCurrentItem() == 1) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }
        // Moving to the content page dismisses the popup of the fragment at index 0.
        if (arg0 == 1) {
            ((NewsDetailFragment) fragments.get(0)).dismissPop();
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void changeUI() {
        // The comment text view gets its click listener only here, so taps on it cannot open the
        // comment dialog until a fragment calls changeUI.
        commentTextView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back from the content page goes to page 0 first. Only a back press on page 0 leaves the
        // activity.
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    final void toggleUrlBar() {
        // The URL bar views are found and wired on the first call, with urlLayout serving as the
        // marker for this. Opening the bar copies from urlTextView, so setUrl must have run before
        // the bar is shown.
        if (urlLayout == null) {
            urlLayout = findViewById(R.id.newsDetail_include_url);
            urlEditText = (EditText) findViewById(R.id.editView_shadeurl);
            hideSoftButton = findViewById(R.id.imageView_hidesoft);
            shadeView = findViewById(R.id.newsDetail_shade);
            hideSoftButton.setOnClickListener(this);
            shadeView.setOnClickListener(this);
        }
        if (urlLayout.getVisibility() == View.VISIBLE) {
            DialogUtils.closeInputSoft(activity, urlEditText);
            urlLayout.setVisibility(View.GONE);
            shadeView.setVisibility(View.GONE);
        } else {
            urlEditText.setText(urlTextView.getText().toString());
            urlLayout.setVisibility(View.VISIBLE);
            shadeView.setVisibility(View.VISIBLE);
            urlEditText.requestFocus();
            // The field takes focus before the keyboard is requested, so the keyboard opens for
            // that field.
            DialogUtils.getSoftware(urlEditText);
        }
    }
}
