/*
 * Hosts two comment tabs, each a MyHomePageCommentFragment that receives its index as the comment
 * type. The ViewPager and the RadioGroup are kept in sync in both directions: a page change checks
 * the matching radio button and shows its indicator, and a check moves the pager.
 */
package com.teldero;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.adapter.FragmentListAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.detail.MyHomePageCommentFragment;

import java.util.ArrayList;

public class MyHomePageCommentActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup tabGroup;

	private ViewPager viewPager;
	private View[] tabViews;
	private ArrayList<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myhomepage_comment);
		initViews();
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.page_head_title);
		title.setText("我的评论");

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(this);

		tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
		tabGroup.setOnCheckedChangeListener(this);

		// Index i must refer to the same tab in tabViews, fragments and tabGroup's children: 0 is
		// comment-me and 1 is my-comment.
		tabViews = new View[2];
		View commentMeButton = findViewById(R.id.ll_comment_me);
		View myCommentButton = findViewById(R.id.ll_my_comment);
		tabViews[0] = commentMeButton;
		tabViews[1] = myCommentButton;

		int count = tabViews.length;
		fragments = new ArrayList<Fragment>();
		Fragment fragment;
		for (int i = 0; i < count; i++) {
			fragment = new MyHomePageCommentFragment();
			Bundle bundle = new Bundle();
			// The first fragment gets type 0 and the second gets type 1.
			bundle.putInt(MyHomePageCommentFragment.commentType, i);
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}

		FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// ViewPager raises any limit below 1 to 1, so both pages stay loaded.
		viewPager.setOffscreenPageLimit(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fragments != null) {
			fragments = null;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only the selected tab's indicator stays visible. The radio button is found by child
		// index, so the group's first children must be RadioButtons in tab order.
		int size = tabViews.length;
		for (int i = 0; i < size; i++) {
			if (position == i) {
				tabViews[i].setVisibility(View.VISIBLE);
				RadioButton rb = (RadioButton) tabGroup.getChildAt(i);
				rb.setChecked(true);
				rb.invalidate();
				rb.requestLayout();
			} else {
				tabViews[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkId) {
		// Checking a button moves the pager. The onPageSelected that follows re-checks the same
		// button, which is already checked, so no further change fires.
		if (checkId == R.id.rb_comment_me) {
			viewPager.setCurrentItem(0);
		} else if (checkId == R.id.rb_my_comment) {
			viewPager.setCurrentItem(1);
		}
	}

}
