/*
 * Main screen that hosts two switchable content fragments under a title bar holding the user
 * avatar, a badge counter and refresh and more buttons. onCreate runs initAll, which loads
 * preferences first, then wires views, builds the fragment adapter, handles first-run and
 * rating-prompt logic and checks the version. Tab clicks, dialog buttons and title-bar buttons all
 * route through the single onClick. The header avatar and login reward are refreshed again on
 * every onStart. Back must be pressed twice within two seconds to exit.
 */
package com.teldero;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.app.micaihu.AppApplication;
import com.app.micaihu.AppManager;
import com.app.micaihu.R;
import com.baidu.mobstat.StatService;
import com.igexin.sdk.PushManager;
import com.teldero.adapter.MainPagerAdapter;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.detail.ForumListFragment;
import com.teldero.detail.HomeChannelFragment;
import com.teldero.utils.BrightnessUtils;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.NetworkUtils;
import com.teldero.utils.SocialLoginHelper;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;
import com.teldero.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * 内容的fragment
	 */
	HomeChannelFragment contentFragment;

	/**
	 * fragment的集合
	 */
	private List<Fragment> fragments;

	/**
	 * 适配器
	 */
	private MainPagerAdapter pagerAdapter;

	/**
	 * 更多的按钮
	 */
	private ImageView moreButton;

	/**
	 * 刷新的按钮
	 */
	private ImageView recentButton;

	/**
	 * 上一次的点击时间
	 */
	private long lastBackPressTime =   0;

	/**
	 * Last brightness applied by applyScreenBrightness; -1 means none has been applied yet in this
	 * instance.
	 */
	private int screenBrightness = -1;

	/**
	 * 右上角的数字
	 * */

	private TextView textView;

	/**
	 * 显示头像的布局
	 * */
	private View headerView;

	private CircleImageView headImage;

	private DisplayImageOptions imageOptions;

	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		// The theme is set before setContentView so the inflated layout picks it up.
		setTheme(R.style.AppThemeDefault);
		setContentView(R.layout.main);
		AppManager.getAppManager().addActivity(MainActivity.this);
		initAll();
	}

	private void initAll() {
		// prefs must be assigned before initViews and checkFirstRun, which both read it.
		prefs = getSharedPreferences(Constants.configFileName, 0);
		PushManager.getInstance().initialize(this.getApplicationContext());
		initViews();
		initFragments();
		checkFirstRun();
		checkVersion();
	}

	private void initViews() {
		moreButton = (ImageView) findViewById(R.id.top_more);
		recentButton = (ImageView) findViewById(R.id.title_recent);
		textView = (TextView) findViewById(R.id.top_right_count);
		headImage = (CircleImageView) findViewById(R.id.top_head);
		headerView = findViewById(R.id.title_bar_top_btn_left);
		headerView.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		recentButton.setOnClickListener(this);
		findViewById(R.id.main_tab_news).setOnClickListener(this);
		findViewById(R.id.main_tab_circle).setOnClickListener(this);
		showOrHintUseLayout();
		// The badge count is shown only while the stored signFirstKey flag is true; tapping
		// top_more hides it again.
		if (UserInfoStore.getIsFirstByPamars(prefs, Constants.signFirstKey,
				false))
			textView.setVisibility(View.VISIBLE);
		else
			textView.setVisibility(View.GONE);
		autoLogin();
	}

	private void initFragments() {
		// List order fixes the indices used by onClick: 0 is the channel content, 1 is the forum
		// list.
		contentFragment = new HomeChannelFragment();
		fragments = new ArrayList<Fragment>();
		fragments.add(contentFragment);
		fragments.add(new ForumListFragment());
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
				fragments, R.id.main_fragment_content, fragments.size());
	}

	/**
	 * Shows the user's avatar when logged in with user info present, otherwise the not-logged-in
	 * placeholder. The avatar image is skipped when Constants.isWifiOnly is set. Runs from
	 * initViews and again from every onStart, so returning from another screen picks up login
	 * changes.
	 */
	public void showOrHintUseLayout() {
		if (headImage != null) {
			if (AppApplication.getApp().isLogin()
					&& AppApplication.getApp().getUserInfo() != null) {
				checkLoginReward();
				initImageOptions();
				if (!Constants.isWifiOnly) {
					ImageLoader.getInstance().displayImage(
							AppApplication.getApp().getUserInfo().getUserImg(),
							headImage, imageOptions,
							new ImageLoadListener(MainActivity.this));
				}
			} else {
				headImage.setImageResource(R.drawable.title_nologin_user);
			}
		}
	}

	/**
	 * Does anything only while Constants.isReadMode is true, and clears it at the end, so one set
	 * of the flag yields at most one prompt. A pending upgrade shows the upgrade dialog and clears
	 * the flag. Otherwise login_count gates the task dialog: counts 0, 1 and 2 show it and store
	 * 1, 2 and 3, and from 3 on only a toast is shown.
	 */
	private void checkLoginReward() {
		if (Constants.isReadMode) {
			if (AppApplication.getApp().getUserInfo().getIs_upgrade()
					.equals("1")) {
				AppApplication.getApp().getUserInfo().setIs_upgrade("0");
				DialogUtils.showUpgrade(MainActivity.this, AppApplication
						.getApp().getUserInfo().getLevel());
			} else {
				int loginCount = getPrefs().getInt("login_count", 0);
				if (loginCount >= 3){
					ToastUtils.makeText(getResources().getString(R.string.mainactivity_one));
				}else {
					DialogUtils.showTaskDialog(MainActivity.this, "5", "0",getResources().getString(R.string.mainactivity_dayone));
					loginCount = loginCount + 1;
					getPrefs()
							.edit()
							.putInt("login_count",
									loginCount).commit();
				}
			}
			Constants.isReadMode=false;
		}
	}

	private void initImageOptions() {
		imageOptions = ImageOptions.getCirCleOptions();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A null event is consumed without further handling.
		if (event == null)
			return true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			// Double-press exit: a press at 10000 ms shows the toast and records the time; a
			// second press at 11500 ms gives 1500, not over 2000, so the app exits. A press at
			// 13000 ms instead would just restart the window.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				try {
					ToastUtils.showText("再按一次退出");
				} catch (NoClassDefFoundError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				lastBackPressTime = System.currentTimeMillis();
			} else {
				try {
					AppManager.getAppManager()
							.AppExit(getApplicationContext());
				} catch (Exception e) {
				}
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Rating-dialog button labelled with mainactivity_gograde: starts the market check thread,
		// then closes the dialog.
		case R.id.tv_cancel1:
			runDelayedExit();
			DialogUtils.dismissDialog();
			break;
		case R.id.tv_ok1:
			DialogUtils.dismissDialog();
			break;
		case R.id.title_bar_top_btn_left:
			Intent intent = new Intent(MainActivity.this,PersonalCenterActivity.class);
			startActivity(intent);
			// Called after the overridden startActivity has set its slide-in-right pair, so this
			// left-slide pair is the one requested last.
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;
		case R.id.top_more:
			if (textView.getVisibility() == View.VISIBLE)
				textView.setVisibility(View.GONE);
			startActivity(new Intent(MainActivity.this, SignInActivity1.class));
			break;
		case R.id.main_tab_news:
		case R.id.main_tab_circle:
			// Both tabs share one case; the circle tab selects fragment index 1 and the news tab
			// index 0.
			pagerAdapter.onChanged(v.getId() == R.id.main_tab_circle ? 1 : 0);
			break;
		case R.id.title_recent:// 刷新当前页面
			refreshCurrentPage();
			break;
		default:
			break;
		}
	}

	/**
	 * Only the channel fragment is refreshed, whichever tab is showing.
	 */
	private void refreshCurrentPage() {

		contentFragment.flushCurrentPage();

	}

	private void checkVersion() {
		NetworkUtils.checkVertion(MainActivity.this, false);
	}

	/**
	 * Despite its name, the argument is a view id; the click goes through onClick, e.g.
	 * main_tab_circle switches to index 1.
	 */
	public void selectPage(int position) {
		super.findViewById(position).performClick();
	}

	@Override
	protected void onStart() {
		showOrHintUseLayout();
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
		applyScreenBrightness();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);

		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for request code 1 exits the whole app regardless of resultCode.
		if (requestCode == 1) {
			try {
				AppManager.getAppManager().AppExit(getApplicationContext());
			} catch (Exception e) {
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reapplies the brightness from Constants.apiIndex on the first resume and afterwards only
	 * when that value has changed since the last apply.
	 */
	private void applyScreenBrightness() {
		if (screenBrightness == -1) {
			screenBrightness = Constants.apiIndex;
			BrightnessUtils.setLocalScreenBright(MainActivity.this,
					screenBrightness);
		} else if (screenBrightness != Constants.apiIndex) {
			screenBrightness = Constants.apiIndex;
			BrightnessUtils.setLocalScreenBright(MainActivity.this,
					screenBrightness);
		}
	}

	/**
	 * The first launch only clears the first-open flag; every later launch goes on to the rating
	 * prompt.
	 */
	private void checkFirstRun() {
		if (prefs.getBoolean(Constants.firstOpenAppKey, true)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(Constants.firstOpenAppKey, false);
			editor.commit();
		} else {
			showRatingDialog();
		}
	}

	/**
	 * Skipped once toMarketKey is stored true. The first call only records the current time; the
	 * dialog appears once at least 7 days (604800000 ms, which still fits in an int) have passed,
	 * and showing it resets the timer.
	 */
	private void showRatingDialog() {
		if (prefs == null||prefs.getBoolean(Constants.toMarketKey,false))
			return;

        long lastShowTime = prefs.getLong("long_last_show_pingfen_dialog_time", 0);

		long currentTime = System.currentTimeMillis();

		if (lastShowTime == 0) {

			prefs.edit()
					.putLong("long_last_show_pingfen_dialog_time",
                            currentTime).commit();
			return;
		}

		long dif = currentTime - lastShowTime;

		if (dif >= (7 * 24 * 60 * 60 * 1000)) {
			View view = getLayoutInflater().inflate(
					R.layout.dialog_show_address, null);
			TextView title = (TextView) view.findViewById(R.id.tv_notice);
			title.setText(AppApplication.getApp().getString(R.string.mainactivity_important));

			TextView tv_title = (TextView) view.findViewById(R.id.tv_hint);
			tv_title.setText("");
			tv_title.setHeight(20);
			TextView content = (TextView) view.findViewById(R.id.tv_name);
			// Elapsed milliseconds are reduced to whole days, e.g. 777600000 ms becomes 9.
			content.setText(String.format(getString(R.string.dialog_pingfen_msg), dif / 1000 / 60 / 60 / 24));
			TextView address = (TextView) view.findViewById(R.id.tv_address);
			address.setVisibility(View.GONE);
			TextView phone = (TextView) view.findViewById(R.id.tv_phone);
			phone.setVisibility(View.GONE);
			TextView ok = (TextView) view.findViewById(R.id.tv_ok1);
			ok.setText(AppApplication.getApp().getString(R.string.mainactivity_after));
			// Both buttons reuse this activity's onClick, through the tv_ok1 and tv_cancel1 cases.
			ok.setOnClickListener(this);
			TextView cancel = (TextView) view.findViewById(R.id.tv_cancel1);
			cancel.setText(AppApplication.getApp().getString(R.string.mainactivity_gograde));
			cancel.setOnClickListener(this);
			DialogUtils.creatDiaglog(this, view);
			prefs.edit().putLong("long_last_show_pingfen_dialog_time", currentTime)
					.commit();
		}
	}

	private void autoLogin() {
		// The flag defaults to true, so user info is refreshed only after cancel_login has been
		// stored as false.
		boolean isCancelLogin = getPrefs().getBoolean(
				"cancel_login", true);
		if (isCancelLogin)
			return;
		SocialLoginHelper.flushUserInfo(MainActivity.this, false,
				new MainRefreshListener(MainActivity.this));
	}
	
	/**
	 * The handler is built with this activity and passed to the thread, which is started at once.
	 */
	private void runDelayedExit(){
		final MarketLaunchHandler handler=new MarketLaunchHandler(MainActivity.this);
		new MarketCheckThread(MainActivity.this,handler ).start();
	}

	/**
	 * Reads from UserInfoStore's shared preferences, not from the prefs field.
	 */
	private SharedPreferences getPrefs() {
		return UserInfoStore.getSharePf();
	}
}
