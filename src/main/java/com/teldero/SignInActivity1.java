/*
 * Shows the daily sign-in screen: a month of day cells paged by week, the user's avatar, nickname
 * and gold, four task icons, and an animated adjutant whose quotation text is fetched from the
 * server. onCreate injects views, builds the date pager and requests the first quotation. onStart
 * re-reads the application's user info through refreshUserState and updateTaskIcons, so the screen
 * is redrawn after every return from another screen. The sign button posts a sign-in request, and
 * each network result goes to a separate callback class that is handed this activity. Shared state
 * includes the signedIn and keepDays fields, the quotation counter in preferences, the static
 * consecutive-day count on DateWidgetDaySign and the global swipe flag in Constants.
 */
package com.teldero;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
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
import com.teldero.view.MyViewPager;
import com.teldero.view.gif.GifView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignInActivity1 extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Number of days in the current month, set once in initDateViews; it fixes how many day cells
     * and week pages exist for the life of this activity.
     */
    private int daysInMonth;
    @ViewInject(R.id.head)
    private CircleImageView headImage;
    @ViewInject(R.id.signdate_viewpager)
    private MyViewPager signDateViewPager;
    /**
     * Mirrors the application's sign-in state, refreshed in refreshUserState; the sign button's
     * label and its click handling both branch on it together with loggedIn.
     */
    private boolean signedIn;
    private boolean loggedIn;
    @ViewInject(R.id.sign_text)
    private TextView signText;
    @ViewInject(R.id.login_information)
    private TextView loginInformation;
    @ViewInject(R.id.sign_jinbi)
    TextView goldText;
    private DisplayImageOptions circleOptions;
    @ViewInject(R.id.sign_adjutant)
    private GifView adjutantGif;
    String sessionKey;
    SignInfo signInfo;
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * One-second alpha animations; fillAfter keeps the final alpha applied after each one ends.
     */
    private AlphaAnimation fadeIn, fadeOut;
    /**
     * Set in onResume and never cleared, so it is false during the first onStart and true on every
     * later one.
     */
    private boolean resumed;
    String integral;
    @ViewInject(R.id.task_login)
    private TextView taskLogin;
    @ViewInject(R.id.task_sigin)
    private TextView taskSignIn;
    @ViewInject(R.id.task_comment)
    private TextView taskComment;
    @ViewInject(R.id.task_share)
    private TextView taskShare;
    private List<String> signDates;
    /**
     * Consecutive sign-in count parsed from user info; showSignedIn increments this field in place
     * for display.
     */
    private int keepDays;
    private String userImg;
    /**
     * One cell per day of the month in day order, so index i holds day i + 1; built once and
     * reused by every refresh.
     */
    private List<DateWidgetDaySign> dayViews = new ArrayList<DateWidgetDaySign>();
    @ViewInject(R.id.load_progress)
    ProgressBar loadProgress;
    String adjutantText;
    @ViewInject(R.id.sign_adjutant_quotations_text)
    TextView adjutantQuotationsText;
    /**
     * Resolved from the application's string resources when the activity instance is constructed;
     * onStart passes them to setQuotation on restarts.
     */
    String[] labels = { AppApplication.getApp().getString(R.string.signinactivity_qboff),
    	AppApplication.getApp().getString(R.string.signinactivity_taskjflush),
    	AppApplication.getApp().getString(R.string.signinactivity_cj),
    	AppApplication.getApp().getString(R.string.signinactivity_hggift) };
    boolean textFlushed = false;
    /**
     * Running count of quotation characters already scrolled past; reset to 0 whenever a new
     * quotation is requested.
     */
    private int charOffset;
    /**
     * Character index just past the last fully visible line, from the latest flushQuotation.
     */
    private int lineEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_sign1);
	setNeedBackGesture(true);
	// Injection must come before any @ViewInject field is used, so it precedes clearing the
	// quotation text and everything after it.
	ViewUtils.inject(this);
	adjutantQuotationsText.setText("");
	// Preferences and their editor are opened before checkAdjutantDay, which reads and writes the
	// quotation counter through them.
	prefs = getSharedPreferences(Constants.configFileName, Context.MODE_PRIVATE);
	prefsEditor = prefs.edit();
	circleOptions = ImageOptions.getCirCleOptions();
	fadeIn = new AlphaAnimation(0, 1);
	fadeIn.setDuration(1000);
	fadeIn.setFillAfter(true);
	fadeOut = new AlphaAnimation(1, 0);
	fadeOut.setDuration(1000);
	fadeOut.setFillAfter(true);
	// bindListeners also builds the date pager, so the day cells exist before any refresh marks
	// sign dates on them.
	bindListeners();
	setupAdjutant();
	checkAdjutantDay();
    }

    /**
     * Sizes the adjutant GIF to 60 by 95 dp converted to pixels for this screen, and also fixes
     * the view's width to the same 60 dp.
     */
    private void setupAdjutant() {
	ImageUtils.setServiceGifImg(prefs, Constants.signAdjutantImageKey, R.drawable.sign_adjutant, adjutantGif);
	int gifHeight = ScreenUtils.Dp2Px(this, 95);
	int gifWidth = ScreenUtils.Dp2Px(this, 60);
	adjutantGif.setShowDimension(gifWidth, gifHeight);
	ScreenUtils.changeViewW(adjutantGif, gifWidth);
    }

    /**
     * Resets the quotation counter to 1 when the stored day of month differs from today, otherwise
     * resumes with the stored counter; either way a quotation is fetched.
     */
    private void checkAdjutantDay() {
	int today = Integer.valueOf(TimeUtils.getCurrentTime("dd"));
	// Defaulting to today - 1 forces a mismatch on first run: today 5 with nothing stored gives 4,
	// so 5 and counter 1 are written.
	int savedDay = prefs.getInt(Constants.signFirstKey, today - 1);
	if (today != savedDay) {
	    prefsEditor.putInt(Constants.signFirstKey, today);
	    prefsEditor.putInt("sign_adjutant_textCount", 1);
	    prefsEditor.commit();
	    loadAdjutantText(1);
	} else {
	    int savedCount = prefs.getInt("sign_adjutant_textCount", 1);
	    loadAdjutantText(savedCount);
	}
    }

    /**
     * Records a statistics event, builds the quotation URL from the counter and the user's rank,
     * gold and unfinished-task count, then sends an uncached GET whose callback receives this
     * activity and the same counter.
     */
    private void loadAdjutantText(int count) {
	StatService.onEvent(activity, "1005", getResources().getString(R.string.signinactivity_fgflush), 1);
	String url = null;
	UserInfo userInfo = AppApplication.getApp().getUserInfo();
	if (userInfo != null && userInfo.getMyTask() != null) {
	    url = String.format(ApiUrls.adjutantFormat, count, userInfo.getMilitaryRank(), userInfo.getGold(),
		    String.valueOf(userInfo.getMyTask().getUnFinishTask()));
	} else {
	    // Without user info or task data the URL is filled with defaults: a resource string for
	    // rank, gold "0" and "4" unfinished tasks.
	    url = String.format(ApiUrls.adjutantFormat, count,
		    getResources().getString(R.string.signinactivity_zg), "0", "4");
	}
	HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.GET, url, new SignInActivity1AdjutantCallback(this, count));
    }

    /**
     * Shows the quotation prefixed by a resource string and parsed as HTML; an empty quotation
     * leaves the current text unchanged.
     */
    final void setQuotation(String quotation, String label2, String label3, String label4) {
	if (!"".equals(quotation)) {
	    adjutantQuotationsText.setText(Html.fromHtml(
		    AppApplication.getApp().getString(R.string.signinactivity_fg) + quotation));
	}
    }

    @Override
    protected void onStart() {
	super.onStart();
	// Runs on every start, so returning from the login or profile screen redraws the signed-in
	// state.
	refreshUserState();
	// resumed is false only before the first onResume, so this runs only when an already shown
	// activity comes back.
	if (resumed) {
	    setQuotation(labels[0], labels[1], labels[2], labels[3]);
	}
	updateTaskIcons();
	// Constants.isReadMode is a global one-shot flag: the block runs once and clears it at the
	// end.
	if (Constants.isReadMode) {
	    // An upgrade flag of "1" is switched to "0" before the dialog, so the dialog shows once
	    // per upgrade.
	    if (AppApplication.getApp()
		    .getUserInfo()
		    .getIs_upgrade().equals("1")) {
		AppApplication.getApp()
		.getUserInfo()
		.setIs_upgrade("0");
		DialogUtils.showUpgrade(this, AppApplication.getApp()
			.getUserInfo().getLevel());
	    } else {
		SharedPreferences configFilePrefs = UserInfoStore.getSharePf();
		// login_count caps the task dialog at three showings: stored counts 0, 1 and 2 show it and
		// store 1, 2 and 3; from 3 on only a toast appears.
		int loginCount = configFilePrefs.getInt("login_count", 0);
		if (loginCount < 3) {
		    DialogUtils.showTaskDialog(this, "5", "0",
			    getResources().getString(R.string.mainactivity_dayone));
		    loginCount += 1;
		    configFilePrefs.edit().putInt("login_count", loginCount)
		    .commit();
		} else {
		    ToastUtils.makeText(getResources().getString(R.string.mainactivity_one));
		}

	    }
	    Constants.isReadMode = false;
	}
    }

    @Override
    protected void onResume() {
	resumed = true;
	super.onResume();
    }

    /**
     * Copies user state from the application into fields, marks sign dates on each day cell, then
     * sets up the header for one of three cases: logged in and not signed, logged in and signed,
     * or logged out.
     */
    final void refreshUserState() {
	// Cleared first so that with no user info the day cells are reset instead of keeping earlier
	// marks.
	signDates = null;
	loggedIn = AppApplication.getApp().isLogin();

	if (AppApplication.getApp().getUserInfo() != null) {
	    signDates = AppApplication.getApp().getUserInfo().getSignDate();
	    if (!TextUtils.isEmpty(AppApplication.getApp().getUserInfo()
		    .getIntegral()))
		integral = AppApplication.getApp().getUserInfo().getIntegral();

	    // signedIn and keepDays change only when the stored strings are non-empty; an empty value
	    // keeps the previous field value.
	    if (!TextUtils.isEmpty(AppApplication.getApp().getUserInfo()
		    .getSignIn())) {
		signedIn = Boolean.valueOf(AppApplication.getApp()
			.getUserInfo().getSignIn());
	    }
	    if (!TextUtils.isEmpty(AppApplication.getApp().getUserInfo()
		    .getKeepDays()))
		keepDays = Integer.valueOf(AppApplication.getApp()
			.getUserInfo().getKeepDays());
	    if (!TextUtils.isEmpty(AppApplication.getApp().getUserInfo()
		    .getUserImg()))
		userImg = AppApplication.getApp().getUserInfo().getUserImg();
	}
	if (signDates != null) {
	    Calendar cal = Calendar.getInstance();
	    int day = cal.get(Calendar.DAY_OF_MONTH);
	    // The static count shared by all cells is keepDays minus today's day of month, floored at
	    // 0: keepDays 20 on the 15th gives 5, keepDays 3 on the 15th gives 0.
	    int cd = keepDays - day;
	    DateWidgetDaySign.consecutiveSignDays = cd <= 0 ? 0 : cd;
	    for (int i = 1; i <= dayViews.size(); i++) {
		DateWidgetDaySign dayView = dayViews.get(i - 1);
		dayView.setSign(signDates, day);
	    }
	} else {
	    for (int i = 1; i <= dayViews.size(); i++) {
		DateWidgetDaySign dayView = dayViews.get(i - 1);
		dayView.resetData();
	    }
	}

	// 已登录未签到
	if (loggedIn && !signedIn) {
	    ImageLoader.getInstance().displayImage(
		    userImg, headImage, circleOptions);
	    // Paging is locked while logged in; the logged-out branch scrolls to the current week and
	    // allows sliding.
	    signDateViewPager.setIsSlide(false);
	    signText.setBackgroundResource(R.drawable.sigin_button_selector);
	    loginInformation.setText(AppApplication.getApp().getUserInfo()
		    .getNickname());
	    goldText.setText(AppApplication.getApp().getUserInfo().getGold());
	    // Label number is the stored keepDays plus one, with anything above 6 shown as 10:
	    // keepDays 2 shows 3, keepDays 6 gives 7 and shows 10.
	    int kk = (TextUtils.isEmpty(AppApplication.getApp().getUserInfo()
		    .getKeepDays()) ? 0 : Integer.valueOf(
		    AppApplication.getApp().getUserInfo().getKeepDays()))
		    + 1;
	    kk = kk > 6 ? 10 : kk;
	    signText.setText(AppApplication.getApp().getString(R.string.signinactivity_signadd)
		    + kk);
	    // 已登录已签到
	} else if (loggedIn && signedIn) {
	    showSignedIn();
	    signDateViewPager.setIsSlide(false);
	    ImageLoader.getInstance().displayImage(
		    userImg, headImage, circleOptions);
	    if (AppApplication.getApp().getUserInfo().getMyTask() != null) {
	    }
	    // 未登录
	} else if (!loggedIn) {
	    signText.setBackgroundResource(R.drawable.sigin_button_selector);
	    signText.setText(R.string.sign_login_text);
	    goldText.setText("0");
	    loginInformation.setText(getResources().getString(
		    R.string.sign_login_information));
	    headImage.setImageResource(R.drawable.task_head_afterlogging_nor);
	    scrollToWeek();
	    signDateViewPager.setIsSlide(true);
	}
    }

    /**
     * The label number is keepDays after incrementing the field itself, with 6 or more shown as
     * 10: 4 becomes 5, 5 becomes 6 and shows 10.
     */
    private void showSignedIn() {
	signText.setBackgroundResource(R.drawable.sigin_button_selector);
	keepDays++;
	if (keepDays >= 6)
	    keepDays = 10;
	signText.setText(AppApplication.getApp().getString(R.string.signinactivity_tmsiginadd) + keepDays);
	signText.setTextColor(getResources().getColor(R.color.common_font_color_4));
	loginInformation.setText(AppApplication.getApp().getUserInfo().getNickname());
	goldText.setText(AppApplication.getApp().getUserInfo().getGold());
    }

    /**
     * Builds the date pager first, then routes each clickable control to onClick; the arrows,
     * refresh and rules views are looked up by id because they are not injected fields.
     */
    private void bindListeners() {
	initDateViews();
	signText.setOnClickListener(this);
	headImage.setOnClickListener(this);
	taskComment.setOnClickListener(this);
	taskLogin.setOnClickListener(this);
	taskShare.setOnClickListener(this);
	taskSignIn.setOnClickListener(this);
	findViewById(R.id.signdate_leftimg).setOnClickListener(this);
	findViewById(R.id.signdate_rightimg).setOnClickListener(this);
	findViewById(R.id.sign_adjutant_text_flush).setOnClickListener(this);
	findViewById(R.id.sign_taskrule).setOnClickListener(this);
    }

    private void initDateViews() {
	Calendar calendar = Calendar.getInstance();
	daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
	ArrayList<View> pageViews = new ArrayList<View>();
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		ViewGroup.LayoutParams.WRAP_CONTENT,
		ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
	// Days 1 to 28 share weight 1 in a full week row; days 29 and later get a fixed width of one
	// eighth of the screen, since the last row has fewer than seven cells and weights would
	// stretch them.
	for (int i = 1; i <= daysInMonth; i++) {
	    DateWidgetDaySign dayView = (DateWidgetDaySign) mLayoutInflater
		    .inflate(R.layout.sign_date_cell, null);
	    if (i <= 28) {
		dayView.setLayoutParams(lp);
	    } else {
		dayView.setLayoutParams(new LinearLayout.LayoutParams(
			ScreenUtils.getWidthPixels() / 8,
			ViewGroup.LayoutParams.WRAP_CONTENT));
	    }
	    dayView.setData(i);
	    dayViews.add(dayView);
	}

	// Page count is the ceiling of days / 7: 28 days give 4 pages, 29 to 31 give 5.
	int pageCount = 0;
	if (daysInMonth % 7 == 0) {
	    pageCount = daysInMonth / 7;
	} else {
	    pageCount = daysInMonth / 7 + 1;
	}

	// one page per week; the fifth page holds the remaining days
	for (int i = 0; i < pageCount; i++) {
	    LinearLayout layout = new LinearLayout(this);
	    layout.setLayoutParams(new LinearLayout.LayoutParams(
		    ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.MATCH_PARENT));
	    // Pages 0 to 3 hold days i*7+1 to i*7+7; page 4 takes days % 7 cells, so a 31-day month
	    // puts days 29 to 31 there.
	    if (i != 4) {
		for (int j = i * 7; j < (i + 1) * 7; j++) {
		    layout.addView(dayViews.get(j));
		}
	    } else {
		for (int j = i * 7; j < i * 7 + daysInMonth % 7; j++) {
		    layout.addView(dayViews.get(j));
		}
	    }
	    pageViews.add(layout);
	}
	ImagePagerAdapter2 adapter = new ImagePagerAdapter2(pageViews);
	// The pager opens on the current week once the adapter is set.
	signDateViewPager.setOnPageChangeListener(this);
	signDateViewPager.setAdapter(adapter);
	scrollToWeek();
    }

    /**
     * Maps day of month to page in blocks of seven: 1 to 7 gives 0, 8 to 14 gives 1, 15 to 21
     * gives 2, 22 to 28 gives 3, 29 on gives 4; the 17th opens page 2.
     */
    private void scrollToWeek() {
	if (signDateViewPager != null) {
	    Calendar calendar = Calendar.getInstance();
	    int index = calendar.get(Calendar.DAY_OF_MONTH);
	    int currentPage = 0;
	    if (index <= 7) {
		currentPage = 0;
	    } else if (index <= 14) {
		currentPage = 1;
	    } else if (index <= 21) {
		currentPage = 2;
	    } else if (index <= 28) {
		currentPage = 3;
	    } else {
		currentPage = 4;
	    }
	    // Exceptions from setCurrentItem are printed and swallowed so the screen still opens.
	    try {
		signDateViewPager.setCurrentItem(currentPage);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.head:
	    if (AppApplication.getApp().isLogin())
		startActivity(new Intent(this, UserInfoActivity.class));
	    else {
		goLogin();
	    }
	    break;
	case R.id.sign_text:
	    // Checked in order: user info present and not signed sends the sign request, logged out
	    // opens login, logged in and signed shows a toast; any exception is printed and swallowed.
	    try {
		if (AppApplication.getApp().getUserInfo() != null && !signedIn) {
		    doSign();
		} else if (!AppApplication.getApp().isLogin()) {
		    goLogin();
		} else if (AppApplication.getApp().isLogin() && signedIn) {
		    ToastUtils.makeText("已签到");
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    break;
	case R.id.sign_adjutant_text_flush:
	     flushQuotation();
	    break;
	case R.id.sign_taskrule:
	    startActivity(new Intent(this, MyTaskActivity.class));
	    break;
	case R.id.task_login:
	    openWebPage("任务详情", ApiUrls.taskDescription1Url);
	    break;
	case R.id.task_sigin:
	    openWebPage("任务详情", ApiUrls.taskDescription2Url);
	    break;
	case R.id.task_comment:
	    openWebPage("任务详情", ApiUrls.taskDescription3Url);
	    break;
	case R.id.task_share:
	    openWebPage("任务详情", ApiUrls.taskDescription4Url);
	    break;
	// The arrows step one page and stop at the first page and at the adapter's last page.
	case R.id.signdate_leftimg:
	    int numLeft = signDateViewPager.getCurrentItem();
	    if (numLeft != 0) {
		signDateViewPager.setCurrentItem(--numLeft);
	    }
	    break;
	case R.id.signdate_rightimg:
	    int numRight = signDateViewPager.getCurrentItem();
	    if (numRight != signDateViewPager.getAdapter().getCount() - 1) {
		signDateViewPager.setCurrentItem(++numRight);
	    }
	    break;
	}
    }

    /**
     * Opens WebActivity with "title" and "url" extras; each of the four task views passes its own
     * description URL.
     */
    private void openWebPage(String title, String url) {
	Intent intent = new Intent(this, WebActivity.class);
	intent.putExtra("title", title);
	intent.putExtra("url", url);
	startActivity(intent);
    }

    /**
     * Scrolls the quotation forward by the lines that fit in the view; it fetches a new quotation
     * with the stored counter when there is no layout yet, when line lookup throws, or when the
     * text is used up. Nothing happens until adjutantText is set.
     */
    private void flushQuotation() {
	if (adjutantText != null) {
	if (adjutantQuotationsText.getLayout() == null) {
	    int count = prefs.getInt("sign_adjutant_textCount", 1);
	    charOffset = 0;
	    loadAdjutantText(count);
	} else {
	    Layout layout = adjutantQuotationsText.getLayout();

	    // Usable text height minus one line, the top of the last line that fully fits: height 200,
	    // padding 10 and 10, line height 30 gives 150.
	    int offset = adjutantQuotationsText.getHeight()
		    - adjutantQuotationsText.getPaddingTop()
		    - adjutantQuotationsText.getPaddingBottom()
		    - adjutantQuotationsText.getLineHeight();
	    try {
		int topLine = layout.getLineForVertical(offset);// 获取最后一行行号
		// lineEnd is the character index just past that line, and it is added to charOffset, the
		// total scrolled so far.
		lineEnd = layout.getLineEnd(topLine);
		charOffset += lineEnd;
	    } catch (Exception e) {
		int count = prefs.getInt("sign_adjutant_textCount", 1);
		charOffset = 0;
		loadAdjutantText(count);
		return;
	    }

	    String text = adjutantQuotationsText.getText().toString();
	    // While charOffset is below the current text length, the text is cut to start one
	    // character before lineEnd; this text is the already trimmed view text.
	    if (charOffset < text.length()) {
		if (lineEnd > 0) {
		    adjutantQuotationsText
			    .setText(text.substring(lineEnd - 1));
		} else {
		    adjutantQuotationsText.setText(text);
		}
	    } else {
		int count = prefs.getInt("sign_adjutant_textCount", 1);
		charOffset = 0;
		loadAdjutantText(count);
	    }
	}
	} 
    }

    /**
     * 前往登录
     */
    private void goLogin() {
	// The slide-in-from-bottom transition is applied right after startActivity, which is when
	// overridePendingTransition takes effect.
	Intent intent = new Intent(this, QuickLoginActivity.class);
	startActivity(intent);
	overridePendingTransition(R.anim.translate_slide_in_bottom, R.anim.slide_out_left);
    }

    /**
     * 签到
     * 
     */

    private void doSign() {
	// Posts the user id plus the shared public parameters to the sign-in URL without cache;
	// SignInActivity1Callback, which holds this activity, handles the result. User info must be
	// non-null, which onClick checks first.
	RequestParams params = new RequestParams();
	params.addBodyParameter("uid", AppApplication.getApp().getUserInfo()
		.getId());
	ApiUrls.addPublicParams(params);
	HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST,
		ApiUrls.userSignUrl, params, new SignInActivity1Callback(this));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
	// The global swipe flag stays on only while the first page is current, so on later pages a
	// horizontal swipe pages the calendar.
	if (signDateViewPager.getCurrentItem() == 0) {
	    Constants.isSwipeEnabled = true;
	} else {
	    Constants.isSwipeEnabled = false;
	}
    }

    @Override
    public void onPageSelected(int arg0) {
	// Selecting a page turns the flag back on until the next scroll reports a page other than the
	// first.
	Constants.isSwipeEnabled = true;
    }

    /**
     * For a logged-in user, fetches task state by user id with an uncached GET handled by
     * SignInActivity1TaskCallback.
     */
    private void loadUserSignState() {
	if (AppApplication.getApp().isLogin()) {
	    String url = String.format(ApiUrls.missionFormat, AppApplication
		    .getApp().getUserInfo().getId());
	    HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.GET, url, new SignInActivity1TaskCallback(this));
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Only request code 1 with result code 100 reloads the sign state.
	switch (requestCode) {
	case 1:
	    if (resultCode == 100) {
		loadUserSignState();
	    }
	}
	super.onActivityResult(requestCode, resultCode, data);
    }

    final void updateTaskIcons() {
	// Returns early if any task view was not injected.
	if (taskLogin == null || taskSignIn == null || taskComment == null
		|| taskShare == null)
	    return;
	UserInfo userInfo = AppApplication.getApp().getUserInfo();
	if (userInfo != null && userInfo.getMyTask() != null) {
	    // setCompoundDrawables draws using each drawable's bounds, so every drawable first gets
	    // bounds from its minimum size.
	    Drawable done = getResources().getDrawable(
		    R.drawable.task_icon_head_yes);
	    done.setBounds(0, 0, done.getMinimumWidth(), done.getMinimumHeight());
	    // With task data, login is marked done whenever task data exists, sign-in when the stored
	    // string is "true", and comment and share when their counts equal 5.
	    taskLogin.setCompoundDrawables(null, done, null, null);

	    if ("true".equals(userInfo.getSignIn())) {
		taskSignIn.setCompoundDrawables(null, done, null, null);
	    }

	    if (userInfo.getMyTask().getReply() == 5) {
		taskComment.setCompoundDrawables(null, done, null, null);
	    }

	    if (userInfo.getMyTask().getShare() == 5) {
		taskShare.setCompoundDrawables(null, done, null, null);
	    }
	} else {
	    // Without task data, all four views get their default icons.
	    Drawable invite = getResources().getDrawable(
		    R.drawable.task_icon_invite);
	    invite.setBounds(0, 0, invite.getMinimumWidth(),
		    invite.getMinimumHeight());
	    taskLogin.setCompoundDrawables(null, invite, null, null);

	    Drawable sign = getResources().getDrawable(R.drawable.task_icon_sign);
	    sign.setBounds(0, 0, sign.getMinimumWidth(), sign.getMinimumHeight());
	    taskSignIn.setCompoundDrawables(null, sign, null, null);

	    Drawable comment = getResources().getDrawable(
		    R.drawable.task_icon_comment);
	    comment.setBounds(0, 0, comment.getMinimumWidth(),
		    comment.getMinimumHeight());
	    taskComment.setCompoundDrawables(null, comment, null, null);

	    Drawable share = getResources().getDrawable(
		    R.drawable.task_icon_share);
	    share.setBounds(0, 0, share.getMinimumWidth(),
		    share.getMinimumHeight());
	    taskShare.setCompoundDrawables(null, share, null, null);
	}
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	adjutantGif.destroyDrawingCache();
    }

}
