/*
 * Runs a daily sign-in screen: a calendar of the current month paged seven days at a time, the
 * user's nickname, points, gold and rank, an unfinished-task count, and a rotating quote fetched
 * from the server. onCreate injects the views, builds the date pager and picks the day's quote
 * index from shared preferences. onStart then redraws everything from the application's cached
 * user info through refreshUserInfo and updateTaskText. HTTP replies go to separate callback
 * classes that are given this activity, so the package-visible fields and methods are within their
 * reach. Swipe and read-mode state is shared through static Constants fields, and the quote
 * counter through preferences.
 */
package com.teldero;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldero.adapter.ImagePagerAdapter2;
import com.teldero.base.BaseActivity;
import com.teldero.bean.SignInfo;
import com.teldero.bean.UserInfo;
import com.teldero.callback.ActivityCallback;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.config.TimeUtils;
import com.teldero.config.ImageOptions;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.ImageUtils;
import com.teldero.utils.ScreenUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;
import com.teldero.view.CircleImageView;
import com.teldero.view.DateWidgetDaySign;
import com.teldero.view.MyScrollView;
import com.teldero.view.MyViewPager;
import com.teldero.view.gif.GifView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Listens to the week pager, handles every click on the screen, and acts as the ActivityCallback
 * that the scroll view calls to toggle the title bar.
 */
public class SignInActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,ActivityCallback {


	private DisplayImageOptions circleOptions;
	private String userImg;
	/**
	 * Dates the user has signed in on, taken from user info; null when there is no user info,
	 * which makes every calendar cell reset.
	 */
	private List<String> signDates;
	/**
	 * Streak length parsed from user info; an empty value leaves the previous number in place.
	 */
	int keepDays;
	private boolean loggedIn;
	private boolean signedIn;
	String quotation;
	String resultMessage;
	SignInfo signInfo;
	boolean signRequested = false;
	/**
	 * One cell per day of the current month; index i holds day i + 1, filled by initDatePager.
	 */
	private List<DateWidgetDaySign> dayViews = new ArrayList<DateWidgetDaySign>();
	/**
	 * Number of days in the current month, so 28 to 31.
	 */
	private int maxDay;
	/**
	 * Four texts read from app resources when the activity is constructed; onStart passes them to
	 * showQuotation on every start after the first.
	 */
	String tipStrings[] = {
			AppApplication.getApp().getString(R.string.signinactivity_qboff),
			AppApplication.getApp().getString(R.string.signinactivity_taskjflush),
			AppApplication.getApp().getString(R.string.signinactivity_cj),
			AppApplication.getApp().getString(R.string.signinactivity_hggift) };

	@ViewInject(R.id.scroll_view)
	private MyScrollView scrollView;
	@ViewInject(R.id.login_information)
	private TextView loginInfoText;
	@ViewInject(R.id.sign_text)
	private TextView signButton;
	@ViewInject(R.id.sign_jifen)
	TextView integralText;
	@ViewInject(R.id.sign_jinbi)
	TextView goldText;
	@ViewInject(R.id.sing_militaryrank)
	ImageView militaryRankImage;
	@ViewInject(R.id.head)
	private CircleImageView headImage;
	@ViewInject(R.id.ll_weixin)
	private LinearLayout weixinLayout;
	@ViewInject(R.id.sign_taskcount)
	private TextView taskCountText;
	@ViewInject(R.id.signdate_viewpager)
	private MyViewPager datePager;
	@ViewInject(R.id.load_progress)
	ProgressBar loadProgress;
	@ViewInject(R.id.sign_adjutant)
	private GifView adjutantGif;
	@ViewInject(R.id.iv_zoom)
	private ImageView zoomImage;
	@ViewInject(R.id.sign_renwu_layout)
	private View renwuLayout;
	@ViewInject(R.id.sign_renwu_layout_tishi)
	TextView renwuTipText;

