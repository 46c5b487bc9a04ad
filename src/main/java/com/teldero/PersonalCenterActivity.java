/*
 * Shows the personal-center screen, switching between a logged-out prompt and a logged-in panel
 * built from the UserInfo that AppApplication holds. onCreate binds the views and click targets
 * once, and every onStart calls updateUserInfo, so the panel is rebuilt whenever the screen
 * returns, for example after the login or profile screens. updateUserInfo also consumes the shared
 * Constants.isReadMode flag that the login and registration screens set: it shows an upgrade or
 * daily-task prompt once and then clears the flag. Clicks open other screens, and actions that
 * need an account send logged-out users to QuickLoginActivity instead.
 */
package com.teldero;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.AppManager;
import com.app.micaihu.R;
import com.teldero.base.BaseActivity;
import com.teldero.bean.UserInfo;
import com.teldero.config.Constants;
import com.teldero.config.ImageOptions;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;
import com.teldero.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity implements OnClickListener {

	private CircleImageView userIcon;
	/** 登录后显示内容 */
	private View loginLayout;
	/** 登录前显示内容 */
	private View onLoginLayout;
	private TextView userMerit;// 军功
	private TextView userRation;// 军饷
	private TextView userName;
	private TextView dayMerit;// 军功
	private TextView dayRation;// 军饷
	private ImageView levelIcon;
	private LinearLayout rankLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		initViews();
	}

	/**
	 * Looks up every view from activity_personal_center and registers this activity as the single
	 * click listener. onClick tells the click sources apart by view id, so any id added here needs
	 * a matching case there.
	 */
	private void initViews() {
		this.userIcon = (CircleImageView) findViewById(R.id.user_icon);
		this.loginLayout = findViewById(R.id.login_layout);
		this.onLoginLayout = findViewById(R.id.onlongin_layout);
		this.userMerit = (TextView) findViewById(R.id.user_jungong);
		this.userRation = (TextView) findViewById(R.id.user_junxiang);
		this.userName = (TextView) findViewById(R.id.user_name);
		this.dayMerit = (TextView) findViewById(R.id.tay_jungong);
		this.dayRation = (TextView) findViewById(R.id.tay_junxiang);
		this.levelIcon = (ImageView) findViewById(R.id.iv_junxian);
		
		this.rankLayout =  (LinearLayout) findViewById(R.id.ll_junxian);
		rankLayout.setOnClickListener(this);
		
		this.onLoginLayout.setOnClickListener(this);
		this.loginLayout.setOnClickListener(this);
		this.userIcon.setOnClickListener(this);

		findViewById(R.id.imageView_appright).setOnClickListener(this);
		
		findViewById(R.id.option_feed).setOnClickListener(this);
		findViewById(R.id.option_save).setOnClickListener(this);
		findViewById(R.id.option_comment).setOnClickListener(this);
		
	}

	/**
	 * Refreshing here rather than in onCreate rebuilds the panel each time the screen becomes
	 * visible again, such as after a login completes elsewhere.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		updateUserInfo();
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			Intent intent = null;
			switch (v.getId()) {
			// Opens the profile when a user is logged in. Otherwise it opens the quick login
			// screen with a bottom slide-in transition, the same fallback used for the comment
			// option and the logged-out layout.
			case R.id.user_icon:// 点击头像
				if (AppApplication.getApp().getUserInfo() != null) {
					intent = new Intent(this, UserInfoActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(this, QuickLoginActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.translate_slide_in_bottom, R.anim.slide_out_left);
				}
				break;
				
			case R.id.imageView_appright:// 设置
				intent = new Intent(this, SetActivity.class);
				startActivity(intent);
				break;
				
			case R.id.option_save:
				intent = new Intent(this, SaveActivity.class);
				startActivity(intent);
				
				break;
				
			case R.id.option_feed:
				intent = new Intent(this, UFeedBackActivity.class);
				startActivity(intent);
				break;
				
			case R.id.option_comment:
				if (AppApplication.getApp().getUserInfo() != null) {
					intent = new Intent(this, MyHomePageCommentActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(this, QuickLoginActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.translate_slide_in_bottom, R.anim.slide_out_left);
				}
				
				
				break;
				
			case R.id.onlongin_layout:// 登录前
				intent = new Intent(this, QuickLoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.translate_slide_in_bottom, R.anim.slide_out_left);
				break;
				
			case R.id.ll_junxian:// 点击军衔
				intent = new Intent(this, RankActivity.class);
				startActivity(intent);
				
				
				break;
			}
		}
	}

	/**
	 * Chooses the layout by whether AppApplication holds a UserInfo. A NullPointerException thrown
	 * while filling the views is caught and printed, and any views set before it keep their new
	 * values.
	 */
	private void updateUserInfo() {
		UserInfo userInfo = AppApplication.getApp().getUserInfo();
		try {
			if (userInfo == null) {// 未登陆
				this.userIcon.setImageResource(R.drawable.user_head_def);
				loginLayout.setVisibility(View.GONE);
				onLoginLayout.setVisibility(View.VISIBLE);
				dayMerit.setText(Html.fromHtml("军功 <font color='#F9630E'>+0</font>"));
				dayRation.setText(Html.fromHtml("军饷 <font color='#F9630E'>+0</font>"));
			} else {// 用户已登录
				// The level string must parse as an integer from 1 up to the length of
				// Constants.militaryRankIcons, because it is used as a one-based index. For
				// example, level "3" selects militaryRankIcons[2].
				int level = Integer.parseInt(userInfo.getLevel());
				int levelReuslt = level - 1;
				int levelIconResurt = Constants.militaryRankIcons[levelReuslt];
				levelIcon.setImageResource(levelIconResurt);
				ImageLoader.getInstance().displayImage(userInfo.getUserImg(), userIcon, ImageOptions.getCirCleOptions());
				loginLayout.setVisibility(View.VISIBLE);
				onLoginLayout.setVisibility(View.GONE);
				userMerit.setText(userInfo.getIntegral());
				userRation.setText(userInfo.getGold());
				userName.setText(userInfo.getNickname());
				// Daily gains are rendered through Html.fromHtml as a "+" value inside a coloured
				// span, so a day credit of 20 displays as +20. The logged-out branch shows +0.
				dayMerit.setText(Html.fromHtml("军功 <font color='#F9630E'>+" + userInfo.getDayCredit() + "</font>"));
				dayRation.setText(Html.fromHtml("军饷 <font color='#F9630E'>+" + userInfo.getDayPay() + "</font>"));
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		// This block runs at most once each time isReadMode is set, because the flag is cleared at
		// its end; the saveLoginInfo methods set the flag when the login score is non-zero. A
		// pending rank upgrade takes priority and is reset to "0" before its dialog shows, so it
		// is not shown twice.
		if (Constants.isReadMode) {
			if (AppApplication.getApp().getUserInfo().getIs_upgrade().equals("1")) {// 军衔升级
				AppApplication.getApp().getUserInfo().setIs_upgrade("0");
				DialogUtils.showUpgrade(PersonalCenterActivity.this, AppApplication.getApp().getUserInfo().getLevel());
				
			} else {
				// The count of shown daily-task dialogs persists in the user SharedPreferences
				// under "login_count". With 0, 1 or 2 stored, the dialog appears and the count
				// rises by one; from 3 on, only a toast is shown. commit() writes synchronously.
				SharedPreferences sharePf = UserInfoStore.getSharePf();
				int login_count = sharePf.getInt("login_count", 0);
				if (login_count >= 3) {
					ToastUtils.makeText(getResources().getString(R.string.mainactivity_one));
				} else {
					DialogUtils.showTaskDialog(PersonalCenterActivity.this, "5", "0", getResources().getString(R.string.mainactivity_dayone));
					login_count++;
					sharePf.edit().putInt("login_count", login_count).commit();
				}
			}
			Constants.isReadMode = false;
		}
	}

	/**
	 * Hands the close to AppManager.finishActivity instead of calling super. It then sets no enter
	 * animation (0) and a custom slide-out for the screen that is leaving.
	 */
	@Override
	public void onBackPressed() {
		AppManager.getAppManager().finishActivity();
		overridePendingTransition(0, R.anim.slide_out_left1);
	}

}
