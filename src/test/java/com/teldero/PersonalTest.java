/*
 * Tests the personal centre, comment pages, other users' pages, follows, favourites, forum posts
 * and message sync against Backend. Each test starts from reset(). It restores Backend, drops
 * DbManager's static database helper so this test's application opens its own, clears the user
 * preferences and turns read mode off. Logins go through PhoneLoginActivity. Screens are read as
 * text lists, either through Ui.texts or through all(), which walks a view tree regardless of
 * visibility. Results are checked on screen, in Backend.state(), in the favourites table read with
 * its own SQLite connection, and in the broadcasts the message sync sends.
 */
package com.teldero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.backend.Backend;
import com.teldero.bean.ForumEntity;
import com.teldero.bean.NewsEntity;
import com.teldero.bean.PushMsg;
import com.teldero.bean.PushMsgList;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.push.MessageSyncManager;
import com.teldero.utils.UserInfoStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;

/** The personal centre, favourites, comments, other users and messages. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
	/**
	 * Each test instance takes the application that Robolectric created for that test.
	 */
	final Context app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void start() {
		Backend.start();
	}

	@Before
	public void reset() throws Exception {
		Backend.reset();
		// the app keeps its database helper in a static: let this test's application open its own
		Field helper = DbManager.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		// Setting the static to null makes DbManager create a new helper on next use, bound to the
		// current application.
		helper.set(null, null);
		UserInfoStore.getSharePf().edit().clear().commit();
		// A static flag, so a value set in one test would otherwise leak into the next.
		Constants.isReadMode = false;
	}

	/**
	 * Fills the phone and password fields, taps login and waits until the app counts as logged in.
	 */
	static void login(String phone, String password) throws Exception {
		PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_phonenum)).setText(phone);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.tv_login).performClick();
		Ui.until(() -> AppApplication.getApp().isLogin());
	}

	<A extends Activity> A open(Class<A> type, Intent intent) {
		// A null intent gives a plain explicit intent with no extras.
		return Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
	}

	static List<String> texts(Activity a) {
		return Ui.texts(a.getWindow().getDecorView());
	}

	/**
	 * Depth first, parent before children, in child order. It checks no visibility, so it also
	 * reads pages the pager hasn't drawn; EditTexts and Buttons count too, as TextView subclasses.
	 */
	static List<String> all(View v) {
		List<String> l = new java.util.ArrayList<String>();
		if (v instanceof TextView) l.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(all(((ViewGroup) v).getChildAt(i)));
		return l;
	}

	/** Waits until the screen shows this text; says what it shows if it never does. */
	static void shows(Activity a, String text) throws Exception {
		// The wait's AssertionError is replaced by one that lists the texts on screen, so a
		// failure shows what was there instead.
		try {
			Ui.until(() -> texts(a).contains(text));
		} catch (AssertionError e) {
			throw new AssertionError("no " + text + " in " + texts(a));
		}
	}

	static String next(Activity a) {
		// Consumes the next started intent; it throws a NullPointerException if the screen started
		// none.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static JSONObject user(String id) {
		return Backend.user(id);
	}

	/** The centre shows the guest's way in, then the logged-in user's profile and opens his pages. */
	@Test
	public void personalCentre() throws Exception {
		PersonalCenterActivity guest = open(PersonalCenterActivity.class, null);
		// For a guest, the login prompt layout is visible, and options lead to QuickLoginActivity.
		assertEquals(View.VISIBLE, guest.findViewById(R.id.onlongin_layout).getVisibility());
		guest.findViewById(R.id.option_comment).performClick();
		assertEquals(QuickLoginActivity.class.getName(), next(guest));

		login("13800138000", "123456");
		PersonalCenterActivity me = open(PersonalCenterActivity.class, null);
		assertEquals(View.GONE, me.findViewById(R.id.onlongin_layout).getVisibility());
		// The score shown must match what Backend.score computes for user 10001, next to the
		// nickname and 300 gold.
		assertTrue(texts(me).containsAll(java.util.Arrays.asList("军迷老王", "" + Backend.score("10001"), "300")));
		me.findViewById(R.id.option_comment).performClick();
		assertEquals(MyHomePageCommentActivity.class.getName(), next(me));
		me.findViewById(R.id.option_save).performClick();
		assertEquals(SaveActivity.class.getName(), next(me));
	}

	/** Replies to my comments (tab 0) and my own comments (tab 1). */
	@Test
	public void myCommentsAndRepliesToMe() throws Exception {
		login("13900139000", "654321");
		MyHomePageCommentActivity page = open(MyHomePageCommentActivity.class, null);
		// One TextView holds the reply header and its content, separated by a line break.
		shows(page, "回复 1# 铁血战狼\n期待更多细节公开");
		assertTrue(texts(page).contains("海军迷"));
		page.findViewById(R.id.rb_my_comment).performClick();
		ViewPager pager = (ViewPager) page.findViewById(R.id.viewPager);
		// The radio button moves the pager to item 1 at once, even though its scroll is never
		// drawn.
		assertEquals(1, pager.getCurrentItem());
		// the pager's page 1 (its smooth scroll needs drawing, which the test host doesn't do)
		Ui.until(() -> all(pager.getChildAt(1)).contains("这阵容太强大了"));
		assertTrue(all(pager.getChildAt(1)).contains("国产发动机终于争气了！"));
		// each row names the one commented on: here the articles' publishers, never the commenter himself
		assertTrue(all(pager.getChildAt(1)).containsAll(java.util.Arrays.asList("我评论了米彩军事", "我评论了军情速递")));
		assertFalse(all(pager.getChildAt(1)).contains("我评论了铁血战狼"));
	}

	/** Comments on the user's comments, the empty case: nobody answered this user yet. */
	@Test
	public void noRepliesShowsTheEmptyText() throws Exception {
		login("13800138000", "123456");
		MyHomePageCommentActivity page = open(MyHomePageCommentActivity.class, null);
		shows(page, "暂时没有评论");
		// The first tab shows the empty text while the pager's other page still holds this user's
		// own comment.
		Ui.until(() -> all(page.findViewById(R.id.viewPager)).contains("辛苦了，海军官兵！"));
	}

	/** A circle reply to my thread shows, and answering it posts a reply under that comment. */
	@Test
	public void answerACircleReply() throws Exception {
		login("13900139000", "654321");
		CommentMeActivity page = open(CommentMeActivity.class, null);
		shows(page, "军迷老王回复我:各有千秋，体系作战更重要");
		page.findViewById(R.id.text_recomment).performClick();
		// The page started SendCommentActivity for a result. That activity is built from the same
		// intent, and its result is handed back by hand with receiveResult.
		ShadowActivity.IntentForResult sent = shadowOf(page).getNextStartedActivityForResult();
		SendCommentActivity send = open(SendCommentActivity.class, sent.intent);
		((EditText) send.findViewById(R.id.comment_mesg)).setText("体系作战说得对");
		send.findViewById(R.id.page_head_function).performClick();
		shadowOf(page).receiveResult(sent.intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
		// Returns null until thread 4001's last comment is from user 10002, so the wait goes on
		// until the reply is stored.
		JSONObject reply = Ui.until(() -> {
			JSONArray cs = thread("4001").getJSONArray("comments");
			JSONObject last = cs.getJSONObject(cs.size() - 1);
			return "10002".equals(last.getString("uid")) ? last : null;
		});
		assertEquals("体系作战说得对", reply.getString("content"));
		// The reply hangs under comment 6001, the one answered.
		assertEquals(6001, reply.getIntValue("parent"));
		// the answer's reward reaches the user's info when the stand-in's answer is handled
		Ui.until(() -> ("" + Backend.score("10002")).equals(AppApplication.getApp().getUserInfo().getIntegral()));
	}

	/** Another user's comments, follows and fans; following and unfollowing change his fans both ways. */
	@Test
	public void otherUsersPageFollowAndUnfollow() throws Exception {
		login("13800138000", "123456");
		Intent intent = new Intent(app, OtherHomePageActivity.class);
		// The page is read from these extras: whose page it is, who is looking, and the nickname
		// to show.
		intent.putExtra("intent_key_str_user_id", "10003");
		intent.putExtra("intent_key_str_my_user_id", "10001");
		intent.putExtra("intent_key_str_nick_name", "海军迷");
		OtherHomePageActivity page = open(OtherHomePageActivity.class, intent);
		shows(page, "回复 1# 铁血战狼\n期待更多细节公开");
		// fans() strips all spaces from the tab text, so the comparison doesn't depend on the
		// spacing.
		assertEquals("粉丝1", fans(page));

		// The same container both follows and unfollows; each tap must change the fan count by
		// one.
		page.findViewById(R.id.btn_follow_container).performClick();
		Ui.until(() -> fans(page).equals("粉丝2"));
		assertTrue(user("10001").getJSONArray("follows").contains("10003"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_unfollow).getVisibility());
		// After the follow, the page's fan list starts with the user who just followed.
		assertEquals("军迷老王", page.fansView.getData().get(0).nickName);

		page.findViewById(R.id.btn_follow_container).performClick();
		Ui.until(() -> fans(page).equals("粉丝1"));
		assertFalse(user("10001").getJSONArray("follows").contains("10003"));
	}

	static String fans(OtherHomePageActivity page) {
		return ((TextView) page.findViewById(R.id.txt_tab3)).getText().toString().replace(" ", "");
	}

	/** Other users' pages: user id 0 is the fake user page; an unknown user shows the error page. */
	@Test
	public void fakeAndUnknownUsers() throws Exception {
		Intent fake = new Intent(app, OtherHomePageActivity.class).putExtra("intent_key_str_user_id", "0");
		// User id "0" shows the fake user layout without waiting on any answer.
		assertEquals(View.VISIBLE, open(OtherHomePageActivity.class, fake).findViewById(R.id.fake_user_page).getVisibility());
		Intent unknown = new Intent(app, OtherHomePageActivity.class).putExtra("intent_key_str_user_id", "99999");
		OtherHomePageActivity page = open(OtherHomePageActivity.class, unknown);
		// An id the backend doesn't know ends on the error page once the answer arrives.
		Ui.until(() -> page.findViewById(R.id.error_page1).getVisibility() == View.VISIBLE);
	}

	/** My follow list, and unfollowing from it. */
	@Test
	public void myFollowList() throws Exception {
		login("13900139000", "654321");
		Intent intent = new Intent(app, MyFollowActivity.class).putExtra("intent_key_str_my_user_id", "10002");
		MyFollowActivity page = open(MyFollowActivity.class, intent);
		shows(page, "海军迷");
		assertTrue(texts(page).contains("军迷老王"));
		// The first ListView found in the decor view is the follow list.
		ListView list = Ui.find(page.getWindow().getDecorView(), ListView.class);
		View row = null;
		// Keeps the last row showing the nickname; if no row shows it, row stays null and the
		// click below throws.
		for (int i = 0; i < list.getChildCount(); i++)
			if (Ui.texts(list.getChildAt(i)).contains("海军迷")) row = list.getChildAt(i);
		row.findViewById(R.id.btn_follow_container).performClick();
		// An effectively final copy, because row is reassigned in the loop and can't be used
		// inside the lambda.
		View button = row;
		// The follow button showing again marks the unfollow as done; the backend's follow list
		// must then lack 10003.
		Ui.until(() -> button.findViewById(R.id.btn_follow).getVisibility() == View.VISIBLE);
		assertFalse(user("10002").getJSONArray("follows").contains("10003"));
	}

	/** A favourite saved from the article page is listed, opens the article, and is deleted from the table. */
	@Test
	public void favourites() throws Exception {
		SaveActivity empty = open(SaveActivity.class, null);
		// The favourites table is empty here, so the no-data view shows.
		Ui.until(() -> empty.findViewById(R.id.save_no_data).getVisibility() == View.VISIBLE);

		// Only the id and title are set; the article page gets the entity as its "news" extra.
		NewsEntity news = new NewsEntity();
		news.setId(1001);
		news.setTitle("歼-20换装国产发动机后首次公开亮相");
		DetailsActivity details = open(DetailsActivity.class, new Intent(app, DetailsActivity.class).putExtra("news", news));
		// Waits first for the favourite button to exist, then for it to be shown, since clicking a
		// hidden view would prove nothing.
		View fav = Ui.until(() -> details.findViewById(R.id.imageview_fav));
		Ui.until(() -> fav.isShown());
		fav.performClick();
		// The row is checked in the database itself, not on screen.
		assertEquals(1, saved().size());

		SaveActivity save = open(SaveActivity.class, null);
		shows(save, "歼-20换装国产发动机后首次公开亮相");
		ListView list = (ListView) save.findViewById(R.id.save_article_list).findViewById(R.id.listView);
		// The opened intent carries the entity with the same id, 1001.
		shadowOf(list).performItemClick(0);
		Intent opened = shadowOf(save).getNextStartedActivity();
		assertEquals(1001, ((NewsEntity) opened.getSerializableExtra("news")).getId());

		// The header button turns on edit mode, which reveals each row's delete button.
		save.findViewById(R.id.page_head_function).performClick();
		// Returns null until row 0's delete button is shown, so the wait hands back the button
		// itself.
		View delete = Ui.until(() -> list.getChildAt(0).findViewById(R.id.button_delete).isShown() ? list.getChildAt(0).findViewById(R.id.button_delete) : null);
		delete.performClick();
		Ui.until(() -> saved().isEmpty());
		// A second tap leaves edit mode; with the only row deleted, the no-data view shows again.
		save.findViewById(R.id.page_head_function).performClick();
		assertEquals(View.VISIBLE, save.findViewById(R.id.save_no_data).getVisibility());
	}

	/** The ids in the favourites table, read on a connection of its own (the app closes its own after each use). */
	List<String> saved() {
		List<String> ids = new java.util.ArrayList<String>();
		// A separate read-only connection at the path getDatabasePath gives for DbHelper's name.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DbHelper.dbName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// Only the _id column is read; each row's id is returned as a string.
		Cursor c = db.rawQuery("select _id from " + DbHelper.saveTable, null);
		while (c.moveToNext()) ids.add(c.getString(0));
		c.close();
		db.close();
		return ids;
	}

	/** My forum posts, edit mode, and opening one. */
	@Test
	public void myForumPosts() throws Exception {
		login("13900139000", "654321");
		MyArcriesActivity page = open(MyArcriesActivity.class, null);
		shows(page, "大家觉得歼-20和F-22谁更强？");
		page.findViewById(R.id.page_head_function).performClick();
		// Edit mode is checked by child 1's delete button being shown; child 1 is also the
		// position clicked next.
		Ui.until(() -> page.listView.getRefreshableView().getChildAt(1).findViewById(R.id.button_delete).isShown());
		shadowOf(page.listView.getRefreshableView()).performItemClick(1);
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(ForumDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The opened forum page receives the thread as its "news" extra, here tid 4001.
		assertEquals("4001", ((ForumEntity) opened.getSerializableExtra("news")).getTid());
	}

	/** The message centre opens; the sync sends the stand-in's replies and the likes on my comments as broadcasts, and an error one when logged out. */
	@Test
	public void messageCentre() throws Exception {
		MessageActivity guest = open(MessageActivity.class, null);
		// Logged out, the sync answers with the error broadcast.
		MessageSyncManager.getInstance().syncCommentMessages(guest, 1);
		Ui.until(() -> broadcast("msg_action_error_data"));

		login("13900139000", "654321");
		MessageActivity page = open(MessageActivity.class, null);
		MessageSyncManager.getInstance().syncCommentMessages(page, 1);
		Intent b = Ui.until(() -> broadcast("msg_action_comment_data"));
		// The message list travels as a serialized extra; the first entry is of type 5.
		PushMsgList msgs = (PushMsgList) b.getSerializableExtra("msg_intent_pushmsglist");
		assertEquals(5, msgs.getData().get(0).getPush_msg_type());
		assertEquals("军迷老王", msgs.getData().get(0).getPush_msg_obj().getComment_user_nick_name());

		// someone likes my comment 5004 (8 likes so far) on another device
		java.net.HttpURLConnection like = (java.net.HttpURLConnection) new java.net.URL(String.format(ApiUrls.replyLaudFormat, 5004)).openConnection();
		assertEquals(200, like.getResponseCode());
		MessageSyncManager.getInstance().syncZanMessages(page, 1);
		Intent z = Ui.until(() -> broadcast("msg_action_zan_data"));
		List<PushMsg> zans = ((PushMsgList) z.getSerializableExtra("msg_intent_pushmsglist")).getData();
		assertEquals(3, zans.size()); // 5001 and 5004 on news, 6002 in a circle
		PushMsg zan = null;
		for (PushMsg m : zans) if ("5004".equals(m.getPush_msg_id())) zan = m;
		// The like message for 5004 is found by id, since its position in the list is not fixed;
		// if it is missing, zan stays null and this line throws.
		assertEquals(4, zan.getPush_msg_type());
		// The 8 earlier likes plus this one give 9.
		assertEquals("你的评论收到9个赞", zan.getPush_msg_notify());
		assertEquals("这阵容太强大了", zan.getPush_msg_obj().getComment_content());
	}

	Intent broadcast(String action) {
		// Robolectric records every broadcast the application sent. The first with the wanted
		// action is returned, or null, so a wait on it keeps polling.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if (action.equals(i.getAction())) return i;
		return null;
	}

	/**
	 * A linear search of the backend's threads by tid; null if none matches.
	 */
	static JSONObject thread(String tid) {
		for (Object t : Backend.state().getJSONArray("threads"))
			if (tid.equals(((JSONObject) t).getString("tid"))) return (JSONObject) t;
		return null;
	}
}