	@ViewInject(R.id.re_title)
	private View titleView;
	/**
	 * Flipped by changeUI on each call to choose the next title animation.
	 */
	private boolean titleShown = true;
	private AlphaAnimation fadeIn;
	private AlphaAnimation fadeOut;
	@ViewInject(R.id.sign_adjutant_quotations_text)
	TextView quotationText;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Running count of quote characters already scrolled past; it is reset to 0 whenever a new
	 * quote is requested.
	 */
	private int textOffset;
	/**
	 * Character offset at the end of the last quote line that fit in the view on the latest
	 * scroll.
	 */
	private int lineEnd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		this.setNeedBackGesture(true);
		// Injected view fields stay null until this runs, so it must follow setContentView and
		// precede any use of them.
		ViewUtils.inject(this);
		// The quote stays blank until the server reply fills it.
		quotationText.setText("");;
		prefs = getSharedPreferences(Constants.configFileName, Context.MODE_PRIVATE);
		// The editor must exist before checkDailyAdjutant, which writes through it.
		prefsEditor = prefs.edit();
		circleOptions = ImageOptions.getCirCleOptions();
		// Title fades of 1000 ms each; setFillAfter keeps the title at the final alpha once the
		// animation ends.
		fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(1000);
		fadeIn.setFillAfter(true);
		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(1000);
		fadeOut.setFillAfter(true);
		// bindListeners also builds the calendar cells, which refreshUserInfo in onStart then
		// walks.
		bindListeners();
		setupAdjutant();
		checkDailyAdjutant();
	}

	private void setupAdjutant() {
		// The header image URL comes from preferences and falls back to the literal "no" when
		// nothing is stored.
		String url = prefs.getString(Constants.signHeadImageKey, "no");
		ImageLoader.getInstance().displayImage(url, zoomImage,
				ImageOptions.getOptionNoBackImg());
		ImageUtils.setServiceGifImg(prefs, Constants.signAdjutantImageKey,
				R.drawable.sign_adjutant, adjutantGif);
		ScreenUtils.changeH(zoomImage, 190);
		// The GIF's drawn size and its view width use the same 60 dp value, so the image fills the
		// view horizontally.
		int adjutantH = ScreenUtils.Dp2Px(this, 95);
		int adjutantW = ScreenUtils.Dp2Px(this, 60);
		adjutantGif.setShowDimension(adjutantW, adjutantH);
		ScreenUtils.changeViewW(adjutantGif, adjutantW);
	}

	/**
	 * Only the day of month is stored and compared. The default of today minus one makes a first
	 * run count as a new day. Example: stored 14, today 15 writes 15 and a counter of 1, then
	 * loads text 1. On a repeat visit the same day, the saved counter is used.
	 */
	private void checkDailyAdjutant() {
		int currentDay = Integer.valueOf(TimeUtils.getCurrentTime("dd"));
		int firstDay = prefs.getInt(Constants.signFirstKey, currentDay - 1);
		if (currentDay != firstDay) {// 新的一天，文案索引重新开始
			prefsEditor.putInt(Constants.signFirstKey, currentDay);
			prefsEditor.putInt("sign_adjutant_textCount", 1);
			prefsEditor.commit();
			loadAdjutantText(1);
		} else {
			int textCount = prefs.getInt("sign_adjutant_textCount", 1);
			loadAdjutantText(textCount);
		}
	}

	/**
	 * Each URL is built from adjutantFormat, the quote index and the user's rank, gold and
	 * unfinished-task count. With no user info or no task object, it sends a resource string for
	 * the rank, "0" gold and "4" tasks.
	 */
	private void loadAdjutantText(int textCount) {
		StatService.onEvent(activity, "1005", getResources().getString(R.string.signinactivity_fgflush),
				1);
		String url;
		UserInfo userInfo = AppApplication.getApp().getUserInfo();
		if (userInfo == null || userInfo.getMyTask() == null) {
			url = String.format(
					ApiUrls.adjutantFormat,
					textCount,
					getResources().getString(R.string.signinactivity_zg),
					"0",
					"4");
		} else {
			url = String.format(
					ApiUrls.adjutantFormat,
					textCount,
					userInfo.getMilitaryRank(),
					userInfo.getGold(),
					String.valueOf(userInfo.getMyTask()
							.getUnFinishTask()));
		}
		// The no-cache client is used so each request returns fresh text; the callback is given
		// the index that was requested.
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.GET, url,
				new SignInAdjutantCallback(this, textCount));
	}



	/**
	 * Only quote and tipOff are written here. An empty string leaves that view's current text
	 * unchanged, and the quote is parsed as HTML after a fixed resource prefix.
	 */
	final void showQuotation(String quote, String tipOff, String taskFlush,
                             String cj) {

		if (!"".equals(quote)) {
			quotationText.setText(Html
					.fromHtml(AppApplication.getApp().getString(R.string.signinactivity_fg)
							+ quote));
		}
		if (!"".equals(tipOff)) {
			renwuTipText.setText(tipOff);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start so figures changed on other screens show when the user comes back.
		refreshUserInfo();
		// resumed is still false on the first start, because onResume runs after onStart, so the
		// tip texts appear only on later returns.
		if (resumed) {
			showQuotation(tipStrings[0], tipStrings[1], tipStrings[2],
					tipStrings[3]);
		}
		updateTaskText();

		// Read mode needs a non-null user info. A pending upgrade ("1") is shown once and cleared
		// to "0". Otherwise login_count drives a task dialog: at 2 it shows the dialog and stores
		// 3, and from 3 onward only a toast appears. The flag is cleared so this runs once each
		// time it is set.
		if(Constants.isReadMode){
			if(AppApplication.getApp().getUserInfo().getIs_upgrade().equals("1")){
				AppApplication.getApp().getUserInfo().setIs_upgrade("0");
				DialogUtils.showUpgrade(this,AppApplication.getApp().getUserInfo().getLevel());
			}else{
				SharedPreferences sharePf= UserInfoStore.getSharePf();
				int login_count=sharePf.getInt("login_count",0);
				if(login_count>=3) {
					ToastUtils.makeText(getResources().getString(R.string.mainactivity_one));
				}
				else{
					DialogUtils.showTaskDialog(this,"5","0",getResources().getString(R.string.mainactivity_dayone));
					sharePf.edit().putInt("login_count",++login_count).commit();
				}
			}
			Constants.isReadMode=false;
		}
	}

	/**
	 * Set in onResume and never cleared.
	 */
	private boolean resumed;

	@Override
	protected void onResume() {
		resumed = true;
		super.onResume();
	}


	/**
	 * Rebuilds the whole screen in one of three states: logged in and not signed, logged in and
	 * signed, or logged out. Empty strings in user info leave the previous points, sign flag,
	 * streak and avatar.
	 */
	final void refreshUserInfo() {
		signDates = null;
		loggedIn = AppApplication.getApp().isLogin();
		if (AppApplication.getApp().getUserInfo() != null) {
			signDates = AppApplication.getApp().getUserInfo().getSignDate();

			if (!TextUtils.isEmpty(AppApplication.getApp().getUserInfo().getIntegral())) {
				integral = AppApplication.getApp().getUserInfo().getIntegral();
			}
			if (!TextUtils.isEmpty(AppApplication.getApp().getUserInfo().getSignIn())) {
				signedIn = Boolean.valueOf(AppApplication.getApp().getUserInfo().getSignIn());
			}
			if (!TextUtils.isEmpty(AppApplication.getApp().getUserInfo().getKeepDays())) {
				keepDays = Integer.valueOf(AppApplication.getApp().getUserInfo().getKeepDays());
			}
			if (!TextUtils.isEmpty(AppApplication.getApp().getUserInfo().getUserImg())) {
				userImg = AppApplication.getApp().getUserInfo().getUserImg();
			}
		}

		if (signDates != null) {
			int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			// Part of the streak that falls before today in this month, floored at 0. Example:
			// keepDays 20 on day 15 gives 5, and keepDays 10 on day 15 gives 0.
			int consecutiveDays = keepDays - day;
			DateWidgetDaySign.consecutiveSignDays = consecutiveDays <= 0 ? 0 : consecutiveDays;// 连续签到的天数（只在本月有效）
			for (int i = 1; i <= dayViews.size(); i++) {
				// Each cell decides its own marking from the sign dates and today's day.
				dayViews.get(i - 1).setSign(signDates, day);// 设置没个item的签到状态
			}
		} else {
			for (int i = 1; i <= dayViews.size(); i++) {
				dayViews.get(i - 1).resetData();
			}
		}

		if (loggedIn && !signedIn) {
			ImageLoader.getInstance().displayImage(userImg, headImage, circleOptions);// 载入头像
			datePager.setIsSlide(false);
			signButton.setBackgroundResource(R.drawable.login_button_selector);// 设置按钮背景
			loginInfoText
					.setText(AppApplication.getApp().getUserInfo().getNickname());// 设置昵称
			integralText.setText(integral);
			goldText.setText(AppApplication.getApp().getUserInfo()
					.getGold());// 设置金币

			// The button shows the streak after signing today: the stored value plus one, capped
			// at 10. An empty value gives 1, and "12" becomes 13 and then 10.
			int addKeepDay = (TextUtils.isEmpty(AppApplication.getApp().getUserInfo()
					.getKeepDays()) ? 0 : Integer.valueOf(AppApplication.getApp().getUserInfo()
					.getKeepDays())) + 1;
			addKeepDay = addKeepDay > 10 ? 10 : addKeepDay;
			signButton.setText(AppApplication.getApp()
					.getString(R.string.signinactivity_signadd) + addKeepDay);// 设置文字

			militaryRankImage.setVisibility(View.VISIBLE);
			// The icon index is level minus one, so the level string must parse to a value from 1
			// up to the array's length.
			militaryRankImage
					.setImageResource(Constants.militaryRankIcons[Integer
							.valueOf(AppApplication.getApp().getUserInfo()
									.getLevel()) - 1]);

			if (AppApplication.getApp().getUserInfo().getMyTask() != null) {
				int unTaskCount = AppApplication.getApp().getUserInfo()
						.getMyTask().getUnFinishTask();
				taskCountText.setText(Html.fromHtml("<font color=\"#ff0000\">"
						+ unTaskCount
						+ AppApplication.getApp().getString(
						R.string.signinactivity_task)
						+ "</font>"
						+ AppApplication.getApp().getString(
						R.string.signinactivity_nofinish)));
			} else {
				taskCountText.setText(Html.fromHtml(getResources().getString(
						R.string.signinactivity_fourtaskno)));
			}
		} else if (loggedIn && signedIn) {

			// The signed-in labels are shared through applySignedInState; this branch only adds
			// the pager lock, avatar and task count.
			applySignedInState();

			datePager.setIsSlide(false);

			ImageLoader.getInstance().displayImage(userImg, headImage, circleOptions);
			if (AppApplication.getApp().getUserInfo().getMyTask() != null) {
				taskCountText.setText(Html.fromHtml("<font color=\"#ff0000\">"
						+ AppApplication.getApp().getUserInfo().getMyTask()
						.getUnFinishTask()
						+ AppApplication.getApp().getString(
						R.string.signinactivity_task)
						+ "</font>"
						+ AppApplication.getApp().getString(
						R.string.signinactivity_nofinish)));
			} else {
				taskCountText.setText(Html.fromHtml(getResources().getString(
						R.string.signinactivity_fourtaskno)));
			}
		} else if (!loggedIn) {

			signButton.setBackgroundResource(R.drawable.login_button_selector);
			signButton.setText(R.string.sign_login_text);
			taskCountText.setText(Html.fromHtml(getResources().getString(
					R.string.signinactivity_fourtaskno)));

			integralText.setText("0");
			goldText.setText("0");
			loginInfoText.setText(getResources().getString(
					R.string.sign_login_information));
			headImage.setImageResource(R.drawable.uer);// 设置用户头像

			// WEEK_OF_MONTH is 1-based, so subtracting one gives a zero-based page index; while
			// logged out the user may slide between pages.
			int currentMonth = Calendar.getInstance().get(Calendar.WEEK_OF_MONTH);
			datePager.setCurrentItem(currentMonth - 1);
			datePager.setIsSlide(true);
			militaryRankImage.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * keepDays is raised by one and capped at 10 in the field itself, then shown on the button.
	 * Rank and labels come straight from user info, with the same level-minus-one icon rule.
	 */
	private void applySignedInState() {
		// 已经登录并且已经签到
		signButton.setBackgroundResource(R.drawable.btn_lottery_check_detail1);// 设置按钮背景
		keepDays += 1;
		keepDays = keepDays > 10 ? 10 : keepDays;
		signButton.setText(AppApplication.getApp().getString(
				R.string.signinactivity_tmsiginadd)
				+ this.keepDays);// 设置文字
		loginInfoText.setText(AppApplication.getApp().getUserInfo().getNickname());// 设置昵称
		integralText.setText(integral);// 设置积分
		goldText.setText(AppApplication.getApp().getUserInfo().getGold());// 设置金币
		militaryRankImage
				.setImageResource(Constants.militaryRankIcons[Integer
						.valueOf(AppApplication.getApp().getUserInfo().getLevel()) - 1]);
		militaryRankImage.setVisibility(View.VISIBLE);
	}

	private void bindListeners() {

		initDatePager();
		signButton.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		headImage.setOnClickListener(this);
		renwuLayout.setOnClickListener(this);
		taskCountText.setOnClickListener(this);
		// Lets the scroll view call changeUI to fade the title.
		scrollView.setHandlerUi(this);
		findViewById(R.id.textView_appright).setOnClickListener(this);
		findViewById(R.id.signdate_leftimg).setOnClickListener(this);
		findViewById(R.id.signdate_rightimg).setOnClickListener(this);
		findViewById(R.id.sign_adjutant_text_flush).setOnClickListener(this);
		findViewById(R.id.imageView_appleft).setOnClickListener(this);
	}

	/**
	 * Days 1 to 28 share each row by weight 1. Days 29 onward get a fixed width of one eighth of
	 * the screen, because the last page may hold fewer than seven cells.
	 */
	private void initDatePager() {
		maxDay = Calendar.getInstance().getActualMaximum(Calendar.DATE);
		LayoutInflater inflater = LayoutInflater.from(activity);
		LayoutParams param;
		ArrayList<View> views = new ArrayList<View>();
		param = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1);
		for (int i = 1; i <= maxDay; i++) {
			DateWidgetDaySign currentDate = (DateWidgetDaySign) inflater
					.inflate(R.layout.sign_date_cell, null);
			if(i <= 28){
				currentDate.setLayoutParams(param);
			}else{
				currentDate.setLayoutParams(new LayoutParams(ScreenUtils.getWidthPixels() / 8,LayoutParams.WRAP_CONTENT));
			}
			currentDate.setData(i);
			dayViews.add(currentDate);
		}
		// Pages = ceil(maxDay / 7); for example 31 days gives 5 pages and 28 days gives 4.
		int page_count = maxDay % 7 == 0 ? maxDay / 7 : maxDay / 7 + 1;
		for (int i = 0; i < page_count; i++) {
			LinearLayout rl = new LinearLayout(this);
			rl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			// Pages 0 to 3 take seven cells each. Page 4 takes the leftover maxDay % 7 cells; for
			// 31 days that is cells 28 to 30.
			if (i != 4) {
				for (int i1 = i * 7; i1 < (i + 1)* 7; i1++) {
					rl.addView(dayViews.get(i1));
				}
			} else {
				int d = i * 7 + maxDay % 7 ;
				for (int i1 = i * 7; i1 < d; i1++) {
					rl.addView(dayViews.get(i1));
				}
			}
			views.add(rl);
		}
		ImagePagerAdapter2 adapter = new ImagePagerAdapter2(views);
		// The week page shown is based on today's WEEK_OF_MONTH, as in the logged-out branch of
		// refreshUserInfo.
		datePager.setOnPageChangeListener(this);
		datePager.setAdapter(adapter);
		int currentMonth = Calendar.getInstance().get(Calendar.WEEK_OF_MONTH);
		datePager.setCurrentItem(currentMonth - 1);
	}

	/**
	 * Points text copied from user info and shown as is.
	 */
	String integral;

	@Override
	public void onClick(View v) {
		Intent intent;
		int currentItem;
		int count;
		switch (v.getId()) {
		case R.id.imageView_appleft:
			onBackPressed();
			break;
		case R.id.head:

			if (AppApplication.getApp().isLogin()) {
				intent = new Intent(this, UserInfoActivity.class);
				startActivity(intent);
			} else {
				gotoLogin();
			}
			break;
		case R.id.sign_text:
			// Signing is sent only with user info present, a logged-in user and no sign yet today;
			// a logged-out tap opens login. Exceptions raised while sending are printed rather
			// than propagated.
			try {
				if (AppApplication.getApp().getUserInfo() != null
						&& AppApplication.getApp().isLogin() && !signedIn) {
					doSignIn();
				} else {
					if (!AppApplication.getApp().isLogin()) {
						gotoLogin();
					} else {
						// 已经登录,已经签到
						if (signedIn) {

						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.sign_taskcount:
			startActivity(new Intent(this, MyTaskActivity.class));
			break;
		case R.id.sign_adjutant_text_flush:
			scrollQuotation();
			break;
		case R.id.sign_renwu_layout:
			startActivity(new Intent(this, MyTaskActivity.class));
			break;
		// Request code 1 is matched in onActivityResult, where result 100 reloads the task data.
		case R.id.ll_weixin:
			if (AppApplication.getApp().isLogin()) {
				intent = new Intent(this, WeixinFocusOnActivity.class);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			} else {
				gotoLogin();
			}
			break;
		// The arrows move one page, never past the first or last.
		case R.id.signdate_leftimg:
			currentItem = datePager.getCurrentItem();
			if (currentItem != 0) {
				datePager.setCurrentItem(--currentItem);
			}
			break;
		case R.id.signdate_rightimg:
			currentItem = datePager.getCurrentItem();
			count = datePager.getAdapter().getCount();
			if (currentItem != count - 1) {
				datePager.setCurrentItem(++currentItem);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Pages through a long quote by cutting off the lines that already fit. With no layout, a
	 * measurement error, or the end reached, it resets textOffset and reloads the quote with the
	 * saved counter. Nothing happens while quotation is null.
	 */
	private void scrollQuotation() {
		if (quotation != null) {
			Layout l = quotationText.getLayout();
			if (l == null) {
				int textCount = prefs.getInt("sign_adjutant_textCount", 1);
				textOffset = 0;
				loadAdjutantText(textCount);
			} else {
				// Visible height minus padding and one line height, so getLineForVertical picks
				// the last line that fits whole.
				int offset = quotationText.getHeight()
						- quotationText.getPaddingTop()
						- quotationText.getPaddingBottom()
						- quotationText.getLineHeight();
				try {
					int line = l.getLineForVertical(offset);
					lineEnd = l.getLineEnd(line);
					textOffset += lineEnd;
				} catch (Exception e) {
					int textCount = prefs.getInt("sign_adjutant_textCount", 1);
					textOffset = 0;
					loadAdjutantText(textCount);
					return;
				}
				String str = quotationText.getText().toString();
				if (textOffset < str.length()) {
					if (lineEnd > 0) {
						// Example: if the visible lines end at offset 50 of a 120-character text,
						// textOffset becomes 50. Since 50 < 120, the view keeps the text from
						// index 49 onward.
						quotationText.setText(str.substring(lineEnd - 1));
					} else {
						quotationText.setText(str);
					}
				} else {
					int textCount = prefs.getInt("sign_adjutant_textCount", 1);
					textOffset = 0;
					loadAdjutantText(textCount);
				}
			}
		}
	}

	private void gotoLogin() {
		Intent intent;
		intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * Posts the user id with act=qiandao to the sign URL; callers must make sure user info is
	 * non-null first.
	 */
	private void doSignIn() {
		// 用户ID
		// act=qiandao
		StatService.onEvent(activity, "1011", getResources().getString(R.string.sign_login_text), 1);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", AppApplication.getApp().getUserInfo().getId());
		params.addBodyParameter("act", "qiandao");
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST,
				ApiUrls.userSignUrl, params, new SignInCallback(this));
	}

	ProgressDialog progressDialog;

	/**
	 * A new dialog replaces the field on each call. It is shown only if the activity is not
	 * finishing, because showing a dialog on a closing activity's window fails.
	 */
	final void showSignProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getResources().getString(R.string.signinactivity_qdinfo));
		progressDialog.setMessage(getResources().getString(R.string.signinactivity_qdbegin));
		progressDialog.setCanceledOnTouchOutside(false);
		if (!this.isFinishing()) {
			progressDialog.show();
		}
	}

	// 签到按钮间可滑动
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// The static swipe flag is true only while the first week page is current.
		if (datePager.getCurrentItem() == 0) {
			Constants.isSwipeEnabled = true;
		} else {
			Constants.isSwipeEnabled = false;
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// Any selection sets the flag true until the next scroll callback recomputes it.
		Constants.isSwipeEnabled = true;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public Handler getHandler() {
		return null;
	}

	@Override
	public void changeUI() {
		if (titleShown) {
			titleView.startAnimation(fadeIn);
			titleShown = false;
		} else {
			titleView.startAnimation(fadeOut);
			titleShown = true;
		}
	}

	/**
	 * Logged-out users send nothing. Otherwise the reply to the user's task URL goes to
	 * SignInActivityTaskCallback.
	 */
	private void reloadSignInfo() {
		if (AppApplication.getApp().isLogin()) {
			String requestUrl = String.format(ApiUrls.missionFormat,
					AppApplication.getApp().getUserInfo().getId());
			HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.GET,
					requestUrl, new SignInActivityTaskCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1: {
			if (resultCode == 100) {
				reloadSignInfo();
			}
		}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Writes the unfinished-task count, padded with spaces, to both the red task label and the tip
	 * text; with no login or task data the count 4 is used. onStart calls it after
	 * refreshUserInfo, so its task label is the one left showing.
	 */
	final void updateTaskText() {
		String taskNum;
		if (AppApplication.getApp().isLogin()
				&& AppApplication.getApp().getUserInfo() != null
				&& AppApplication.getApp().getUserInfo().getMyTask() != null) {
			taskNum = " "
					+ AppApplication.getApp().getUserInfo().getMyTask()
					.getUnFinishTask() + " ";
			taskCountText.setText(Html.fromHtml("<font color=\"#ff0000\">"
					+ taskNum
					+ AppApplication.getApp().getString(
					R.string.signinactivity_task)
					+ "</font>"
					+ AppApplication.getApp().getString(
					R.string.signinactivity_nofinish)));
			renwuTipText.setText(AppApplication.getApp().getString(
					R.string.signinactivity_nalso)
					+ taskNum
					+ AppApplication.getApp().getString(
					R.string.signinactivity_jbcount));
		} else {
			taskNum = " "
					+ 4
					+ " ";
			taskCountText.setText(Html.fromHtml("<font color=\"#ff0000\">"
					+ taskNum
					+ AppApplication.getApp().getString(
					R.string.signinactivity_task)
					+ "</font>"
					+ AppApplication.getApp().getString(
					R.string.signinactivity_nofinish)));
			renwuTipText.setText(AppApplication.getApp().getString(
					R.string.signinactivity_nalso)
					+ taskNum
					+ AppApplication.getApp().getString(
					R.string.signinactivity_jbcount));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the GIF view's drawing cache once the activity is gone.
		adjutantGif.destroyDrawingCache();
	}
}
