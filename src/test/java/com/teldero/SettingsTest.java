/*
 * Robolectric tests for the settings screen and the screens it leads to: switches, font size,
 * cache, read mode, push, updates, rating, feedback, help, app downloads, push notifications, the
 * zoom header and network-type tracking. Backend data and Ui.forgetAnswers() are reset both before
 * and after each test, since the screens write to Backend, to shared preferences and to static
 * fields of Constants. Small helpers open activities, read toasts and texts, and wait for an
 * activity started for a given request code; openSettings() reaches SetActivity through the
 * personal centre so it gets the real launch intent. Most tests click views, let background work
 * finish through Ui.until or by idling the main looper, then check preferences, Constants,
 * Backend.state() or started intents.
 */
package com.teldero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldero.backend.Backend;
import com.teldero.bean.PushBean;
import com.teldero.config.Constants;
import com.teldero.service.DownAppService;
import com.teldero.utils.FileUtils;
import com.teldero.utils.NetworkUtils;
import com.teldero.view.PullToZoomScrollViewEx;
import com.teldero.view.SwitchButton;
import com.umeng.fb.j.d;
import com.umeng.fb.model.Reply;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	@After
	public void standIn() throws Exception {
		// Running as both @Before and @After means a test neither sees Backend changes or Ui
		// answers left by another nor leaves any for later tests.
		Backend.reset();
		Ui.forgetAnswers();
	}

	static ShadowActivity.IntentForResult startedForResult(final Activity screen, final int requestCode) throws Exception {
		// getNextStartedActivityForResult removes the entry it returns, so a started-for-result
		// intent with another request code is consumed and skipped; the lambda yields null until a
		// match shows up, and that match is returned.
		return Ui.until(() -> {
			ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
			return next != null && next.requestCode == requestCode ? next : null;
		});
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(app(), type));
	}

	static String toast() {
		// Toasts are shown through the main looper, so it is idled first; null comes back when no
		// toast has been shown yet, which showsAboutAndChannel relies on.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.text1)).getText().toString();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The settings screen as the personal centre opens it. */
	static SetActivity openSettings() {
		PersonalCenterActivity center = open(PersonalCenterActivity.class);
		center.findViewById(R.id.imageView_appright).performClick();
		// Replays the intent the personal centre's settings button started, so SetActivity gets
		// the same extras as in the app.
		return open(SetActivity.class, shadowOf(center).getNextStartedActivity());
	}

	static SharedPreferences config() {
		return app().getSharedPreferences(Constants.configFileName, Context.MODE_PRIVATE);
	}

	static boolean checked(Activity screen, int id) {
		return ((SwitchButton) screen.findViewById(id)).isChecked();
	}

	/** The switches are kept in config_file, set the flags the lists read, and show again next time. */
	@Test
	public void keepsSwitches() {
		SetActivity set = openSettings();
		// Defaults are wifi off and auto-version check on. Each click flips one switch, writes its
		// key in the config file and sets the static Constants flag asserted beside it.
		assertFalse(checked(set, R.id.option_wifi));
		assertTrue(checked(set, R.id.option_autoVersion));
		set.findViewById(R.id.option_wifi).performClick();
		set.findViewById(R.id.option_summary).performClick();
		set.findViewById(R.id.option_autoVersion).performClick();
		assertTrue(config().getBoolean(Constants.wifiKey, false) && Constants.isSwipeBackEnabled);
		assertTrue(config().getBoolean(Constants.summaryKey, false) && Constants.isSignedIn);
		assertFalse(config().getBoolean(Constants.versionKey, true));
		// A fresh screen reads the switches back from the config file, which shows they were kept.
		SetActivity again = openSettings();
		assertTrue(checked(again, R.id.option_wifi) && checked(again, R.id.option_summary));
		assertFalse(checked(again, R.id.option_autoVersion));
	}

	/** The chosen font size is kept and shown. */
	@Test
	public void setsFontSize() {
		SetActivity set = openSettings();
		assertEquals("中", set.textSizeValue.getText().toString());
		set.findViewById(R.id.option_textsize).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((RadioGroup) dialog.findViewById(R.id.text_radio_group)).check(R.id.button4);
		// android.R.id.text2 acts as the dialog's confirm button; idling lets its click update the
		// label.
		dialog.findViewById(android.R.id.text2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("特大", set.textSizeValue.getText().toString());
		assertEquals(3, Constants.fontSize);
		assertEquals("特大", openSettings().textSizeValue.getText().toString());
	}

	/** The shown size counts both cache folders; clearing empties them and the share cache. */
	@Test
	public void clearsCache() throws Exception {
		File images = new File(Constants.imgCacheOneDir, "a.jpg");
		File offline = new File(Constants.offlineDir, "news1");
		images.getParentFile().mkdirs();
		offline.getParentFile().mkdirs();
		// 768 KB plus 256 KB makes 1 MB across the two cache folders, so the shown size must be at
		// least 1 and under 1.1 MB; the 10-byte share cache file keeps it within that range.
		Files.write(images.toPath(), new byte[768 * 1024]);
		Files.write(offline.toPath(), new byte[256 * 1024]);
		Files.write(FileUtils.getShareCacheFile().toPath(), new byte[10]);
		final SetActivity set = openSettings();
		double shown = Double.parseDouble(set.cacheSizeText.getText().toString().replace("MB", ""));
		assertTrue(shown >= 1 && shown < 1.1);
		set.findViewById(R.id.option_clear).performClick();
		// Clearing asks first; the positive button starts it, and the label reads "0MB" once the
		// background work ends.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.until(() -> "0MB".equals(set.cacheSizeText.getText().toString()));
		assertEquals("缓存已清除", toast());
		assertFalse(images.exists() || offline.exists());
		// A length of 0 holds whether the share cache file was emptied or removed; the two cache
		// files themselves must be gone.
		assertEquals(0, new File(Constants.filesDir, "imgCache/share_icon.jpg").length());
		// With nothing left, a second tap only toasts that there is no cache.
		set.findViewById(R.id.option_clear).performClick();
		assertEquals("暂无缓存", toast());
	}

	/** The read mode flips and is kept; back reports the change to the caller. */
	@Test
	public void switchesDayNight() {
		SetActivity set = openSettings();
		assertEquals("日间模式", text(set, R.id.readStyle));
		set.findViewById(R.id.option_readmode).performClick();
		assertEquals("夜间模式", text(set, R.id.readStyle));
		// The new mode is kept as readModeKey false, and Constants.isFirstOpen is false as well.
		assertFalse(Constants.isFirstOpen || config().getBoolean(Constants.readModeKey, true));
		set.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
		assertEquals("ok", shadowOf(set).getResultIntent().getStringExtra("readModeStyle"));
	}

	/** The push switch turns Getui's push off and on, and its state is saved when the screen closes. */
	@Test
	public void turnsPushOnAndOff() {
		SharedPreferences getui = app().getSharedPreferences("getui", Context.MODE_PRIVATE);
		// Built through a controller rather than open() so the test can drive pause, stop and
		// destroy itself at the end.
		ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class, new Intent(app(), SetActivity.class)).setup();
		SetActivity set = controller.get();
		SwitchButton push = (SwitchButton) set.findViewById(R.id.option_pull);
		assertTrue(push.isChecked());
		// Each click writes both pullKey in the config file and push_on in the second preferences
		// file, so the two flip together.
		push.performClick();
		assertFalse(config().getBoolean(Constants.pullKey, true) || getui.getBoolean("push_on", true));
		push.performClick();
		assertTrue(config().getBoolean(Constants.pullKey, false) && getui.getBoolean("push_on", false));
		// The switch is unchecked without a click; the preferences are read only after the screen
		// closes, which is when its state is saved.
		push.setChecked(false);
		controller.pause().stop().destroy();
		assertFalse(config().getBoolean(Constants.pullKey, true) || getui.getBoolean("push_on", true));
	}

	static AlertDialog checkForUpdate(SetActivity set) throws Exception {
		// Returns the latest alert dialog once one exists; updatesTheApp resets ShadowAlertDialog
		// between checks so a dialog from an earlier check is not returned at once.
		Ui.forgetAnswers();
		set.findViewById(R.id.option_vertion).performClick();
		return Ui.until(() -> ShadowAlertDialog.getLatestAlertDialog());
	}

	/** A newer version in the stand-in offers the download, which ends in the install screen; the same version says so. */
	@Test
	public void updatesTheApp() throws Exception {
		SetActivity set = openSettings();
		assertEquals("当前已是最新版本", shadowOf(checkForUpdate(set)).getMessage().toString());
		ShadowAlertDialog.reset();
		JSONObject version = Backend.state().getJSONObject("version");
		// Raising the versionCode in the Backend data to 204 makes the next check offer version
		// 2.0.4 with this download URL.
		version.put("versionCode", 204);
		version.put("versionName", "2.0.4");
		version.put("downloadUrl", "http://dl.news-app.example/micaihu-2.0.4.apk");
		AlertDialog offer = checkForUpdate(set);
		assertTrue(shadowOf(offer).getMessage().toString().startsWith("最新版本:2.0.4"));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The install is started with request code 1 on the APK saved in Constants.apkDir under
		// the last segment of the download URL.
		ShadowActivity.IntentForResult install = startedForResult(set, 1);
		assertEquals("application/vnd.android.package-archive", install.intent.getType());
		assertEquals(new File(Constants.apkDir, "micaihu-2.0.4.apk").getAbsolutePath(), install.intent.getData().getPath());
	}

	/** Rating opens the store's page, or says there is none; after seven days the main screen asks once. */
	@Test
	public void ratesTheApp() throws Exception {
		SetActivity set = openSettings();
		set.findViewById(R.id.option_pingfen).performClick();
		assertEquals("market://details?id=com.app.micaihu", shadowOf(set).getNextStartedActivity().getDataString());
		// With checkActivities on, starting an intent nothing resolves throws, so the market
		// intent fails and the screen shows its no-market toast; the check is turned off again
		// afterwards.
		shadowOf((Application) app()).checkActivities(true);
		set.findViewById(R.id.option_pingfen).performClick();
		assertEquals("您的手机没有安装应用市场", toast());
		shadowOf((Application) app()).checkActivities(false);

		// First launch is marked done and the last rating prompt time set to 1 ms after the epoch,
		// so far more than seven days have passed and MainActivity prompts on start.
		config().edit().putBoolean(Constants.firstOpenAppKey, false).putLong("long_last_show_pingfen_dialog_time", 1).commit();
		final MainActivity main = open(MainActivity.class);
		View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Tapping tv_cancel1 starts the market page and records toMarketKey as true.
		ask.findViewById(R.id.tv_cancel1).performClick();
		Intent market = Ui.until(() -> shadowOf(main).getNextStartedActivity());
		assertEquals("market://details?id=com.app.micaihu", market.getDataString());
		assertTrue(config().getBoolean(Constants.toMarketKey, false));
	}

	/** Feedback goes into the conversation and to the stand-in; a picked picture is compressed and shown. */
	@Test
	public void sendsFeedback() throws Exception {
		SetActivity set = openSettings();
		set.findViewById(R.id.option_yijian).performClick();
		final UFeedBackActivity fb = open(UFeedBackActivity.class, shadowOf(set).getNextStartedActivity());
		// The conversation starts with a welcome reply, so the user's text becomes reply 1 and the
		// picture reply 2.
		assertEquals("欢迎反馈，反馈时上传图片会便于定位问题。", fb.conversation.getReplyList().get(0).content);
		((EditText) fb.findViewById(R.id.fb_send_content)).setText("希望增加离线下载");
		fb.findViewById(R.id.fb_send_btn).performClick();
		// Sending is asynchronous: it is done when Backend holds an advice entry and the reply's
		// status is "sent".
		Ui.until(() -> Backend.state().getJSONArray("advice").size() > 0 && "sent".equals(fb.conversation.getReplyList().get(1).status));
		assertEquals("希望增加离线下载", Backend.state().getJSONArray("advice").getJSONObject(0).getString("message"));

		File picture = new File(app().getCacheDir(), "shot.png");
		// A 2000 by 1000 PNG at full quality gives a large file, so the compressed copy must come
		// out smaller.
		Bitmap bitmap = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		fb.findViewById(R.id.fb_imageview).performClick();
		// Picking a picture starts an activity for result with request code 100; the result is fed
		// back with the file's Uri as the returned data.
		Intent pick = startedForResult(fb, 100).intent;
		shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		final List<Reply> replies = fb.conversation.getReplyList();
		Ui.until(() -> replies.size() == 3 && "sent".equals(replies.get(2).status));
		assertEquals("image_reply", replies.get(2).content_type);
		File small = new File(d.b(fb, replies.get(2).reply_id));
		assertTrue(small.length() > 0 && small.length() < picture.length());
		ListView list = fb.listView.getRefreshableView();
		// Rows sit after the list's header views, so the third reply is at header count plus 2;
		// tapping its photo starts a screen whose "infos" list begins with the compressed file.
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
		row.findViewById(R.id.f_send_photo).performClick();
		assertEquals(small.getAbsolutePath(), shadowOf(fb).getNextStartedActivity().getStringArrayListExtra("infos").get(0));
	}

	/** A reply the developer adds to the feedback shows when the feedback screen is opened again. */
	@Test
	public void showsTheDevelopersReply() throws Exception {
		final UFeedBackActivity fb = open(UFeedBackActivity.class);
		((EditText) fb.findViewById(R.id.fb_send_content)).setText("夜间模式的字太小了");
		fb.findViewById(R.id.fb_send_btn).performClick();
		Ui.until(() -> "sent".equals(fb.conversation.getReplyList().get(1).status));
		// Backend.feedbackReply adds a developer reply to the stored feedback and returns true
		// when it did.
		assertTrue(Backend.feedbackReply("感谢反馈，下个版本会调大夜间模式的字号"));
		final UFeedBackActivity again = open(UFeedBackActivity.class);
		Ui.until(() -> Ui.texts(again.getWindow().getDecorView()).contains("感谢反馈，下个版本会调大夜间模式的字号"));
		ListView list = ((PullToRefreshListView) again.findViewById(R.id.fb_reply_refresh)).getRefreshableView();
		// Every row is checked so that no reply, old or new, still shows its sending spinner.
		for (int i = 0; i < list.getChildCount(); i++) {
			View spinner = list.getChildAt(i).findViewById(R.id.fb_reply_progressBar);
			assertFalse(spinner != null && spinner.isShown());
		}
	}

	/** The first back only asks for a second one; a back after more than two seconds asks again (the one within two seconds calls System.exit). */
	@Test
	public void asksBeforeLeaving() throws Exception {
		MainActivity main = open(MainActivity.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown returns true, so the first back is consumed and only toasts.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出", toast());
		int shown = ShadowToast.shownToastCount();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		// Both the looper clock and the wall clock are moved past two seconds, so the second back
		// counts as late whichever clock the screen compares.
		Thread.sleep(2100);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one more toast and no finish show the late back asked again instead of leaving.
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
	}

	static PushBean notified(int id) {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's PendingIntent keeps the intent it wraps; its target must be
		// PushDetailsActivity and its "news" extra is the parsed PushBean.
		Intent open = shadowOf(shadowOf(nm).getNotification(id).contentIntent).getSavedIntent();
		assertEquals(PushDetailsActivity.class.getName(), open.getComponent().getClassName());
		return (PushBean) open.getSerializableExtra("news");
	}

	static void push(String payload) {
		Bundle bundle = new Bundle();
		bundle.putInt("action", 10001);
		bundle.putByteArray("payload", payload.getBytes());
		// The JSON goes as bytes under "payload" beside action 10001; idling after the broadcast
		// lets the receiver post its notification.
		app().sendBroadcast(new Intent("com.igexin.sdk.action.micaihu").putExtras(bundle));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** §J: a push payload posts a notification that opens the article; a video payload only for versions that support it. */
	@Test
	public void showsPushedArticle() throws Exception {
		push("{\"id\":1102,\"title\":\"095型核潜艇最新消息汇总\",\"summary\":\"最新消息\"}");
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// An article's notification id is the article id, 1102 here, and its title is the article
		// title.
		assertEquals("095型核潜艇最新消息汇总", shadowOf(nm).getNotification(1102).extras.getString(Notification.EXTRA_TITLE));
		PushDetailsActivity detail = open(PushDetailsActivity.class, shadowOf(shadowOf(nm).getNotification(1102).contentIntent).getSavedIntent());
		final TextView title = (TextView) detail.findViewById(R.id.newsDetail_textView_title);
		Ui.until(() -> title.getText().length() > 0);
		assertEquals("095型核潜艇最新消息汇总", title.getText().toString());
		String video = "{\"id\":1103,\"title\":\"外军新型无人机动向观察\",\"isVideo\":\"true\",\"videoId\":\"1105\",\"videoCategoryId\":8,\"videoTitle\":\"新型驱逐舰海试画面曝光\",\"supportVersion\":%d}";
		// With supportVersion 203 the video is shown: notification id 1105 from videoId, title
		// from videoTitle, category 8. With 204 below the same payload falls back to the article,
		// notified under id 1103.
		push(String.format(video, 203));
		assertEquals("新型驱逐舰海试画面曝光", shadowOf(nm).getNotification(1105).extras.getString(Notification.EXTRA_TITLE));
		assertEquals(8, notified(1105).getNewsCategoryId());
		push(String.format(video, 204));
		assertEquals(1103, notified(1103).getId());
	}

	/** The protocol image opens the agreement; the fifth tap on the icon shows the channel from assets/channel. */
	@Test
	public void showsAboutAndChannel() {
		SetActivity set = openSettings();
		set.findViewById(R.id.option_about).performClick();
		AboutProtocolActivity about = open(AboutProtocolActivity.class, shadowOf(set).getNextStartedActivity());
		assertEquals("关于我们", text(about, R.id.page_head_title));
		about.findViewById(R.id.protocol_img).performClick();
		Intent next = shadowOf(about).getNextStartedActivity();
		assertEquals("用户协议", text(open(AboutActivity.class, next), R.id.page_head_title));
		View icon = about.findViewById(android.R.id.icon);
		// Taps are counted, so only the fifth one toasts; toast() returning null proves the first
		// four showed nothing.
		for (int i = 0; i < 4; i++) {
			icon.performClick();
		}
		assertNull(toast());
		icon.performClick();
		assertEquals("当前渠道:micaihu_official", toast());
	}

	/** The FAQ lists the stand-in's questions; a question opens its answer; an unknown one offers a retry. */
	@Test
	public void readsHelp() throws Exception {
		final HelpActivity help = open(HelpActivity.class);
		// Waits for the adapter to be set, which happens once the FAQ list has arrived.
		Ui.until(() -> help.helpListView.getAdapter());
		JSONArray faq = Backend.state().getJSONArray("help");
		ListView list = help.helpListView;
		assertEquals(faq.size(), list.getAdapter().getCount());
		// Row 1's text1 holds the title of the second FAQ entry, so rows follow the order of the
		// Backend data.
		assertEquals(faq.getJSONObject(1).getString("title"), text(list.getAdapter().getView(1, null, list), android.R.id.text1));
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(help).getNextStartedActivity();
		final HelpDetailActivity detail = open(HelpDetailActivity.class, next);
		Ui.until(() -> detail.helpWebView.getVisibility() == View.VISIBLE);
		// The answer is loaded as data with a base URL, so the loaded data is searched for the
		// answer text.
		assertTrue(shadowOf(detail.helpWebView).getLastLoadDataWithBaseURL().data.contains(faq.getJSONObject(1).getString("answer")));

		// Id 99 has no FAQ entry, so the detail screen shows the no-network image and a
		// tap-to-refresh text instead of the web view.
		final HelpDetailActivity missing = open(HelpDetailActivity.class, new Intent(app(), HelpDetailActivity.class).putExtra("id", "99"));
		Ui.until(() -> missing.noNetImage.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, missing.helpWebView.getVisibility());
		assertEquals("加载失败,点击刷新", missing.refreshText.getText().toString());
	}

	/** The feedback form wants content and a valid contact; a good one reaches the stand-in and is thanked. */
	@Test
	public void sendsFeedbackForm() throws Exception {
		HelpActivity help = open(HelpActivity.class);
		help.findViewById(R.id.help_feedback).performClick();
		final FeedbackActivity form = open(FeedbackActivity.class, shadowOf(help).getNextStartedActivity());
		View send = form.findViewById(R.id.feedback_send);
		// Checks run in order: empty content, then missing contact, then a contact that fails
		// validation (12345); none of these sends anything, as the empty advice array shows.
		send.performClick();
		assertEquals("反馈内容不能为空", toast());
		form.contentEditText.setText("夜间模式下评论看不清");
		send.performClick();
		assertEquals("请留下手机号或QQ号,方便我们联系您", toast());
		EditText phone = (EditText) form.findViewById(R.id.et_content_phone);
		phone.setText("12345");
		send.performClick();
		assertEquals("请输入正确的联系方式", toast());
		assertEquals(0, Backend.state().getJSONArray("advice").size());
		phone.setText("13800138000");
		send.performClick();
		Ui.until(() -> "感谢您的反馈".equals(toast()));
		// A successful send clears the content field; the stored advice carries the message, the
		// contact as mobile and type "2".
		assertEquals("", form.contentEditText.getText().toString());
		JSONObject sent = Backend.state().getJSONArray("advice").getJSONObject(0);
		assertEquals("夜间模式下评论看不清", sent.getString("message"));
		assertEquals("13800138000", sent.getString("mobile"));
		assertEquals("2", sent.getString("type"));
	}

	/** A recommended app downloads in DownAppService; its notification opens FixAppActivity, which installs it. */
	@Test
	public void downloadsRecommendedApp() throws Exception {
		final AppHuTuiActivity hutui = open(AppHuTuiActivity.class);
		Ui.until(() -> hutui.adapter.getCount() > 0);
		View row = hutui.adapter.getView(0, null, hutui.listView);
		assertEquals("米彩天气", text(row, R.id.textView_name));
		row.findViewById(R.id.re_btn).performClick();
		// Tapping download starts DownAppService with the APK URL; Robolectric only records
		// started services, so the test builds and starts it from that intent.
		Intent start = shadowOf(hutui).getNextStartedService();
		assertEquals("http://dl.news-app.example/apps/weather.apk", start.getStringExtra("url"));
		Robolectric.buildService(DownAppService.class, start).create().startCommand(0, 1);
		// The service sets Constants.defaultSelection to 2 when the download ends; the APK is
		// saved in Constants.imgDir under the app's name.
		Ui.until(() -> Constants.defaultSelection == 2);
		File apk = new File(Constants.imgDir, "米彩天气");
		assertTrue(apk.length() > 0);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(1100);
		assertEquals("下载完成,点击安装", notification.extras.getString(Notification.EXTRA_TEXT));
		Intent fix = shadowOf(notification.contentIntent).getSavedIntent();
		// The notification's intent is resolved through the package manager, as the system would,
		// and must reach FixAppActivity.
		assertEquals(FixAppActivity.class.getName(), app().getPackageManager().resolveActivity(fix, 0).activityInfo.name);
		FixAppActivity fixApp = open(FixAppActivity.class, fix);
		// Opening FixAppActivity cancels notification 1100 and starts the install with request
		// code 1.
		assertNull(shadowOf(nm).getNotification(1100));
		Intent install = startedForResult(fixApp, 1).intent;
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}

	/** Opened while the download runs, FixAppActivity waits and installs once it ends, or just stops on a failure; names outside the folder are refused. */
	@Test
	public void waitsForDownload() throws Exception {
		// The test sets Constants.defaultSelection by hand: -1 while the download runs, 2 once it
		// has finished, 1 for a failure; FixAppActivity keeps checking it on the main looper.
		Constants.defaultSelection = -1;
		FixAppActivity fixApp = open(FixAppActivity.class, new Intent("com.teldero.app.fixapp").putExtra("name", "米彩阅读"));
		// Three seconds of looper time at -1 keep the progress dialog up, so the screen waits
		// instead of installing early.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(fixApp.progressDialog.isShowing());
		Constants.defaultSelection = 2;
		// Two seconds after switching to 2 the dialog is closed and the install of the named file
		// is started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(fixApp.progressDialog.isShowing());
		assertEquals(new File(Constants.imgDir, "米彩阅读").getAbsolutePath(), startedForResult(fixApp, 1).intent.getData().getPath());

		Constants.defaultSelection = -1;
		FixAppActivity failed = open(FixAppActivity.class, new Intent("com.teldero.app.fixapp").putExtra("name", "米彩阅读"));
		Constants.defaultSelection = 1;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(failed.progressDialog.isShowing());
		// On failure the screen closes its dialog but starts no install.
		assertNull(shadowOf(failed).getNextStartedActivityForResult());

		Intent evil = new Intent(app(), DownAppService.class).putExtra("name", "../../evil.apk").putExtra("url", "http://dl.news-app.example/evil.apk");
		// A name with .. would leave the download folder, and the service stops itself on such a
		// name.
		assertTrue(shadowOf(Robolectric.buildService(DownAppService.class, evil).create().startCommand(0, 1).get()).isStoppedBySelf());
	}

	/** Pulling down at the top stretches the 16:9 header, letting go restores it; the test row logs its click. */
	@Test
	public void zoomsHeaderOnPull() {
		PullToZoomScrollActivity zoom = open(PullToZoomScrollActivity.class);
		PullToZoomScrollViewEx view = (PullToZoomScrollViewEx) zoom.findViewById(R.id.scroll_view);
		View header = ((ViewGroup) view.getRootView().getChildAt(0)).getChildAt(0);
		int height = header.getLayoutParams().height;
		// The header height is 9/16 of the screen width, e.g. 180 px on a 320 px wide screen.
		assertEquals(zoom.getResources().getDisplayMetrics().widthPixels * 9 / 16, height);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The first move at the touch-down point sets where the pull starts; the next one is 200
		// px lower.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 210, 0));
		// The header grows by half the pull distance: 200 px of movement adds 100 px.
		assertEquals(height + 100, header.getLayoutParams().height);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 210, 0));
		// Releasing restores the original height.
		assertEquals(height, header.getLayoutParams().height);
		zoom.findViewById(R.id.tv_test1).performClick();
		// The test row logs "onClick -->" under the tag devuser.
		assertEquals("onClick -->", ShadowLog.getLogsForTag("devuser").get(0).msg);
	}

	/** §J: a connectivity change sets the network type, so mobile data with "no images" on loads none. */
	@Test
	public void noticesNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected mobile network with extra info "cmnet" is made active and announced through
		// CONNECTIVITY_ACTION; the receiver sets Constants.sortType to 2 for it and to 1 for wifi.
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(mobile).setExtraInfo("cmnet");
		shadowOf(cm).setActiveNetworkInfo(mobile);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, Constants.sortType);
		// With Constants.isSwipeBackEnabled set and the network on mobile, isLoadImage() says no
		// images; once wifi is active it says yes.
		Constants.isSwipeBackEnabled = true;
		assertFalse(NetworkUtils.isLoadImage());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, Constants.sortType);
		assertTrue(NetworkUtils.isLoadImage());
	}
}
