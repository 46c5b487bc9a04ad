package com.teldero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldero.backend.Backend;
import com.teldero.bean.Comment;
import com.teldero.bean.ForumChanmelItem;
import com.teldero.bean.ForumEntity;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.detail.ForumListFragment;
import com.teldero.view.DetailScrollView;
import com.teldero.view.MyListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Circles, circle threads, posting, and the BBS thread screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

	@Before
	public void setUp() throws Exception {
		Backend.reset();
		Ui.forgetAnswers(); // xUtils' GET cache would answer a thread's comments as an earlier test left them
		// the app keeps its prefs and its database helper in statics, which outlive a test
		com.teldero.utils.UserInfoStore.getSharePf().edit().clear().commit();
		java.lang.reflect.Field helper = DbManager.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		// Nulling the static field drops the helper built for an earlier test's application.
		helper.set(null, null);
		// The saved-thread, thread-like, comment-like and report tables are emptied, so a like or
		// favourite kept by another test does not change this one.
		for (String table : new String[] { DbHelper.saveTable, DbHelper.forumLaudTable, DbHelper.forumCommentLaudTable, DbHelper.reportTable })
			DbManager.getInstance().changeData(RuntimeEnvironment.getApplication(), "delete from " + table);
	}

	@Test
	public void boardsOpenFromTheMainScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_circle).performClick();
		// Idling lets the fragment transaction posted by the tab click take effect.
		shadowOf(Looper.getMainLooper()).idle();
		ForumListFragment boards = null;
		// Finds the board list among the attached fragments; it is copied to a final local so the
		// lambda below can use it.
		for (Object f : main.getSupportFragmentManager().getFragments()) if (f instanceof ForumListFragment) boards = (ForumListFragment) f;
		ForumListFragment list = boards;
		Ui.until(() -> list.items != null && list.items.size() == 3);
		assertTrue(list.isVisible());
		ListView lv = list.listView.getRefreshableView();
		assertEquals("武器装备", text(list.adapter.getView(1, null, lv), R.id.title));
		// Position 2 is adapter item 1 behind the header, the board whose title was checked above
		// and whose id is 672.
		lv.performItemClick(null, 2, 0); // row 0 is the pull header
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CircleActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("672", ((ForumChanmelItem) next.getSerializableExtra("dataEntity")).getId());
	}

	@Test
	public void aCircleSortsItsThreadsByLastReplyOrNewest() throws Exception {
		JSONObject reply = new JSONObject();
		reply.put("commentId", 6100);
		reply.put("uid", "10003");
		reply.put("content", "模型做得真精细");
		reply.put("time", System.currentTimeMillis() / 1000);
		synchronized (Backend.state()) {
			thread("4002").getJSONArray("comments").add(reply);
		}
		CircleActivity circle = circle("671");
		sort(circle, R.id.reply);
		Ui.until(() -> "4002".equals(circle.entities.get(0).getTid()));
		assertEquals("最后回复", text(circle.getWindow().getDecorView(), R.id.textView_apptitle));
		sort(circle, R.id.newest);
		Ui.until(() -> "4001".equals(circle.entities.get(0).getTid()));
		// The chosen sort is kept in the app's config file, and newest is stored there as 1.
		assertEquals("1", AppApplication.getApp().getAppConfigFile().getString(com.teldero.config.Constants.forumSortKey, ""));
	}

	@Test
	public void aCircleThreadShowsItsPicturesAndCommentsAndIsLikedOnce() throws Exception {
		login();
		CircleDetailActivity detail = circleThread("4001");
		assertEquals("大家觉得歼-20和F-22谁更强？", detail.newsTitle.getText().toString());
		// Thread 4001 carries one picture.
		assertEquals(1, ((android.view.ViewGroup) detail.headView.findViewById(R.id.news_piclayout)).getChildCount());
		assertEquals("各有千秋，体系作战更重要", detail.comments.get(0).getContent());
		detail.zanCount.performClick();
		Ui.until(() -> detail.zanCount.getText().toString().endsWith("海军迷...6人赞过"));
		Ui.until(() -> thread("4001").getIntValue("laud") == 6);
		Ui.until(() -> { // the like is kept once the answer is back
			// A new helper reads the same database file; the cursor is closed on each poll.
			android.database.Cursor row = new DbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery("select * from " + DbHelper.forumLaudTable, null);
			try {
				return row.getCount() == 1;
			} finally {
				row.close();
			}
		});
		// A second tap is answered with a toast.
		detail.zanCount.performClick();
		assertEquals(detail.getString(R.string.cashmalladapter_yestop), toast());
		detail.favButton.performClick();
		assertEquals(detail.getString(R.string.circledetailactivity_collectsucceed), toast());
	}

	@Test
	public void aCircleCommentIsPostedRepliedLikedReportedAndCopied() throws Exception {
		login();
		CircleDetailActivity detail = circleThread("4001");
		detail.findViewById(R.id.detail_textview_comment).performClick();
		Intent write = shadowOf(detail).getNextStartedActivity();
		assertNull(sendComment(write, "").getResultIntent()); // an empty comment is refused
		// Hands the comment screen's result back to the detail screen under request code 1, as the
		// system would on return.
		shadowOf(detail).receiveResult(write, 1, sendComment(write, "体系对抗才是关键").getResultIntent());
		Ui.until(() -> thread("4001").getJSONArray("comments").size() == 2);
		// The new comment is checked at the adapter's allCommentPosition index.
		Ui.until(() -> "体系对抗才是关键".equals(detail.comments.get(detail.commentAdapter.allCommentPosition).getContent()));

		commentMenu(detail, 0).findViewById(R.id.reply).performClick();
		Intent reply = shadowOf(detail).getNextStartedActivity();
		shadowOf(detail).receiveResult(reply, 1, sendComment(reply, "同意楼上").getResultIntent());
		Ui.until(() -> thread("4001").getJSONArray("comments").size() == 3);
		// The third comment's parent is 6001, the comment on row 0 that was replied to.
		assertEquals(6001, thread("4001").getJSONArray("comments").getJSONObject(2).getIntValue("parent"));

		// Taken before the like and the report; the filter below counts requests naming comment
		// 6001 and circle 671.
		List<String> sent = Backend.requests();
		commentMenu(detail, 0).findViewById(R.id.zan).performClick();
		// The like raises comment 6001's count to 3.
		Ui.until(() -> comment(6001).getIntValue("laud") == 3);
		commentMenu(detail, 0).findViewById(R.id.jubao).performClick();
		Ui.until(() -> comment(6001).getIntValue("reports") == 1);
		assertEquals(sent.toString(), 2, sent.stream().filter(r -> r.contains("commentId=6001") && r.contains("fid=671")).count()); // the like and the report
		commentMenu(detail, 0).findViewById(R.id.fuzhi).performClick();
		ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copying puts the comment's own text on the clipboard.
		assertEquals("各有千秋，体系作战更重要", clip.getText().toString());
	}

	@Test
	public void aThreadPostedWithTwoPicturesShowsFirstByNewest() throws Exception {
		login();
		// Two 64x48 PNGs in the cache directory become the album's contents.
		Photos.paths = new String[] { picture("a.png"), picture("b.png") };
		// Registers Photos under the media authority, where the picker queries images.
		Robolectric.setupContentProvider(Photos.class, "media");
		CircleActivity circle = circle("671");
		circle.findViewById(R.id.imageView_appright).performClick();
		Intent post = shadowOf(circle).getNextStartedActivity();
		SendArticleActivity send = Robolectric.buildActivity(SendArticleActivity.class, post).setup().get();
		((EditText) send.findViewById(R.id.title)).setText("航母编队演练");
		((EditText) send.findViewById(R.id.content)).setText("两张现场照片");

		send.findViewById(R.id.menu1).performClick();
		// The picture menu's album option starts the album screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_images).performClick();
		Intent album = shadowOf(send).getNextStartedActivity();
		AllPhotoActivity all = Robolectric.buildActivity(AllPhotoActivity.class, album).setup().get();
		((ListView) all.findViewById(R.id.bucket_list)).performItemClick(null, 0, 0);
		Intent bucket = shadowOf(all).getNextStartedActivity();
		PhotoItemActivity photos = Robolectric.buildActivity(PhotoItemActivity.class, bucket).setup().get();
		android.widget.GridView grid = (android.widget.GridView) photos.findViewById(R.id.photo_grid);
		// Both pictures are picked, then the header button confirms the choice.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 0);
		photos.findViewById(R.id.page_head_function).performClick();
		// Results are passed back by hand in the order the screens return: the grid's to the album
		// screen, then the album's to the post screen.
		shadowOf(all).receiveResult(bucket, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
		shadowOf(send).receiveResult(album, Activity.RESULT_OK, shadowOf(all).getResultIntent());
		assertEquals(2, send.selectedFiles.size());

		send.findViewById(R.id.page_head_function).performClick();
		Ui.until(() -> shadowOf(send).getResultIntent() != null);
		JSONObject posted = Backend.state().getJSONArray("threads").getJSONObject(0);
		assertEquals("航母编队演练", posted.getString("title"));
		assertEquals(2, posted.getJSONArray("pics").size());
		shadowOf(circle).receiveResult(post, Activity.RESULT_OK, shadowOf(send).getResultIntent());
		// Handing back the result puts the new thread at the top of the circle before any reload.
		assertEquals(posted.getString("tid"), circle.entities.get(0).getTid());
		sort(circle, R.id.newest);
		// After a reload by newest, circle 671 holds three threads with the new one first.
		Ui.until(() -> circle.entities.size() == 3 && posted.getString("tid").equals(circle.entities.get(0).getTid()));
		assertEquals(2, circle.entities.get(0).getPicList().size());
	}

	@Test
	public void postingKeepsADraftAndRefusesEmptyTitlesAndGuests() throws Exception {
		SendArticleActivity send = Robolectric.buildActivity(SendArticleActivity.class).setup().get();
		send.findViewById(R.id.page_head_function).performClick();
		// A guest is sent to the login screen instead of posting.
		assertEquals(LoginActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
		login();
		send.findViewById(R.id.page_head_function).performClick();
		// With nothing typed the post is refused at once.
		assertEquals(send.getString(R.string.sendarticleactivity_null), toast());
		((EditText) send.findViewById(R.id.content)).setText("只有内容没有标题");
		send.findViewById(R.id.page_head_function).performClick();
		Ui.until(() -> "标题不能为空".equals(toast()));
		assertEquals(4, Backend.state().getJSONArray("threads").size());
		// Going back keeps the typed content as a draft in the config preferences.
		send.onBackPressed();
		Ui.until(() -> "只有内容没有标题".equals(AppApplication.getApp().getSharedPreferences(com.teldero.config.Constants.configFileName, 0)
				.getString(com.teldero.config.Constants.sendArticleContentKey, "")));
		SendArticleActivity again = Robolectric.buildActivity(SendArticleActivity.class).setup().get();
		// A fresh post screen fills the draft in again.
		assertEquals("只有内容没有标题", ((EditText) again.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void aForumThreadShowsItsContentCommentsAndRelatedThreads() throws Exception {
		ForumDetailActivity forum = forumThread(ForumDetailActivity.class, "4001");
		assertEquals("1条评论", text(forum.getWindow().getDecorView(), R.id.newsDetail_textView_commentSum));
		WebView web = (WebView) forum.findViewById(R.id.detail_webview);
		// The body is loaded into the web view as data, so the test looks for a phrase from the
		// thread text in that data.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("从航电、机动性和隐身三个方面"));
		Ui.until(() -> rows(comments(forum)) == 2); // the hot comment and all comments
		forum.findViewById(R.id.newsDetail_textView_zhanLayout).performClick();
		Ui.until(() -> "6".equals(text(forum.getWindow().getDecorView(), R.id.newsDetail_textView_zhan)));
		Ui.until(() -> thread("4001").getIntValue("laud") == 6);
		// The page's load end and the scroll to the end are triggered by hand; the hot comments
		// and related threads are expected only after both.
		shadowOf(web).getWebViewClient().onPageFinished(web, null);
		((DetailScrollView) forum.findViewById(R.id.newsDetail_scrollView)).getScrollListener().onScrollTop(); // scrolled to the end
		MyListView hot = (MyListView) forum.findViewById(R.id.hotcomment_listview);
		Ui.until(() -> hot.getAdapter() != null);
		assertEquals("各有千秋，体系作战更重要", ((Comment) hot.getAdapter().getItem(0)).getContent());
		ListView related = (ListView) forum.findViewById(R.id.aboutRemment_listview);
		Ui.until(() -> related.getAdapter() != null);
		// Position 0 of the related list is thread 4002.
		related.performItemClick(null, 0, 0);
		Intent next = shadowOf(forum).getNextStartedActivity();
		assertEquals(AboutForumDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4002", ((ForumEntity) next.getSerializableExtra("news")).getTid());
	}

	@Test
	public void aRelatedForumThreadOpensWithItsEmptyCommentPage() throws Exception {
		AboutForumDetailActivity about = forumThread(AboutForumDetailActivity.class, "4002");
		// Tapping the comment count moves the pager to page 1, where the empty-comment message is
		// expected.
		about.findViewById(R.id.newsDetail_textView_commentSum).performClick();
		assertEquals(1, ((android.support.v4.view.ViewPager) about.findViewById(R.id.newsdetail_viewPager)).getCurrentItem());
		Ui.until(() -> about.getString(R.string.detail_no_comment).equals(text(about.getWindow().getDecorView(), R.id.comment_state_text)));
	}

	@Test
	public void aForumCommentNeedsFourCharactersAndItsCommentsAreLiked() throws Exception {
		login();
		ForumDetailActivity forum = forumThread(ForumDetailActivity.class, "4001");
		WebView web = (WebView) forum.findViewById(R.id.detail_webview);
		shadowOf(web).getWebViewClient().onPageFinished(web, null);
		forum.findViewById(R.id.detail_textview_comment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText("赞同");
		dialog.findViewById(R.id.textView_send).performClick();
		// A two-character comment is refused: the limit is four characters.
		assertEquals("太短啦,评论内容不能少于4个字", toast());
		((EditText) dialog.findViewById(R.id.editText1)).setText("歼20的航电更先进");
		dialog.findViewById(R.id.textView_send).performClick();
		// Three rows now, one more than the two shown before posting.
		Ui.until(() -> rows(comments(forum)) == 3);
		assertEquals("歼20的航电更先进", thread("4001").getJSONArray("comments").getJSONObject(1).getString("content"));
		// After posting the pager stays on the comments page.
		assertEquals(1, ((android.support.v4.view.ViewPager) forum.findViewById(R.id.newsdetail_viewPager)).getCurrentItem());

		// Row 0 is comment 6001.
		row(comments(forum), 0).findViewById(R.id.textView_zhan).performClick();
		Ui.until(() -> comment(6001).getIntValue("laud") == 3);
		row(comments(forum), 0).findViewById(R.id.textView_report).performClick();
		// The report is sent only after its confirmation dialog is accepted.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok1).performClick();
		Ui.until(() -> comment(6001).getIntValue("reports") == 1);
	}

	@Test
	public void aReplyFromMyPostsCarriesTheThreadsCircle() throws Exception {
		ForumDetailActivity forum = myThread();
		Ui.until(() -> rows(comments(forum)) == 2);
		List<String> sent = Backend.requests();
		row(comments(forum), 0).findViewById(R.id.re_comment).performClick();
		EditText text = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText1);
		// append keeps whatever the reply dialog already put in the field.
		text.append("航母更重要一些");
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_send).performClick();
		Ui.until(() -> thread("4003").getJSONArray("comments").size() == 2);
		// The reply must carry fid=672, the circle of thread 4003, even though the screen was
		// opened from the user's post list rather than from that circle.
		assertTrue(sent.toString(), sent.stream().anyMatch(r -> r.contains("/post_reply.php") && r.contains("fid=672")));
	}

	/** A kept circle thread is listed in 我的收藏 and opens again; a kept BBS thread shows as kept on its page. */
	@Test
	public void threadsAreKeptAsFavourites() throws Exception {
		// Kept without logging in first.
		circleThread("4001").findViewById(R.id.imageview_fav).performClick();
		SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
		Ui.until(() -> Ui.texts(save.getWindow().getDecorView()).contains(thread("4001").getString("title")));
		// Tapping the first row of the saved list.
		shadowOf((ListView) save.findViewById(R.id.save_article_list).findViewById(R.id.listView)).performItemClick(0);
		Intent opened = shadowOf(save).getNextStartedActivity();
		assertEquals(CircleDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("4001", ((ForumEntity) opened.getSerializableExtra("news")).getTid());

		ForumDetailActivity forum = myThread();
		forum.findViewById(R.id.imageview_fav).performClick();
		// A second screen built from the same intent must show the thread as kept.
		ForumDetailActivity again = Robolectric.buildActivity(ForumDetailActivity.class, forum.getIntent()).setup().get();
		ImageView fav = (ImageView) again.findViewById(R.id.imageview_fav);
		// The drawable's source resource is what tells the kept icon apart.
		Ui.until(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.base_action_bar_back);
	}

	// ---------------------------------------------------------------- helpers

	/** Serves two pictures of one album as MediaStore would. */
	public static class Photos extends ContentProvider {
		/**
		 * Set by the test before the provider is registered; query reads it on each call.
		 */
		static String[] paths;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			// Each row is a path and the bucket name Camera, so the projection must ask for
			// exactly two columns in that order, or addRow throws.
			for (String p : paths) c.addRow(new Object[] { p, "Camera" });
			return c;
		}

		/**
		 * Only queries are answered; the other operations change nothing.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	static void login() throws Exception {
		// Logs in as 13700137000 through the phone screen and waits for the login flag.
		PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_phonenum)).setText("13700137000");
		((EditText) login.findViewById(R.id.et_password)).setText("abc123");
		login.findViewById(R.id.tv_login).performClick();
		Ui.until(() -> AppApplication.getApp().isLogin());
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String toast() {
		// Idles the main looper first so a toast posted by queued work is shown before it is read;
		// returns null when no toast has been shown.
		shadowOf(Looper.getMainLooper()).idle();
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(android.R.id.text1)).getText().toString();
	}

	static JSONObject thread(String tid) {
		for (Object t : Backend.state().getJSONArray("threads")) if (tid.equals(((JSONObject) t).getString("tid"))) return (JSONObject) t;
		return null;
	}

	static JSONObject comment(int id) {
		for (Object t : Backend.state().getJSONArray("threads")) {
			JSONArray cs = ((JSONObject) t).getJSONArray("comments");
			// Searches every thread's comments; null when no comment has this id.
			for (int i = 0; i < cs.size(); i++) if (cs.getJSONObject(i).getIntValue("commentId") == id) return cs.getJSONObject(i);
		}
		return null;
	}

	static String picture(String name) throws Exception {
		// Writes a real PNG so the picker and the upload have a readable file; its path is what
		// Photos hands out.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	/** A circle opened from the board list, its threads loaded. */
	static CircleActivity circle(String fid) throws Exception {
		// Only the board's id and name are set, as the circle screen needs them.
		ForumChanmelItem board = new ForumChanmelItem();
		board.setId(fid);
		board.setName("军事论坛");
		CircleActivity circle = Robolectric.buildActivity(CircleActivity.class, new Intent().putExtra("dataEntity", board)).setup().get();
		Ui.until(() -> circle.entities != null && !circle.entities.isEmpty());
		return circle;
	}

	static void sort(CircleActivity circle, int option) {
		// The title bar opens the sort dialog; the option's id picks the order.
		circle.findViewById(R.id.textView_apptitle).performClick();
		ShadowDialog.getLatestDialog().findViewById(option).performClick();
	}

	/** A thread opened from its circle's list, its content and comments loaded. */
	static CircleDetailActivity circleThread(String tid) throws Exception {
		CircleActivity circle = circle("671");
		// Walks the loaded list to the thread's row; a tid that is not listed runs past the end
		// and fails with an index error.
		int row = 0;
		while (!tid.equals(circle.entities.get(row).getTid())) row++;
		// Adapter row 0 is list position 2, behind the pull header and the circle header.
		circle.listView.getRefreshableView().performItemClick(null, row + 2, 0); // pull header and circle header first
		CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
		// Waits until the thread's detail and a first comment are loaded.
		Ui.until(() -> detail.detail != null && !detail.comments.isEmpty() && detail.comments.get(0) != null);
		return detail;
	}

	static org.robolectric.shadows.ShadowActivity sendComment(Intent intent, String text) {
		// Builds the comment screen from the intent the app started, types and sends; the caller
		// reads the shadow's result intent, null when the screen refused.
		SendCommentActivity send = Robolectric.buildActivity(SendCommentActivity.class, intent).setup().get();
		((EditText) send.findViewById(R.id.comment_mesg)).setText(text);
		send.findViewById(R.id.page_head_function).performClick();
		return shadowOf(send);
	}

	/** Taps a comment row and answers the menu that pops up. */
	static View commentMenu(CircleDetailActivity detail, int index) throws Exception {
		// Tapping a comment row opens a popup window; its content view holds the reply, like,
		// report and copy options.
		row(detail.listView.getRefreshableView(), index).findViewById(R.id.parentlayout).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** A BBS thread opened as MyArcriesActivity and the related list open it. */
	static <T extends Activity> T forumThread(Class<T> screen, String tid) throws Exception {
		ForumEntity entity = new ForumEntity();
		entity.setTid(tid);
		entity.setFid("671");
		T activity = Robolectric.buildActivity(screen, new Intent().putExtra("news", entity)).setup().get();
		Ui.until(() -> !text(activity.getWindow().getDecorView(), R.id.newsDetail_textView_title).isEmpty());
		assertEquals(thread(tid).getString("title"), text(activity.getWindow().getDecorView(), R.id.newsDetail_textView_title));
		return activity;
	}

	/** The logged-in user's BBS thread (4003, circle 672), opened from 我的帖子. */
	static ForumDetailActivity myThread() throws Exception {
		login();
		MyArcriesActivity mine = Robolectric.buildActivity(MyArcriesActivity.class).setup().get();
		Ui.until(() -> Ui.texts(mine.getWindow().getDecorView()).contains(thread("4003").getString("title")));
		// Position 1, behind the list's header, is thread 4003.
		shadowOf(mine.listView.getRefreshableView()).performItemClick(1);
		return Robolectric.buildActivity(ForumDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
	}

	/** The row of an adapter item, scrolled into view. */
	static View row(ListView lv, int index) throws Exception {
		// With one header, item 0 is position 1; after setSelection the test waits for layout to
		// bring that position among the children, then subtracts the first visible position to get
		// the child index.
		int pos = index + lv.getHeaderViewsCount();
		lv.setSelection(pos);
		Ui.until(() -> lv.getFirstVisiblePosition() <= pos && pos <= lv.getLastVisiblePosition());
		return lv.getChildAt(pos - lv.getFirstVisiblePosition());
	}

	static int rows(ListView lv) {
		// Counts only adapter items, without headers and footers, and is 0 before an adapter is
		// set.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	static ListView comments(Activity activity) {
		// The comment list sits inside a pull-to-refresh wrapper; its inner ListView is what holds
		// the rows.
		return ((PullToRefreshListView) activity.findViewById(R.id.comment_listview)).getRefreshableView();
	}
}
