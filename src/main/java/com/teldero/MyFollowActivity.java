/*
 * Shows the users a given user follows through a FollowersView configured with a user id from the
 * intent. onCreate finishes early when the intent or the id is missing. The loading page is shown
 * and the error page hidden before FollowersView.initData starts loading.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.base.BaseActivity;
import com.teldero.view.FollowersView;

public class MyFollowActivity extends BaseActivity implements View.OnClickListener {

	private FollowersView followersView;

	private String userId;

	private View loadingPage;
	private View errorPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_follow_activity);
		setNeedBackGesture(true);

		Intent intent = getIntent();
		// Returning right after finish() stops initViews from running with no user id.
		if (intent == null) {
			finish();
			return;
		}
		userId = intent.getStringExtra("intent_key_str_my_user_id");
		if (TextUtils.isEmpty(userId)) {
			finish();
			return;
		}

		initViews();
		loadFollowers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		loadingPage = findViewById(R.id.loading_page);
		errorPage = findViewById(R.id.error_page);
		setTitle();
		setupFollowersView();

		// The loading page starts visible and the error page hidden; this class does not change
		// either one again.
		showLoading(true);
		showError(false);
	}

	private void setTitle() {
		TextView titleView = (TextView) findViewById(R.id.textView_apptitle);
		titleView.setText(getString(R.string.my_follow_title));
	}

	private void setupFollowersView() {
		followersView = (FollowersView) findViewById(R.id.follow_view);
		// The same id is set as both the viewed user and the own user, and with the follow query
		// on, the view lists whom this user follows.
		followersView.setUserId(userId);
		followersView.setMyUserId(userId);
		followersView.setIsQueryFollow(true);
		followersView.setEmptyPageText(getString(R.string.empty_page_no_follow));
	}

	@Override
	public void onClick(View v) {

	}

	private void showLoading(boolean show) {
		loadingPage.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void showError(boolean show) {
		errorPage.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void loadFollowers() {
		followersView.initData();
	}

}
