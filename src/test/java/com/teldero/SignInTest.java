/*
 * Robolectric tests drive the sign-in, task, invite and lottery screens against the in-process
 * Backend and check both what the screens show and what Backend records. Backend starts once per
 * class and is reset before each test, together with the app's shared preferences, so each test
 * begins with fresh scores and no saved session. Each test logs in through login, one of them only
 * after checking the logged-out page. signElsewhere posts a sign-in straight to the sign URL so
 * that today's sign-in is already taken. Asynchronous results are awaited with Ui.until rather
 * than asserted at once.
 */
package com.teldero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.app.micaihu.wxapi.WXEntryActivity;
import com.teldero.backend.Backend;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.utils.SocialLoginHelper;
import com.teldero.utils.UserInfoStore;
import com.teldero.view.DateWidgetDaySign;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/**
	 * The Robolectric application context, used to build intents and to reach the clipboard
	 * service.
	 */
	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Backend.start runs once for the whole class; each test then only resets its data.
	 */
	@BeforeClass
	public static void start() {
		Backend.start();
	}

	@Before
	public void reset() {
		Backend.reset();
		// Clearing the preferences drops any session that login saved in an earlier test, so the
		// logged-out check sees no user. commit, unlike apply, writes before the next step reads.
		UserInfoStore.getSharePf().edit().clear().commit();
	}

	/** A session kept from an earlier login, refreshed the way MainActivity's auto-login does. */
	static void login(String uid) throws Exception {
		UserInfo user = new UserInfo();
		user.setId(uid);
		// Only the id is set on the stored user. flushUserInfo is handed an empty throwaway
		// Activity, and the wait below returns once the app's user reports isFlush.
		UserInfoStore.saveUserInfo(UserInfoStore.getSharePf(), user, null, false);
		UserInfoStore.saveSharePf("cancel_login", false);
		SocialLoginHelper.flushUserInfo(Robolectric.buildActivity(Activity.class).setup().get(), false, null);
		Ui.until(() -> AppApplication.getApp().getUserInfo().isFlush());
	}

	/** The same user signs in today on another device. */
	static void signElsewhere(String uid) throws Exception {
		// The request goes straight to the sign URL without any screen, so Backend records today's
		// sign-in for this uid before the app asks.
		HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.userSignUrl).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("uid=" + uid).getBytes());
		// getResponseCode sends the request, and the 200 check fails the test if Backend did not
		// accept the sign-in.
		assertEquals(200, c.getResponseCode());
	}

	static <A extends Activity> A open(Class<A> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Returns the text of the newest toast, read from its android.R.id.text1 view, or an empty
	 * string when no toast exists. Callers can therefore compare with equals inside Ui.until
	 * without a null check.
	 */
	static String toast() {
		return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.text1)).getText().toString();
	}

	/** The background of today's cell in the calendar. */
	static int today(View root) {
		// Walks the view tree depth first. A DateWidgetDaySign whose icon2 text is today's day of
		// month followed by 日 (on the 5th, "5日") is today's cell, and the result is the drawable
		// resource its icon1 background was created from.
		if (root instanceof DateWidgetDaySign && (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "日")
				.equals(((TextView) root.findViewById(android.R.id.icon2)).getText().toString())) {
			return shadowOf(root.findViewById(android.R.id.icon1).getBackground()).getCreatedFromResId();
		}
		// Children are searched in order and the first non-zero result wins. A 0 means no cell for
		// today was found, which then fails the drawable assertions.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			int found = today(((ViewGroup) root).getChildAt(i));
			if (found != 0) return found;
		}
		return 0;
	}

	/** The adjutant reports with the user's rank and gold; signing in marks today in the calendar and raises the score once; a second tap only says so. */
	@Test
	public void signsInOnceADay() throws Exception {
		login("10001");
		final SignInActivity1 page = open(SignInActivity1.class, new Intent(app, SignInActivity1.class));
		UserInfo me = AppApplication.getApp().getUserInfo();
		// The expected adjutant line is built from the rank and gold that the refreshed user
		// holds, so it matches whatever Backend returned for 10001.
		String quote = "副官:报告" + me.getMilitaryRank() + "，您现有" + me.getGold() + "金币，今天也要坚持签到哦！";
		Ui.until(() -> page.adjutantQuotationsText.getText().toString().equals(quote));
		assertEquals(R.drawable.sign_without, today(page.getWindow().getDecorView()));
		TextView button = (TextView) page.findViewById(R.id.sign_text);
		assertEquals("签到,已连续签到:1", button.getText().toString());
		// Score and gold are read from Backend just before the tap, so the later checks measure
		// the change. One sign-in adds 1 to the score and 2 to the gold the page shows; for
		// example, 30 gold becomes "32".
		int score = Backend.score("10001"), gold = Backend.user("10001").getIntValue("gold");
		button.performClick();
		// The toast and the calendar are checked only after the app's user reports getSignIn as
		// "true".
		Ui.until(() -> "true".equals(AppApplication.getApp().getUserInfo().getSignIn()));
		assertEquals("签到成功", toast());
		assertEquals(R.drawable.sign_already, today(page.getWindow().getDecorView()));
		assertEquals(score + 1, Backend.score("10001"));
		assertEquals("" + (gold + 2), page.goldText.getText().toString());
		assertEquals("今日已签到,连续签到:1", button.getText().toString());
		// A second tap must only show the already-signed toast. The unchanged score shows no
		// second sign-in was counted.
		button.performClick();
		Ui.until(() -> "已签到".equals(toast()));
		assertEquals(score + 1, Backend.score("10001"));
	}

	/** The stand-in refuses a second sign-in the same day: the page says why and the score stays; logged out, the button leads to login. */
	@Test
	public void refusesASecondSignInAndAsksForLogin() throws Exception {
		// Before login is called the button starts QuickLoginActivity instead of signing in.
		final SignInActivity1 loggedOut = open(SignInActivity1.class, new Intent(app, SignInActivity1.class));
		loggedOut.findViewById(R.id.sign_text).performClick();
		assertEquals(QuickLoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

		login("10001");
		// Backend already holds today's sign-in before the page opens. The tap therefore ends in
		// the refusal toast awaited below, and the score read here must not change.
		signElsewhere("10001");
		int score = Backend.score("10001");
		final SignInActivity1 page = open(SignInActivity1.class, new Intent(app, SignInActivity1.class));
		page.findViewById(R.id.sign_text).performClick();
		Ui.until(() -> "今天已经签到过了".equals(toast()));
		assertEquals(score, Backend.score("10001"));
	}

	/** The older sign-in page signs in too and shows the new score and the open tasks. */
	@Test
	public void signsInOnTheOlderPage() throws Exception {
		login("10002");
		final SignInActivity page = open(SignInActivity.class, new Intent(app, SignInActivity.class));
		assertEquals(R.drawable.sign_without, today(page.getWindow().getDecorView()));
		int score = Backend.score("10002");
		page.findViewById(R.id.sign_text).performClick();
		// The wait also covers the progress dialog closing, so the score text is read only after
		// the page has finished handling the answer.
		Ui.until(() -> "true".equals(AppApplication.getApp().getUserInfo().getSignIn()) && !page.progressDialog.isShowing());
		assertEquals(score + 1, Backend.score("10002"));
		// The page shows the new score; for example, 40 before the tap is shown as "41".
		assertEquals("" + (score + 1), page.integralText.getText().toString());
		assertEquals(R.drawable.sign_already, today(page.getWindow().getDecorView()));
	}

	/** My tasks, opened from the sign-in page, refresh the user and show each task's state; 每日签到 opens the sign-in task description. */
	@Test
	public void showsMyTasks() throws Exception {
		login("10001");
		SignInActivity1 sign = open(SignInActivity1.class, new Intent(app, SignInActivity1.class));
		// The task-rule button starts MyTaskActivity. The sign-in is posted elsewhere before that
		// screen is built, so the screen shows the signed state.
		sign.findViewById(R.id.sign_taskrule).performClick();
		signElsewhere("10001");
		final MyTaskActivity tasks = open(MyTaskActivity.class, shadowOf(sign).getNextStartedActivity());
		Ui.until(() -> tasks.findViewById(R.id.text_yes_sign).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, tasks.findViewById(R.id.text_no_sign).getVisibility());
		assertEquals(View.VISIBLE, tasks.findViewById(R.id.text_yes_phone).getVisibility());
		assertEquals(View.VISIBLE, tasks.findViewById(R.id.text_no_weixin).getVisibility());
		// The reply task reads 0 of 5 for a user who has not commented today.
		assertEquals("发表评论,每次10军功(0/5)", ((TextView) tasks.findViewById(R.id.text_task_reply)).getText().toString());
		tasks.findViewById(R.id.linear_sign).performClick();
		Intent page = shadowOf(tasks).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		// The description page's URL is fetched over HTTP, and its body must contain the sign-in
		// task heading.
		assertTrue(new Scanner(new URL(page.getStringExtra("url")).openStream(), "UTF-8").useDelimiter("\\A").next().contains("<h3>签到任务说明</h3>"));
	}

	/** The WeChat task shows the user's code and copies it; a wrong code sent to the account leaves the task open, the right one closes it. */
	@Test
	public void followsTheWeChatAccount() throws Exception {
		login("10001");
		MyTaskActivity tasks = open(MyTaskActivity.class, new Intent(app, MyTaskActivity.class));
		tasks.findViewById(R.id.linear_weixin).performClick();
		// The controller is kept so that the page can later be taken through pause, stop, restart,
		// start and resume, after which it refills the code and the follow state.
		ActivityController<WeixinFocusOnActivity> c = Robolectric.buildActivity(WeixinFocusOnActivity.class, shadowOf(tasks).getNextStartedActivity()).setup();
		final WeixinFocusOnActivity page = c.get();
		Ui.until(() -> page.verifyCodeView.isShown() && page.actionButton.isEnabled());
		// The code shown is "WX" followed by the uid.
		assertEquals("WX10001", page.verifyCodeView.getText().toString());
		page.actionButton.performClick();
		assertEquals("WX10001", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		int score = Backend.score("10001");

		// Backend.wxMessage returns false for a code that no user owns.
		assertFalse(Backend.wxMessage("WX10009"));
		// Blanking the code lets the wait below see the page fill it in again after the lifecycle
		// round. The task stays at 0 because no valid code was sent.
		page.verifyCodeView.setText("");
		c.pause().stop().restart().start().resume();
		Ui.until(() -> "WX10001".equals(page.verifyCodeView.getText().toString()));
		assertTrue(page.actionButton.isEnabled());
		assertEquals(0, Backend.user("10001").getJSONObject("task").getIntValue("wx"));

		// After the user's own code is accepted and the page is resumed, the button reads 已关注 and
		// is disabled, the task records wx 1, and the score rises by 20 (for example, 100 becomes
		// "120").
		assertTrue(Backend.wxMessage("WX10001"));
		c.pause().stop().restart().start().resume();
		Ui.until(() -> "已关注".equals(page.actionButton.getText().toString()));
		assertFalse(page.actionButton.isEnabled());
		assertEquals(1, AppApplication.getApp().getUserInfo().getMyTask().getWx());
		assertEquals("" + (score + 20), AppApplication.getApp().getUserInfo().getIntegral());
	}

	/** The invite page shows the user's invite code and sends the invite to WeChat; a friend who registers with it earns the inviter gold. */
	@Test
	public void invitesAFriend() throws Exception {
		login("10001");
		final InviteActivity page = open(InviteActivity.class, new Intent(app, InviteActivity.class));
		// The wait for the enabled invite button comes before the code is read.
		Ui.until(() -> page.inviteButton.isEnabled());
		assertEquals("YQ10001", page.inviteCodeText.getText().toString());
		page.inviteButton.performClick();
		// Pressing invite starts WXEntryActivity on the application, which is awaited through
		// Ui.until.
		Intent wechat = Ui.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
		// Gold is read before the new account registers with the inviter's code. The wait then
		// polls Backend.user for the new name until it yields a value, and the inviter's gold must
		// have risen by 10.
		int gold = Backend.user("10001").getIntValue("gold");
		final MierRegisterActivity register = open(MierRegisterActivity.class, new Intent(app, MierRegisterActivity.class));
		((EditText) register.findViewById(R.id.editText_use)).setText("xinbing");
		((EditText) register.findViewById(R.id.editText_pass1)).setText("qwe123");
		((EditText) register.findViewById(R.id.editText_pass2)).setText("qwe123");
		((EditText) register.findViewById(R.id.editText_code)).setText(page.inviteCodeText.getText());
		register.findViewById(R.id.textView_regist).performClick();
		Ui.until(() -> Backend.user("xinbing"));
		assertEquals(gold + 10, Backend.user("10001").getIntValue("gold"));
	}

	/** The static task pages open and show the day's state. */
	@Test
	public void opensTheTaskPages() throws Exception {
		login("10001");
		// Each page is opened fresh for the logged-in user. The reply and share counters read 0/1,
		// and the account-login page already reports the day's task done.
		TaskRulesActivity rules = open(TaskRulesActivity.class, new Intent(app, TaskRulesActivity.class));
		assertEquals("任务规则", ((TextView) rules.findViewById(R.id.page_head_title)).getText().toString());
		GodReplyActivity reply = open(GodReplyActivity.class, new Intent(app, GodReplyActivity.class));
		assertEquals("0/1", ((TextView) reply.findViewById(R.id.complete_count)).getText().toString());
		NewsShareActivity share = open(NewsShareActivity.class, new Intent(app, NewsShareActivity.class));
		assertEquals("0/1", ((TextView) share.findViewById(R.id.complete_count)).getText().toString());
		AccountLoginActivity login = open(AccountLoginActivity.class, new Intent(app, AccountLoginActivity.class));
		assertEquals("今日任务已完成", ((TextView) login.findViewById(R.id.task_condition)).getText().toString());
	}

	/** The lottery page loads the user's draw page and shows it once loaded, or the error page if it fails. */
	@Test
	public void opensTheLottery() throws Exception {
		login("10001");
		LockDrawActivity page = open(LockDrawActivity.class, new Intent(app, LockDrawActivity.class));
		// The WebView is never loaded for real: its WebViewClient is driven by hand, and the URL
		// expected is drawIndexFormat with the uid filled in.
		String url = shadowOf(page.webView).getLastLoadedUrl();
		assertEquals(String.format(ApiUrls.drawIndexFormat, "10001"), url);
		// A finished load shows the WebView and hides loadView.
		shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, url);
		assertEquals(View.VISIBLE, page.webView.getVisibility());
		assertEquals(View.GONE, page.loadView.getVisibility());

		LockDrawActivity failed = open(LockDrawActivity.class, new Intent(app, LockDrawActivity.class));
		// An error reported before the finish leaves the WebView invisible and shows the error
		// page inside loadView.
		shadowOf(failed.webView).getWebViewClient().onReceivedError(failed.webView, -2, "", url);
		shadowOf(failed.webView).getWebViewClient().onPageFinished(failed.webView, url);
		assertEquals(View.VISIBLE, failed.loadView.findViewById(R.id.error_page).getVisibility());
		assertEquals(View.INVISIBLE, failed.webView.getVisibility());
	}
}
