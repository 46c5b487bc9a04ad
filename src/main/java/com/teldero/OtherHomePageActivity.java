/*
 * Shows a user's profile: a header with avatar, nickname, rank and follow button, and a three-page
 * pager of comments, followed users and fans. onCreate reads the owner and viewer ids from the
 * intent; an empty or "0" owner id gets a fixed placeholder page and nothing else. Otherwise it
 * builds the views and posts a userHomepage request whose callback receives this activity.
 * parseHomePage turns the response into fields and lists, which refreshUserInfoViews and
 * updateTabTitles render. Follow taps post a follow or cancel request chosen by followStatus.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.http.RequestParams;
import com.teldero.adapter.FollowerAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.config.NumberUtils;
import com.teldero.utils.HttpRequestHelper;
import com.teldero.utils.UserInfoStore;
import com.teldero.view.CircleImageView;
import com.teldero.view.CommentAdapter;
import com.teldero.view.CommentsView;
import com.teldero.view.FollowersView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherHomePageActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * myUserId is the viewer's id, empty when unknown; userId is the page owner's. Comparing the
	 * two picks the own-page title and header.
	 */
	String myUserId, nickName;
	private String userId;
	String headIconUrl;
	private String militaryRank;
	private int level;
	private View loadingPage;
	private View errorPage;

	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	private ImageView headImage;
	private TextView nicknameText;

	private TextView integralText;
	private ImageView rankIcon;
	private TextView rankText;

	private View followContainer;
	private View jifenContainer;

	/**
	 * applyFollowState also handles 4, which hides every follow button.
	 */
	int followStatus;// 0 = 关注Ta; 1= 取消关注； 2 = 关注； 3 = 关注与取消对方已关注

	private TextView tab1Text;
	private TextView tab2Text;
	private TextView tab3Text;

	private View cursor1;
	private View cursor2;
	private View cursor3;

	private int followersCount = 0;// 关注
	int fansCount = 0;// 粉丝

	private int tabIndex = 0;

	ViewPager viewPager;
	private List<View> pages;
	CommentsView commentsView;// 评论视图
	FollowersView followersView;// 关注视图
	FollowersView fansView;// 粉丝视图

	List<CommentAdapter.CommentItem> commentList;
	List<FollowerAdapter.FollowerItem> followList;
	List<FollowerAdapter.FollowerItem> fansList;

	private LinearLayout junxianLayout;// 军衔

	String nickname;// 登录用户的昵称
	String userImage;// 登录用户的头像
	private String integral;// 登录用户的积分

	/**
	 * True only after initViews has built every view. onResume checks it because the placeholder
	 * path leaves commentsView and the other fields null.
	 */
	private boolean initialized;// 界面是否加载好了。

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_home_page_activity);
		setNeedBackGesture(true);

		Intent tempIntent = getIntent();
		if (tempIntent == null) {
			finish();
			return;
		}

		userId = tempIntent.getStringExtra("intent_key_str_user_id");
		// A missing id and "0" are treated alike: the placeholder page is shown and no request is
		// sent.
		if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
			showFakeUserPage();
			initialized = false;
			return;
		}

		myUserId = tempIntent.getStringExtra("intent_key_str_my_user_id");
		// Kept non-null because initTitle and initHeader call userId.equals(myUserId), and the
		// request sends it as from_uid.
		if (myUserId == null) {
			myUserId = "";
		}

		nickName = tempIntent.getStringExtra("intent_key_str_nick_name");

		initViews();
		requestHomePage(true);

		// refreshUserInfoViews reads imageLoader and imageOptions, so both must be set before it
		// runs.
		imageLoader = ImageLoader.getInstance();
		imageOptions = ImageOptions.getListOptionsComment();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-reads the logged-in user on each resume, so a login made elsewhere, such as through
		// the follow button, reaches all three pages and the shown points.
		if (initialized && AppApplication.getApp().isLogin()
				&& AppApplication.getApp().getUserInfo() != null) {
			myUserId = AppApplication.getApp().getUserInfo().getId();
			if (myUserId == null) {
				myUserId = "";
			}

			nickname = AppApplication.getApp().getUserInfo().getNickname();
			userImage = AppApplication.getApp().getUserInfo().getUserImg();
			integral = AppApplication.getApp().getUserInfo().getIntegral();

			commentsView.setMyUserId(myUserId);
			followersView.setMyUserId(myUserId);
			fansView.setMyUserId(myUserId);

			integralText.setText(integral);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		loadingPage = findViewById(R.id.loading_page1);
		errorPage = findViewById(R.id.error_page1);

		errorPage.setOnClickListener(this);

		initTitle();
		initHeader();
		initViewPager();
		initTabs();

		setErrorVisible(false);

		initialized = true;
	}

	private void initTitle() {
		TextView titleText = (TextView) findViewById(R.id.textView_apptitle);
		if (userId.equals(myUserId)) {
			titleText.setText(getString(R.string.my_home_page_title));
		} else {
			titleText.setText(getString(R.string.other_home_page_title));
		}
	}

	private void initHeader() {
		headImage = (ImageView) findViewById(R.id.img_head);
		nicknameText = (TextView) findViewById(R.id.txt_nickname);
		rankIcon = (ImageView) findViewById(R.id.img_junxian_icon);
		rankText = (TextView) findViewById(R.id.txt_junxian);

		followContainer = findViewById(R.id.btn_follow_container);
		followContainer.setOnClickListener(this);

		jifenContainer = findViewById(R.id.jifen_container);
		integralText = (TextView) findViewById(R.id.txt_jifen);

		// On one's own page the points box is shown and the follow button hidden.
		if (userId.equals(myUserId)) {
			jifenContainer.setVisibility(View.VISIBLE);
			followContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Renders the header fields that parseHomePage filled.
	 */
	final void refreshUserInfoViews() {
		if (!TextUtils.isEmpty(headIconUrl)) {
			imageLoader.displayImage(headIconUrl, headImage, imageOptions);
		}

		nicknameText.setText(nickName);

		// Out-of-range levels fall back to 1 so the rank arrays are indexed within bounds. Level 0
		// gives index -1 and is reset to show the first rank, and level 3 shows entry 2. A level
		// equal to either array's length is also reset.
		if (level - 1 < 0
				|| level >= Constants.militaryRanks.length
				|| level >= Constants.militaryRankIcons.length) {
			level = 1;
		}

		String rank = Constants.militaryRanks[level - 1];
		int rankIconResId = Constants.militaryRankIcons[level - 1];

		rankIcon.setImageResource(rankIconResId);
		rankText.setText(rank);

		applyFollowState(followContainer, followStatus);
	}

	private void initTabs() {
		tab1Text = (TextView) findViewById(R.id.txt_tab1);
		tab2Text = (TextView) findViewById(R.id.txt_tab2);
		tab3Text = (TextView) findViewById(R.id.txt_tab3);
		cursor1 = findViewById(R.id.tab_cursor1);
		cursor2 = findViewById(R.id.tab_cursor2);
		cursor3 = findViewById(R.id.tab_cursor3);
		junxianLayout = (LinearLayout) findViewById(R.id.linear_junxian);
		tab1Text.setOnClickListener(this);
		tab2Text.setOnClickListener(this);
		tab3Text.setOnClickListener(this);
		junxianLayout.setOnClickListener(this);
	}

	/**
	 * Tab titles show the parsed counts through NumberUtils.getMaxFormatStr with a cap argument of
	 * 999. The fans count is then written into the app's stored user info and saved whenever one
	 * exists.
	 */
	final void updateTabTitles() {
		tab1Text.setText(R.string.pinglun_token1);
		tab2Text.setText(getString(R.string.follow_token2)
				+ NumberUtils.getMaxFormatStr(followersCount, 999));
		tab3Text.setText(getString(R.string.fans_token2)
				+ NumberUtils.getMaxFormatStr(fansCount, 999));

		UserInfo info = AppApplication.getApp().getUserInfo();
		if (info != null) {
			info.setFans("" + fansCount);
			UserInfoStore.saveUserInfo(UserInfoStore.getSharePf(), info, null,
					false);
		}
	}

	void updateTabCursor(int i) {
		// Indices outside 0 to 3 return early; only 0, 1 and 2 highlight a tab.
		if (i < 0 || i > 3) {
			return;
		}

		// All cursors and tab colors are cleared first so only the selected tab ends up
		// highlighted. The default text color is the day one when Constants.isFirstOpen is true,
		// else the night one.
		cursor1.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		cursor2.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		cursor3.setBackgroundColor(getResources().getColor(
				R.color.transparent));

		tab1Text.setTextColor(getResources().getColor(
				Constants.isFirstOpen ? R.color.home_page_txt1_day
						: R.color.home_page_txt2_night));
		tab2Text.setTextColor(getResources().getColor(
				Constants.isFirstOpen ? R.color.home_page_txt1_day
						: R.color.home_page_txt2_night));
		tab3Text.setTextColor(getResources().getColor(
				Constants.isFirstOpen ? R.color.home_page_txt1_day
						: R.color.home_page_txt2_night));

		switch (i) {
		case 0:
			cursor1.setBackgroundColor(getResources().getColor(R.color.blue1));
			tab1Text.setTextColor(getResources().getColor(R.color.blue1));
			break;
		case 1:
			cursor2.setBackgroundColor(getResources().getColor(R.color.blue1));
			tab2Text.setTextColor(getResources().getColor(R.color.blue1));
			break;
		case 2:
			cursor3.setBackgroundColor(getResources().getColor(R.color.blue1));
			tab3Text.setTextColor(getResources().getColor(R.color.blue1));
			break;
		}
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int i) {
			// The shared flag Constants.isSwipeEnabled is true only while the first page is
			// showing.
			com.teldero.config.Constants.isSwipeEnabled = false;
			if (viewPager.getCurrentItem() == 0) {
				com.teldero.config.Constants.isSwipeEnabled = true;
			}

			updateTabCursor(i);
		}
	}

	@SuppressWarnings("deprecation")
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pages = new ArrayList<View>();

		// The two FollowersView instances differ only in setIsQueryFollow: true for followed
		// users, false for fans. The add order below matches the tab indices 0 to 2 used by
		// onClick and updateTabCursor.
		commentsView = new CommentsView(this);
		followersView = new FollowersView(this);
		fansView = new FollowersView(this);

		commentsView.setUserId(userId);
		commentsView.setMyUserId(myUserId);
		commentsView.setEmptyPageText(getString(R.string.empty_page_no_comment));

		followersView.setUserId(userId);
		followersView.setMyUserId(myUserId);
		followersView.setIsQueryFollow(true);
		followersView
				.setEmptyPageText(getString(R.string.empty_page_no_follow));

		fansView.setUserId(userId);
		fansView.setMyUserId(myUserId);
		fansView.setIsQueryFollow(false);
		fansView.setEmptyPageText(getString(R.string.empty_page_no_fans));

		pages.add(commentsView);
		pages.add(followersView);
		pages.add(fansView);

		viewPager.setAdapter(new ViewListAdapter(pages));
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * Each page object is the view itself. instantiateItem adds and returns it, isViewFromObject
	 * compares by identity, and destroyItem only detaches it. The same instances are reattached
	 * later and keep their state.
	 */
	public class ViewListAdapter extends PagerAdapter {
		public List<View> views;

		public ViewListAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);

			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		// Tapping the error page retries the load with progress shown.
		case R.id.error_page1:
			requestHomePage(true);
			break;
		case R.id.txt_tab1:
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.txt_tab2:
			viewPager.setCurrentItem(1, true);
			break;
		case R.id.txt_tab3:
			viewPager.setCurrentItem(2, true);
			break;
		case R.id.btn_follow_container:
			// An empty viewer id means no known login, so the tap opens LoginActivity instead of
			// posting.
			if (!TextUtils.isEmpty(myUserId)) {
				setFollowProgress(true);
				toggleFollow(followContainer);
			} else {
				v.getContext().startActivity(
						new Intent(v.getContext(), LoginActivity.class));
			}
			break;
		case R.id.linear_junxian: {
			Intent intent = new Intent();
			intent.setClass(v.getContext(), RankActivity.class);
			// RankActivity receives the level as a string extra, for example "3".
			intent.putExtra("otherUser_level", "" + level);
			v.getContext().startActivity(intent);
			break;
		}
		}
	}

	void setLoadingVisible(boolean visible) {
		loadingPage.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	final void setErrorVisible(boolean visible) {
		errorPage.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	final void setFollowProgress(boolean show) {
	}

	/**
	 * Maps follow status to the button. 0 and 2 show follow on a solid title color. 1 and 3 show
	 * unfollow on a bordered day or night background. 4 hides both on a transparent background.
	 * Any other value changes nothing.
	 */
	final void applyFollowState(View view, int state) {
		switch (state) {
		case 0:
		case 2:
			view.findViewById(R.id.btn_follow).setVisibility(View.VISIBLE);
			view.findViewById(R.id.btn_unfollow).setVisibility(View.GONE);
			view.findViewById(R.id.btn_self).setVisibility(View.GONE);
			view.setBackgroundResource(R.color.title_bule_day);
			break;
		case 1:
		case 3:
			view.findViewById(R.id.btn_follow).setVisibility(View.GONE);
			view.findViewById(R.id.btn_unfollow).setVisibility(View.VISIBLE);
			view.findViewById(R.id.btn_self).setVisibility(View.GONE);
			view.setBackgroundResource(Constants.isFirstOpen ? R.drawable.blue_bolder_bg_day
					: R.drawable.blue_bolder_bg_night);
			break;
		case 4:
			view.findViewById(R.id.btn_follow).setVisibility(View.GONE);
			view.findViewById(R.id.btn_unfollow).setVisibility(View.GONE);
			view.findViewById(R.id.btn_self).setVisibility(View.GONE);
			view.setBackgroundResource(R.color.trans_parent);
			break;
		}
	}

	/**
	 * Hides the rank icon, follow button, tabs and pager, and fills the header with a fixed
	 * placeholder image and texts.
	 */
	private void showFakeUserPage() {
		findViewById(R.id.img_junxian_icon).setVisibility(View.GONE);
		findViewById(R.id.btn_follow_container).setVisibility(View.GONE);
		findViewById(R.id.tab_txt_container).setVisibility(View.GONE);
		findViewById(R.id.tab_cursor_container).setVisibility(View.GONE);
		findViewById(R.id.divider2).setVisibility(View.GONE);
		findViewById(R.id.view_pager).setVisibility(View.GONE);

		findViewById(R.id.fake_user_page).setVisibility(View.VISIBLE);

		CircleImageView headImage = (CircleImageView) findViewById(R.id.img_head);
		headImage.setImageResource(R.drawable.fake_user_head_icon);

		TextView nicknameText = (TextView) findViewById(R.id.txt_nickname);
		nicknameText.setText(R.string.fake_user_name);

		TextView rankText = (TextView) findViewById(R.id.txt_junxian);
		rankText.setText(R.string.fake_user_token1);

		TextView title = (TextView) findViewById(R.id.textView_apptitle);
		title.setText(getString(R.string.other_home_page_title));
	}

	/**
	 * Sends the viewer as from_uid and the owner as to_uid; nick_name is added only when known.
	 * showProgress is passed on to the callback.
	 */
	private void requestHomePage(boolean showProgress) {
		String url = ApiUrls.followDataUrl;
		RequestParams params = new RequestParams();

		params.addBodyParameter("act", "userHomepage");
		params.addBodyParameter("from_uid", myUserId);
		params.addBodyParameter("to_uid", userId);
		if (!TextUtils.isEmpty(nickName)) {
			params.addBodyParameter("nick_name", nickName);
		}

		HttpRequestHelper.getInstance().postAsync(url, params,
				new OtherHomePageLoadCallback(this, showProgress));
	}

	/**
	 * Returns true only when the body parses, error is 0, all four keys exist and the user fields
	 * pass the check below. Fields are assigned before that check, so a rejected response still
	 * leaves them overwritten. A malformed body is caught and returns false.
	 */
	boolean parseHomePage(String result) {
		boolean success = false;

		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				int errorCode = json.getInt("error");
				if (errorCode == 0) {
					if (json.has("userInfo") && json.has("newsUpdate")
							&& json.has("followList") && json.has("fansList")) {
						JSONObject userInfo = json.getJSONObject("userInfo");

						// 用户id
						String newUserId = userInfo.optString("userId");
						// The server's id replaces userId only when present.
						if (!TextUtils.isEmpty(newUserId)) {
							userId = newUserId;
						}

						// 用户昵称
						nickName = userInfo.optString("nickName");

						// 用户等级
						this.level = userInfo.optInt("level");

						// 用户军衔
						militaryRank = userInfo.optString("militaryRank");

						// 用户头像
						headIconUrl = userInfo.optString("headIconUrl");

						// 关注数
						followersCount = userInfo.optInt("mFollowersCount");

						// 粉丝数
						fansCount = userInfo.optInt("mFunsCount");

						followStatus = userInfo.optInt("followStatus");

						// optInt reads a missing number as 0, so a missing level fails level > 0;
						// optString reads a missing text as empty, which fails its check.
						if (!TextUtils.isEmpty(nickName)
								&& !TextUtils.isEmpty(militaryRank)
								&& !TextUtils.isEmpty(headIconUrl)
								&& level > 0 && followersCount >= 0
								&& fansCount >= 0 && followStatus >= 0) {
							commentList = CommentsView.parseData(
									json.getJSONArray("newsUpdate"), nickName,
									headIconUrl);
							followList = FollowersView.parseData(json
									.getJSONArray("followList"));
							fansList = FollowersView.parseData(json
									.getJSONArray("fansList"));

							// 更新自身用户信息的本地缓存的粉丝数
							if (userId.equals(myUserId)
									&& AppApplication.getApp().getUserInfo() != null) {
								AppApplication.getApp().getUserInfo()
										.setFans("" + fansCount);
								UserInfoStore.saveUserInfo(
										UserInfoStore.getSharePf(),
										AppApplication.getApp().getUserInfo(),
										null, false);
							}

							success = true;
						}
					}
				}
			} catch (JSONException e) {
			}
		}

		return success;
	}

	private void toggleFollow(View v) {
		setFollowProgress(true);

		String url = ApiUrls.userFollowUrl;
		RequestParams params = new RequestParams();
		// 1 or 3 sends cancel, and 0 or 2 sends follow. Any other status, such as 4, returns
		// without a request. The callback receives the follow container view.
		if (followStatus == 1 || followStatus == 3) {
			params.addBodyParameter("act", "cancel");
		} else if (followStatus == 0 || followStatus == 2) {
			params.addBodyParameter("act", "follow");
		} else {
			return;
		}

		params.addBodyParameter("user_id", myUserId);// 关注者id
		params.addBodyParameter("follow_id", userId);// 被关注者id

		HttpRequestHelper.getInstance().postAsync(url, params,
				new OtherHomePageFollowCallback(this, v));
	}
}
