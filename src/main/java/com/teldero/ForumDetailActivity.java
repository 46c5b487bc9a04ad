/*
 * Hosts a two-page ViewPager for a forum post: page 0 is a ForumDetailFragment and page 1 a
 * DetailFragment. The ForumEntity travels in the "news" intent extra, which is filled before
 * super.onCreate and written back on restore, so the intent holds an entity. The fragment reports
 * its ForumContent through sendResult, and a send click copies that fid onto the entity before
 * CommentDialogHelper posts the comment with the shared handler. Paging flips
 * Constants.isSwipeEnabled, and onDestroy turns off Constants.isCacheEnabled and blanks the
 * "commentMsg" preference.
 */
package com.teldero;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.callback.ActivityCallback;
import com.teldero.base.BaseActivity;
import com.teldero.bean.ForumContent;
import com.teldero.bean.ForumEntity;
import com.teldero.detail.DetailFragment;
import com.teldero.detail.ForumDetailFragment;
import com.teldero.config.Constants;
import com.teldero.adapter.FragmentListAdapter;
import com.teldero.utils.CommentDialogHelper;
import com.teldero.utils.UserInfoStore;
import com.teldero.view.MyViewPager;

import java.util.ArrayList;

public class ForumDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ActivityCallback,
		ForumDetailFragment.ForumResultCallback {
	DetailFragment detailFragment;
	ForumDetailFragment commentFragment;
	MyViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private TextView commentCountText;
	private TextView commentText;

	private ForumEntity forumEntity;
	private CommentDialogHelper commentDialog;
	private ForumContent forumContent;
	/**
	 * Created with the activity instance, so getHandler hands out this same handler whether it is
	 * asked before or after onCreate.
	 */
	private Handler handler = new ForumMessageHandler(this);



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate. A missing extra is replaced by an empty ForumEntity and put
		// back into the intent, so later reads of "news" find an entity.
		forumEntity = (ForumEntity) getIntent().getSerializableExtra("news");

		if (forumEntity == null) {
			forumEntity = new ForumEntity();
			getIntent().putExtra("news", forumEntity);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		this.setNeedBackGesture(true);

		viewPager = (MyViewPager) findViewById(R.id.newsdetail_viewPager);
		commentText = (TextView) findViewById(R.id.detail_textview_comment);
		commentCountText = (TextView) findViewById(R.id.newsDetail_textView_commentSum);

		findViewById(R.id.newsDetail_include_title).setOnClickListener(this);
		commentCountText.setOnClickListener(this);

		fragments = new ArrayList<Fragment>();
		detailFragment = new DetailFragment();
		commentFragment = new ForumDetailFragment();

		// Add order fixes the page indices, with 0 for comments and 1 for detail. onClick,
		// togglePage, onPageSelected and onBackPressed all depend on this order.
		fragments.add(commentFragment);
		fragments.add(detailFragment);
		FragmentListAdapter al = new FragmentListAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(al);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("news", forumEntity);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Only the intent's "news" extra is updated here; the forumEntity field keeps the value
		// onCreate read.
		ForumEntity entity = (ForumEntity) savedInstanceState
				.getSerializable("news");
		if (entity != null) {
			getIntent().putExtra("news", entity);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the title bar scrolls whichever page is showing back to its top.
		case R.id.newsDetail_include_title:
			if (viewPager.getCurrentItem() == 0)
				commentFragment.scrollToTop();
			else
				detailFragment.scrollToTop();
			break;
		case R.id.detail_textview_comment:
				showCommentDialog();
			break;
		case R.id.newsDetail_textView_commentSum:
			togglePage();
			break;
		// Comes from the comment dialog's send view. sendResult must already have delivered
		// forumContent, because its fid is copied onto the entity first.
		case R.id.textView_send:
			forumEntity.setFid(forumContent.getFid());
			commentDialog.sendForumComment(forumEntity, "",activity,commentDialog,handler);
			break;
		}
	}

	final void togglePage() {
		if (viewPager.getCurrentItem() == 0) {
			viewPager.setCurrentItem(1);
		} else {
			viewPager.setCurrentItem(0);
		}
	}

	public void showCommentDialog() {
		if (commentDialog == null) {
			commentDialog = new CommentDialogHelper(this, this);
		}

		commentDialog.showDialog("",null,null);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// While the pager scrolls, swiping is left on only if the current item is page 0; from
		// page 1 it is switched off.
		Constants.isSwipeEnabled = false;
		if (viewPager.getCurrentItem() == 0) {
			Constants.isSwipeEnabled = true;
		}
	}

	@Override
	public void onPageSelected(int position) {
		Constants.isSwipeEnabled = true;
		// Moving to the detail page dismisses the comment fragment's popup.
		if (position == 1) {
			((ForumDetailFragment) fragments.get(0)).dismissPop();
		}

	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void changeUI() {
		// The comment entry becomes clickable only once changeUI is called through
		// ActivityCallback.
		commentText.setOnClickListener(this);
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

	@Override
	public void sendResult(ForumContent content) {
		this.forumContent = content;
	}

	@Override
	protected void onDestroy() {
		if (commentDialog != null) {
			commentDialog.dismissDialog();
		}
		Constants.isCacheEnabled = false;
		UserInfoStore.saveSharePf("commentMsg", "");
		super.onDestroy();
	}

}
