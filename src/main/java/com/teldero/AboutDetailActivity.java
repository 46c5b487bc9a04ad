/*
 * Hosts a two-page pager for one news item: page 0 is the article fragment and page 1 the content
 * fragment. The NewsEntity arrives as the "news" intent extra, is saved and restored under the
 * same key, and decides whether the bottom bar shows. Fragments call back through setUrl,
 * sendResult and changeUI to show the link view, hand over the loaded content and switch on the
 * comment button. The shared swipe flag in Constants is updated on each page event. The link panel
 * and the comment dialog are built lazily the first time they are needed.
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

public class AboutDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ActivityCallback,
		NewsDetailFragment.NewsDetailCallback {
	MyViewPager viewPager;
	NewsDetailFragment newsFragment;
	ContentFragment infoFragment;
	private ArrayList<Fragment> fragments;
	private NewsEntity news;
	private ImageView shareView;
	private View urlLayout;
	private EditText urlEditText;
	private View hideSoftView;
	private View shadeView;
	private TextView urlView;
	private Handler handler = new AboutDetailHandler(this);
	private CommentDialogHelper commentDialog;
	private TextView commentView;
	private NewsContent newsContent;
	private View bottomLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The entity is read and, if absent, replaced by an empty one put back into the intent
		// before super.onCreate, so the intent always carries a non-null "news" extra from here
		// on.
		news = (NewsEntity) getIntent().getSerializableExtra("news");
		if (news == null) {
			news = new NewsEntity();
			getIntent().putExtra("news", news);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		setNeedBackGesture(true);
		viewPager = (MyViewPager) findViewById(R.id.newsdetail_viewPager);
		commentView = (TextView) findViewById(R.id.detail_textview_comment);
		bottomLayout = findViewById(R.id.linearLayout_bottom);

		viewPager.setOnPageChangeListener(this);

		shareView = (ImageView) findViewById(R.id.more_share_and_options);
		shareView.setOnClickListener(this);
		findViewById(R.id.newsDetail_include_title).setOnClickListener(this);
		fragments = new ArrayList<Fragment>();
		infoFragment = new ContentFragment();
		newsFragment = new NewsDetailFragment();
		// Page order matters: onClick, onPageSelected (which casts fragments.get(0)) and
		// onBackPressed all assume index 0 is the news fragment and index 1 the content fragment.
		fragments.add(newsFragment);
		fragments.add(infoFragment);
		FragmentListAdapter fragmentAdapter = new FragmentListAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(fragmentAdapter);
		viewPager.setOnPageChangeListener(this);

		// Guide entries start with the bottom bar hidden; onPageSelected shows it again only on
		// page 1.
		if (news.isGuideSoft()) {
			bottomLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The click listeners are wired in different places: the comment text view in changeUI,
		// the URL view in setUrl, and the shade and hide-keyboard views in adjustScreenBright, so
		// each case only fires after that setup has run.
		switch (v.getId()) {
		case R.id.detail_textview_comment:
			initGestureDetector();
			break;

		case R.id.more_share_and_options:
			if (newsFragment != null) {
				newsFragment.initShareView(false);
			}
			break;
		case R.id.newsDetail_include_title:
			if (viewPager.getCurrentItem() == 0) {
				newsFragment.scrollToTop();
			} else {
				infoFragment.scrollToTop();
			}
			break;
		case R.id.editView_url:
			adjustScreenBright();
			break;
		case R.id.textView_send:
			// Depends on commentDialog already existing, which initGestureDetector creates on the
			// first comment tap; the news id is turned into a string by concatenating it with "".
			commentDialog.sendComment("" + news.getId(), "", activity,
					commentDialog, handler);
			break;
		case R.id.newsDetail_shade:
		case R.id.imageView_hidesoft:
			// Tapping the shade or the hide icon closes the keyboard and hides the link panel
			// together with its shade.
			DialogUtils.closeInputSoft(activity, urlEditText);
			urlLayout.setVisibility(View.GONE);
			shadeView.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("news", news);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The restored entity is written back into the intent under "news" so the intent holds the
		// saved entity again.
		NewsEntity n = (NewsEntity) savedInstanceState.getSerializable("news");
		if (n != null) {
			getIntent().putExtra("news", n);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Toggles between the two pages: page 0 goes to 1, any other page goes to 0.
	 */
	public void changePage() {
		if (viewPager.getCurrentItem() == 0) {
			viewPager.setCurrentItem(1);
		} else {
			viewPager.setCurrentItem(0);
		}
	}

	/**
	 * Creates the comment dialog helper on first use and reuses it afterwards; the dialog is not
	 * shown while the activity is finishing.
	 */
	private void initGestureDetector() {

		if (commentDialog == null) {
			commentDialog = new CommentDialogHelper(this, this);
		}
		if (!isFinishing()) {
			commentDialog.showDialog("", null, null);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if(commentDialog!=null){
			commentDialog.dismissDialog();
		}
		super.onDestroy();
	}

	@Override
	public void sendResult(NewsContent newsContent) {
		// Stores the loaded content; adjustScreenBright reads its web content when opening the
		// link panel, so this must have run before the URL view is tapped.
		this.newsContent = newsContent;

	}

	@Override
	public void setUrl(String url) {
		// Looks up the URL view on the first call only, then shows the trimmed url and makes it
		// clickable, which routes taps to adjustScreenBright.
		if (urlView == null) {
			urlView = (TextView) findViewById(R.id.editView_url);
		}
		urlView.setText(url.trim());
		urlView.setVisibility(View.VISIBLE);
		urlView.setOnClickListener(this);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

		// Sets the shared swipe flag on every scroll event: true while the current item is 0,
		// false otherwise.
		Constants.isSwipeEnabled = false;
		if (viewPager.getCurrentItem() == 0) {
			Constants.isSwipeEnabled = true;
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// For guide entries the bottom bar is visible only on page 1; selecting page 1 also
		// dismisses the popup owned by the news fragment.
		Constants.isSwipeEnabled = true;
		if (news.isGuideSoft()) {
			if (viewPager.getCurrentItem() == 1) {
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				bottomLayout.setVisibility(View.GONE);
			}
		}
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
		// The comment button only responds to taps after a fragment calls this.
		commentView.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back on page 1 returns to page 0 instead of closing the activity.
		if (viewPager.getCurrentItem() == 1) {
			viewPager.setCurrentItem(0);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Toggles the link panel. On the first call the panel views are found and get their click
	 * listeners; later calls reuse them. Opening fills the edit box with the trimmed web content,
	 * shows the shade, focuses the box and brings up the keyboard; closing does the reverse.
	 */
	private void adjustScreenBright() {
		if (urlLayout == null) {
			urlLayout = findViewById(R.id.newsDetail_include_url);
			urlEditText = (EditText) findViewById(R.id.editView_shadeurl);
			hideSoftView = findViewById(R.id.imageView_hidesoft);
			shadeView = findViewById(R.id.newsDetail_shade);
			hideSoftView.setOnClickListener(this);
			shadeView.setOnClickListener(this);
		}
		if (urlLayout.getVisibility() == View.VISIBLE) {
			DialogUtils.closeInputSoft(activity, urlEditText);
			urlLayout.setVisibility(View.GONE);
			shadeView.setVisibility(View.GONE);

		} else {
			urlEditText.setText(newsContent.getWebContent().trim());
			urlLayout.setVisibility(View.VISIBLE);
			shadeView.setVisibility(View.VISIBLE);
			urlEditText.requestFocus();
			DialogUtils.getSoftware(urlEditText);
		}
	}
}
