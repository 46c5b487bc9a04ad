/*
 * Shows one forum post in a two-page pager: page 0 is the forum detail fragment and page 1 the
 * comment-list fragment. The ForumEntity comes from the "news" intent extra and is saved and
 * restored under that key. The fragment hands over its loaded ForumContent through sendResult and
 * enables the comment button through changeUI. Tapping the comment count switches pages, and
 * sending a comment copies the forum id from that content first. Page events update the shared
 * swipe flag in Constants.
 */
package com.teldero;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.adapter.FragmentListAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.ForumContent;
import com.teldero.bean.ForumEntity;
import com.teldero.callback.ActivityCallback;
import com.teldero.config.Constants;
import com.teldero.detail.DetailFragment;
import com.teldero.detail.ForumDetailFragment;
import com.teldero.utils.CommentDialogHelper;
import com.teldero.view.MyViewPager;

import java.util.ArrayList;

public class AboutForumDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ActivityCallback,
		ForumDetailFragment.ForumResultCallback {

	private MyViewPager viewPager;
	DetailFragment forumFragment;
	ForumDetailFragment detailFragment;
	private ForumEntity forum;
	private TextView commentView;
	private TextView commentSumView;
	private Handler handler = new AboutForumDetailHandler(this);
	private CommentDialogHelper commentDialog;
	private ForumContent forumContent;
	private boolean showTitle = true;
	private boolean showComment = true;
	private boolean showSum = true;

	private boolean allowSwipe = true;

	@Override
	protected void onCreate(Bundle paramBundle) {
		// Guarantees a non-null ForumEntity in the intent extra before the base onCreate runs.
		forum = (ForumEntity) getIntent().getSerializableExtra("news");
		if (forum == null) {
			forum = new ForumEntity();
			getIntent().putExtra("news", forum);
		}
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_detail);
		setNeedBackGesture(true);
		viewPager = (MyViewPager) findViewById(R.id.newsdetail_viewPager);
		commentView = (TextView) findViewById(R.id.detail_textview_comment);
		commentSumView = (TextView) findViewById(R.id.newsDetail_textView_commentSum);
		findViewById(R.id.newsDetail_include_title).setOnClickListener(this);
		commentSumView.setOnClickListener(this);

		ArrayList<Fragment> list = new ArrayList<Fragment>();
		forumFragment = new DetailFragment();
		detailFragment = new ForumDetailFragment();
		// Index 0 is detailFragment and index 1 forumFragment; onClick and onKeyDown assume this
		// order.
		list.add(detailFragment);
		list.add(forumFragment);

		FragmentListAdapter fragmentAdapter = new FragmentListAdapter(
				getSupportFragmentManager(), list);
		viewPager.setAdapter(fragmentAdapter);
		viewPager.setOnPageChangeListener(this);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("news", forum);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		ForumEntity n = (ForumEntity) savedInstanceState
				.getSerializable("news");
		if (n != null) {
			getIntent().putExtra("news", n);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newsDetail_include_title:
			if (viewPager.getCurrentItem() == 0) {
				detailFragment.scrollToTop();
			} else {
				forumFragment.scrollToTop();
			}
			break;
		// The comment count toggles between the post page and the comment page.
		case R.id.newsDetail_textView_commentSum:
			initGestureDetector();
			break;
		case R.id.detail_textview_comment:
			showCommentDialog();
			break;
		case R.id.textView_send:
			// Needs sendResult to have stored forumContent and showCommentDialog to have built
			// commentDialog; the fid is copied onto the entity before it is sent.
			forum.setFid(forumContent.getFid());
			commentDialog.sendForumComment(forum, "", activity, commentDialog,
					handler);
			break;
		default:
			break;
		}
	}

	/**
	 * Switches to page 1 from page 0 and to page 0 from any other page.
	 */
	final void initGestureDetector() {

		if (viewPager.getCurrentItem() == 0) {
			viewPager.setCurrentItem(1);
		} else {
			viewPager.setCurrentItem(0);
		}
	}

	/**
	 * Builds the dialog helper once and reuses it on later taps.
	 */
	public void showCommentDialog() {
		if (commentDialog == null) {
			commentDialog = new CommentDialogHelper(this, this);
		}
		commentDialog.showDialog("", null, null);
	}

	@Override
	public void sendResult(ForumContent forumContent) {
		this.forumContent = forumContent;

	}

	@Override
	protected void onDestroy() {
		if(commentDialog!=null){
			commentDialog.dismissDialog();
		}
		super.onDestroy();

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

		// The shared swipe flag is true only while the current item is 0 and is set back to true
		// whenever a page is selected.
		Constants.isSwipeEnabled = false;
		if (viewPager.getCurrentItem() == 0) {
			Constants.isSwipeEnabled = true;
		}
	}

	@Override
	public void onPageSelected(int arg0) {

		Constants.isSwipeEnabled = true;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void changeUI() {
		// Called back by a fragment to enable taps on the comment button.
		commentView.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on page 1 is consumed and returns to page 0; any other key, or back on page 0, goes
		// to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& viewPager.getCurrentItem() == 1) {
			viewPager.setCurrentItem(0);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
