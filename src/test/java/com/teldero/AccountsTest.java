/*
 * Robolectric tests that drive the app's account screens by setting text and clicking views, then
 * check the results in the app object, the shared preferences and the user records Backend stores.
 * Backend is started once per class and reset before each test, together with the preferences,
 * read mode and the toast helper's last text. A test opens a screen, follows each activity it
 * starts by hand, and waits with Ui.until while the main looper runs, because replies arrive
 * asynchronously. Helpers wait for a toast or a login, log out, and reach the profile screen
 * through a phone login as user 10001.
 */
package com.teldero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.AppManager;
import com.app.micaihu.R;
import com.teldero.backend.Backend;
import com.teldero.bean.UserInfo;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.utils.FileUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Login, registration, passwords, phone and profile, through the app's screens and the backend stand-in. */
/** Conscrypt off: the JDK's TLS (WeChat's https, ended by the stand-in) fails to start with it installed. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * Started once for the class; reset runs before each test to restore the seeded users.
	 */
	@BeforeClass
	public static void start() {
		Backend.start();
	}

	@Before
	public void reset() throws Exception {
		Backend.reset();
		UserInfoStore.getSharePf().edit().clear().commit();
		Constants.isReadMode = false;
		// ToastUtils keeps its last text in a static field that outlives a test; setting it to
		// empty starts each test from the same toast state.
		Field last = ToastUtils.class.getDeclaredField("mLastStr");
		last.setAccessible(true);
		last.set(null, "");
		// the screen the login was opened from (MainActivity in the app)
		AppManager.getAppManager().addActivity(Robolectric.buildActivity(Activity.class).setup().get());
	}

	/**
	 * setup runs the activity through create, start and resume, with an explicit intent for its
	 * own class.
	 */
	static <A extends Activity> A open(Class<A> type) {
		return Robolectric.buildActivity(type, new Intent(AppApplication.getApp(), type)).setup().get();
	}

	/**
	 * Variant for WebActivity, which needs the title and url extras.
	 */
	static WebActivity open(Class<WebActivity> type, String title, String url) {
		return Robolectric.buildActivity(type, new Intent(AppApplication.getApp(), type).putExtra("title", title)
				.putExtra("url", url)).setup().get();
	}

	/** The screen the app starts from this one, once it has started it (after the stand-in answered). */
	static <A extends Activity> A next(Activity from, Class<A> type) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each started screen is seen
		// once. Robolectric records the start without running it, so after checking the target
		// class the activity is built here from that intent.
		Intent intent = Ui.until(() -> shadowOf(from).getNextStartedActivity());
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Waits for a toast with this text. */
	static void toast(String text) throws Exception {
		// Reads the text from the text1 view inside the latest toast's view and retries until it
		// equals the expected text or Ui.until gives up after 20 s.
		Ui.until(() -> ShadowToast.getLatestToast() != null && text.equals(
				((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.text1)).getText().toString()));
	}

	static String loggedIn() throws Exception {
		// Waits for the login flag, then returns the nickname so a test can tell which account
		// came in.
		Ui.until(() -> AppApplication.getApp().isLogin());
		return AppApplication.getApp().getUserInfo().getNickname();
	}

	/**
	 * Leaves the state that logsOut checks after the app's own logout button: flag false, no user,
	 * cancel_login set.
	 */
	static void logout() {
		AppApplication.getApp().setLogin(false);
		AppApplication.getApp().setUserInfo(null);
		UserInfoStore.saveSharePf("cancel_login", true);
	}

	/**
	 * Returns without waiting; callers then wait for a toast or for loggedIn.
	 */
	static PhoneLoginActivity phoneLogin(String phone, String password) {
		PhoneLoginActivity login = open(PhoneLoginActivity.class);
		type(login, R.id.et_phonenum, phone);
		type(login, R.id.et_password, password);
		click(login, R.id.tv_login);
		return login;
	}

	@Test
	public void quickLoginWithQq() throws Exception {
		QuickLoginActivity hub = open(QuickLoginActivity.class);
		click(hub, R.id.tv_login_qq);
		// The tv_login_qq button logs in as the account named 米彩用户, whose Backend record keeps
		// openId 1000001.
		assertEquals("米彩用户", loggedIn());
		assertTrue(hub.isFinishing());
		assertEquals("1000001", Backend.user("米彩用户").getString("openId"));
	}

	@Test
	public void logsInByPhone() throws Exception {
		QuickLoginActivity hub = open(QuickLoginActivity.class);
		click(hub, R.id.tv_login_phone);
		PhoneLoginActivity login = next(hub, PhoneLoginActivity.class);
		// Clicking with both fields empty gives the missing-account toast.
		click(login, R.id.tv_login);
		toast("请输入帐号");
		type(login, R.id.et_phonenum, "13800138000");
		type(login, R.id.et_password, "654321");
		click(login, R.id.tv_login);
		// A wrong password only gives a toast; the app stays logged out.
		toast("密码错误");
		assertFalse(AppApplication.getApp().isLogin());
		type(login, R.id.et_password, "123456");
		click(login, R.id.tv_login);
		assertEquals("军迷老王", loggedIn());
		assertTrue(login.isFinishing());
		// On success the user's id, 10001, is written to the preferences.
		assertEquals("10001", UserInfoStore.getSharePf().getString("id", ""));
	}

	@Test
	public void registerWithSmsCode() throws Exception {
		QuickLoginActivity hub = open(QuickLoginActivity.class);
		click(hub, R.id.tv_register);
		PhoneRegisterActivity phone = next(hub, PhoneRegisterActivity.class);
		type(phone, R.id.et_phonenum, "13800138000");
		click(phone, R.id.tv_next);
		// A number that is already registered is refused, and the screen stays for another try.
		toast("该手机号已被注册");
		type(phone, R.id.et_phonenum, "13600136000");
		click(phone, R.id.tv_next);
		PhoneResgiterCodeActivity code = next(phone, PhoneResgiterCodeActivity.class);
		String sms = Ui.until(() -> Backend.smsCode("13600136000"));
		// Types a code that surely differs from the one sent: 000000, or 111111 when the sent code
		// happens to be 000000.
		type(code, R.id.et_phonecode, "000000".equals(sms) ? "111111" : "000000");
		click(code, R.id.tv_next);
		toast("验证码错误");
		type(code, R.id.et_phonecode, sms);
		click(code, R.id.tv_next);
		PhoneRegisterOptionActivity option = next(code, PhoneRegisterOptionActivity.class);
		type(option, R.id.et_nickname, "新兵小李");
		type(option, R.id.et_password, "secret1");
		click(option, R.id.tv_login);
		assertEquals("新兵小李", loggedIn());
		assertTrue(option.isFinishing());

		// After logging out, the new account logs in by phone only with the password chosen on the
		// option screen.
		logout();
		phoneLogin("13600136000", "secret2");
		toast("密码错误");
		assertFalse(AppApplication.getApp().isLogin());
		phoneLogin("13600136000", "secret1");
		assertEquals("新兵小李", loggedIn());
	}

	@Test
	public void mierLogin() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.login_mier);
		MierLoginActivity mier = next(login, MierLoginActivity.class);
		type(mier, R.id.editText_use, "laowang");
		type(mier, R.id.editText_pass, "wrong1");
		click(mier, R.id.textView_login);
		toast("用户名或密码错误");
		type(mier, R.id.editText_pass, "123456");
		click(mier, R.id.textView_login);
		assertEquals("军迷老王", loggedIn());
		assertTrue(mier.isFinishing());
		// Both the Mier screen and the login screen that opened it finish after success.
		assertTrue(login.isFinishing());
		MierLoginActivity again = open(MierLoginActivity.class); // the remembered account is filled in again
		assertEquals("laowang", ((EditText) again.findViewById(R.id.editText_use)).getText().toString());
		assertEquals("123456", ((EditText) again.findViewById(R.id.editText_pass)).getText().toString());
	}

	@Test
	public void mierRegister() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.login_register);
		MierRegisterActivity reg = next(login, MierRegisterActivity.class);
		type(reg, R.id.editText_use, "xiaozhang");
		type(reg, R.id.editText_pass1, "pass123");
		type(reg, R.id.editText_pass2, "pass124");
		click(reg, R.id.textView_regist);
		// Mismatched passwords give the passdiff string resource as the toast, and no account is
		// made.
		toast(reg.getString(R.string.mierregisteractivity_passdiff));
		type(reg, R.id.editText_pass2, "pass123");
		click(reg, R.id.textView_regist);
		assertEquals("xiaozhang", loggedIn());
		assertTrue(login.isFinishing());
		// Backend keeps the password exactly as it was typed.
		assertEquals("pass123", Backend.user("xiaozhang").getString("password"));
	}

	@Test
	public void thirdPartyLoginOnLoginScreen() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.login_sina);
		assertEquals("米彩用户", loggedIn());
		assertTrue(login.isFinishing());
		// login_sina creates an account of type 2; the QQ account below is of type 1.
		assertEquals(2, Backend.user("米彩用户").getIntValue("type"));

		// the QQ stand-in hands out the same uid as Weibo's: a QQ sign-in is a QQ account of its own
		String weibo = AppApplication.getApp().getUserInfo().getId();
		logout();
		login = open(LoginActivity.class);
		click(login, R.id.login_qq);
		loggedIn();
		String qq = AppApplication.getApp().getUserInfo().getId();
		assertNotEquals(weibo, qq);
		assertEquals(1, Backend.user(qq).getIntValue("type"));

		logout();
		// Kept as a controller, unlike open, so the same screen can be paused and resumed later.
		ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
		click(screen.get(), R.id.login_weixin);
		// WeChat answers by starting the app's WXEntryActivity; then the login screen comes back
		next(screen.get(), com.app.micaihu.wxapi.WXEntryActivity.class);
		// Pausing and resuming returns to the login screen after WXEntryActivity; the login is
		// checked only after that.
		screen.pause().resume();
		assertEquals("微信军迷", loggedIn());
		assertEquals("o6_wx_standin_0001", AppApplication.getApp().getUserInfo().getOpenId());
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		PhoneLoginActivity login = open(PhoneLoginActivity.class);
		click(login, R.id.tv_forgot_pwd);
		FindPassActivity find = next(login, FindPassActivity.class);
		type(find, R.id.et_phonenum, "13500135000");
		click(find, R.id.tv_login);
		// An unknown number is refused before the reset screen opens.
		toast("该手机号未注册");
		type(find, R.id.et_phonenum, "13900139000");
		click(find, R.id.tv_login);
		ResetPwdActivity reset = next(find, ResetPwdActivity.class);
		// Backend.smsCode gives the code sent to that number; Ui.until waits until it gives one.
		type(reset, R.id.et_phonecode, Ui.until(() -> Backend.smsCode("13900139000")));
		type(reset, R.id.et_password, "fresh99");
		click(reset, R.id.tv_login);
		Ui.until(reset::isFinishing);
		// Resetting the password does not log anyone in.
		assertNull(AppApplication.getApp().getUserInfo());

		// The old password 654321 no longer works; only the new one does.
		phoneLogin("13900139000", "654321");
		toast("密码错误");
		phoneLogin("13900139000", "fresh99");
		assertEquals("铁血战狼", loggedIn());
	}

	@Test
	public void autoLoginRefreshesKeptUser() throws Exception {
		// A user kept in preferences under id 10002 with an outdated nickname and cancel_login
		// false is what the app refreshes on a cold start.
		UserInfo kept = new UserInfo();
		kept.setId("10002");
		kept.setNickname("旧昵称");
		UserInfoStore.saveUserInfo(UserInfoStore.getSharePf(), kept, null, false);
		UserInfoStore.saveSharePf("cancel_login", false);
		AppApplication.getApp().setUserInfo(null); // a cold start: the app reads the kept user from prefs
		open(MainActivity.class);
		// isFlush marks the refreshed user; the Backend nickname then replaces the kept one both
		// in memory and in the preferences.
		Ui.until(() -> AppApplication.getApp().getUserInfo().isFlush());
		assertEquals("铁血战狼", AppApplication.getApp().getUserInfo().getNickname());
		assertEquals("铁血战狼", UserInfoStore.getSharePf().getString("nickname", ""));
	}

	/**
	 * Logs in as 10001 by phone and opens the profile through the avatar in the personal centre.
	 * The click waits until the avatar has a drawable, a laid-out width above 1 and is shown.
	 */
	static UserInfoActivity profile() throws Exception {
		phoneLogin("13800138000", "123456");
		loggedIn();
		PersonalCenterActivity centre = open(PersonalCenterActivity.class);
		ImageView avatar = (ImageView) centre.findViewById(R.id.user_icon);
		Ui.until(() -> avatar.getDrawable() != null && avatar.getWidth() > 1 && avatar.isShown());
		avatar.performClick();
		return next(centre, UserInfoActivity.class);
	}

	@Test
	public void changePassword() throws Exception {
		UserInfoActivity info = profile();
		click(info, R.id.re_resetpwd);
		PhoneChangePwdActivity check = next(info, PhoneChangePwdActivity.class);
		((CheckBox) check.findViewById(R.id.cb_agree)).setChecked(true);
		type(check, R.id.et_phonenum, "13900139000");
		click(check, R.id.tv_next);
		// The phone number typed must be the account's own.
		toast("手机号与账号不符");
		type(check, R.id.et_phonenum, "13800138000");
		click(check, R.id.tv_next);
		UpdatePwdActivity update = next(check, UpdatePwdActivity.class);
		type(update, R.id.et_phonecode, Ui.until(() -> Backend.smsCode("13800138000")));
		type(update, R.id.et_password, "newpw88");
		click(update, R.id.tv_login);
		toast("密码修改成功,请使用新密码登录");
		// The new password is stored in Backend for user 10001.
		assertEquals("newpw88", Backend.user("10001").getString("password"));
	}

	@Test
	public void changeBoundPhone() throws Exception {
		UserInfoActivity info = profile();
		click(info, R.id.re_phone);
		ChangePhoneActivity change = next(info, ChangePhoneActivity.class);
		type(change, R.id.et_phonenum, "13800138000");
		type(change, R.id.et_newphonenum, "13900139000");
		click(change, R.id.tv_login);
		// Moving to a number another account already has is refused.
		toast("该手机号已被注册");
		type(change, R.id.et_newphonenum, "13300133000");
		click(change, R.id.tv_login);
		ChangePhoneFinishActivity finish = next(change, ChangePhoneFinishActivity.class);
		type(finish, R.id.et_phonecode, Ui.until(() -> Backend.smsCode("13300133000")));
		click(finish, R.id.tv_login);
		Ui.until(finish::isFinishing);
		// After the code is confirmed, the new number is both in the app's user and in Backend.
		assertEquals("13300133000", AppApplication.getApp().getUserInfo().getPhone());
		assertEquals("13300133000", Backend.user("10001").getString("phone"));
	}

	@Test
	public void bindPhone() throws Exception {
		click(open(QuickLoginActivity.class), R.id.tv_login_qq); // a QQ account has no phone
		loggedIn();
		Backend.user(AppApplication.getApp().getUserInfo().getId()).put("integral", 60); // the bonus brings no new rank
		UserInfoActivity info = open(UserInfoActivity.class);
		assertEquals("绑定手机号", ((TextView) info.findViewById(R.id.re_phone_text)).getText().toString());
		click(info, R.id.re_phone);
		BindPhoneNumberActivity number = next(info, BindPhoneNumberActivity.class);
		type(number, R.id.et_phonenum, "13300133000");
		// The next button stays disabled until the agreement box is checked.
		assertFalse(number.findViewById(R.id.tv_next).isEnabled());
		((CheckBox) number.findViewById(R.id.cb_agree)).setChecked(true);
		assertTrue(number.findViewById(R.id.tv_next).isEnabled());
		click(number, R.id.tv_next);
		BindPhoneCodeActivity code = next(number, BindPhoneCodeActivity.class);
		type(code, R.id.et_phonecode, Ui.until(() -> Backend.smsCode("13300133000")));
		click(code, R.id.tv_next);
		toast("绑定手机成功");
		assertTrue(code.isFinishing());
		assertEquals("13300133000", AppApplication.getApp().getUserInfo().getPhone());
		assertEquals(1, AppApplication.getApp().getUserInfo().getMyTask().getMobile_stat());
		// Here Backend.user is looked up by phone number; the other tests use a nickname or an id.
		assertEquals(1, Backend.user("13300133000").getJSONObject("task").getIntValue("mobile_stat"));
		assertEquals("13300133000", UserInfoStore.getSharePf().getString("phone", "")); // kept for the next start
	}

	@Test
	public void changeAvatarWithCamera() throws Exception {
		UserInfoActivity info = profile();
		click(info, R.id.image_useicon);
		// The dialog's photo icon starts a camera intent, which Robolectric records instead of
		// running.
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_photo).performClick();
		Intent camera = shadowOf(info).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A 64 by 64 bitmap in the result's data extra serves as the camera's thumbnail.
		Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		Robolectric.setupContentProvider(ForumTest.Photos.class, "media"); // the device's MediaStore, which the upload's file leaves
		int files = FileUtils.getAppImgCache().list().length;
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		toast("修改成功");
		// One more cached file than before: the photo stays, while the uploaded copy is removed.
		assertEquals(files + 1, FileUtils.getAppImgCache().list().length); // the photo stays; the uploaded copy is deleted
		String avatar = Backend.user("10001").getString("avatar");
		// The new avatar URL contains /avatar/10001_ and is copied to the app's user and to the
		// preferences.
		assertTrue(avatar.contains("/avatar/10001_"));
		assertEquals(avatar, AppApplication.getApp().getUserInfo().getUserImg());
		assertEquals(avatar, UserInfoStore.getSharePf().getString("userImg", ""));

		// Clears earlier toasts, so the second wait cannot match the 修改成功 toast that is already
		// showing.
		MallTest.forgetToasts();
		click(info, R.id.image_useicon);
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_photo).performClick();
		camera = shadowOf(info).getNextStartedActivity();
		try (AutoCloseable down = Ui.failOnce("edit_avatar")) { // the first upload fails; the retry sends the same file
			shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
			toast("修改成功");
		}
		// The retried upload stores a different avatar URL from the first one.
		assertNotEquals(avatar, Backend.user("10001").getString("avatar"));
	}

	@Test
	public void changeNickname() throws Exception {
		UserInfoActivity info = profile();
		rename(info, "铁血战狼");
		// A nickname that another account already has is refused with a toast.
		toast("昵称已被使用");
		rename(info, "老王头");
		Ui.until(() -> "老王头".equals(((TextView) info.findViewById(R.id.re_nickname_text)).getText().toString()));
		assertEquals("老王头", AppApplication.getApp().getUserInfo().getNickname());
		assertEquals("老王头", Backend.user("10001").getString("nickname"));
		// A name with an emoji, which takes a surrogate pair in a Java string, is kept as typed.
		rename(info, "老王头🚀");
		Ui.until(() -> "老王头🚀".equals(((TextView) info.findViewById(R.id.re_nickname_text)).getText().toString()));
		assertEquals("老王头🚀", AppApplication.getApp().getUserInfo().getNickname());
	}

	/** Types a new name into the nickname dialog and confirms it. */
	private static void rename(UserInfoActivity info, String name) {
		// Opens the nickname dialog; the latest AlertDialog is the one that click showed.
		click(info, R.id.re_nickname);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(android.R.id.edit)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void logsOut() throws Exception {
		UserInfoActivity info = profile();
		// Logging out clears the flag, sets cancel_login and closes the profile.
		click(info, R.id.textView_cancel_login);
		assertFalse(AppApplication.getApp().isLogin());
		assertTrue(UserInfoStore.getSharePf().getBoolean("cancel_login", false));
		assertTrue(info.isFinishing());
	}

	@Test
	public void militaryRanks() throws Exception {
		UserInfoActivity info = profile();
		click(info, R.id.re_layout_rank);
		RankActivity ranks = next(info, RankActivity.class);
		ListView list = (ListView) ranks.findViewById(R.id.rank_list);
		// Twenty ranks; row 0 shows the highest, 上将, at level 20.
		assertEquals(20, list.getAdapter().getCount());
		View top = list.getAdapter().getView(0, null, list);
		assertEquals("上将", ((TextView) top.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("20", ((TextView) top.findViewById(R.id.tv_dengji)).getText().toString());
		int level = Integer.parseInt(AppApplication.getApp().getUserInfo().getLevel());
		// The highlighted row's rank is Constants.militaryRanks at level − 1, so level 1 gives the
		// array's first entry.
		assertEquals(Constants.militaryRanks[level - 1], marked(list));

		// Another user's page (10003, seen by 10001) shows the rank 列兵 and opens the same list
		// with that rank highlighted.
		Intent other = new Intent(info, OtherHomePageActivity.class).putExtra("intent_key_str_user_id", "10003")
				.putExtra("intent_key_str_my_user_id", "10001");
		OtherHomePageActivity page = Robolectric.buildActivity(OtherHomePageActivity.class, other).setup().get();
		Ui.until(() -> "列兵".equals(((TextView) page.findViewById(R.id.txt_junxian)).getText().toString()));
		click(page, R.id.linear_junxian);
		assertEquals("列兵", marked((ListView) next(page, RankActivity.class).findViewById(R.id.rank_list)));
	}

	/** The name on the rank list's highlighted row. */
	static String marked(ListView list) {
		// Checks every row and keeps the last one whose tv_linear background has the junxian
		// colour; returns null when no row has it. Each background is cast to ColorDrawable.
		String name = null;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((ColorDrawable) row.findViewById(R.id.tv_linear).getBackground()).getColor() == list.getResources().getColor(R.color.junxian))
				name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
		}
		return name;
	}

	@Test
	public void screensWithoutAJobOpen() {
		// WebActivity loads its url extra into web_view; the other three screens only have to open
		// without finishing.
		assertEquals(ApiUrls.userAgreementUrl, shadowOf(
				(WebView) open(WebActivity.class, "用户协议", ApiUrls.userAgreementUrl).findViewById(R.id.web_view)).getLastLoadedUrl());
		assertFalse(open(PhoneAttestation.class).isFinishing());
		assertFalse(open(NextPasswordActivity.class).isFinishing());
		assertFalse(open(ChangePassActivity.class).isFinishing());
	}
}
