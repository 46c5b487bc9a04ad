/*
 * Tests the comment page of an article: listing, posting and the actions on a comment row. Before
 * each test the Backend is reset and a user signs in by posting to its mobile login directly over
 * HttpURLConnection, so the login screen is skipped; the answer is put into AppApplication as the
 * signed-in user. comments() gives the pager's page at index 1, seeded() reads an article's
 * comment array as the Backend stores it, and has() scans the comments a page holds. Tests check
 * both the page and seeded(), so a posted or liked comment must reach the Backend and show on
 * screen.
 */
package com.teldero.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.DetailsActivity;
import com.teldero.Ui;
import com.teldero.adapter.FragmentListAdapter;
import com.teldero.backend.Backend;
import com.teldero.bean.Comment;
import com.teldero.bean.UserInfo;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class NewsCommentTest {

	@BeforeClass
	public static void backend() {
		Backend.start();
	}

	@Before
	public void signedIn() throws Exception {
		Backend.reset();
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.news-app.example/user/mobile_login").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		// Form-encoded body, the same fields the login screen sends.
		out.write("mobile=13800138000&password=123456".getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		// A Scanner with the \A delimiter reads the whole answer as one token.
		UserInfo user = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), UserInfo.class);
		in.close();
		AppApplication.getApp().setUserInfo(user);
		AppApplication.getApp().setLogin(true);
	}

	static ContentFragment comments(NewsDetailFragment page) {
		ViewPager pager = (ViewPager) page.activity.findViewById(R.id.newsdetail_viewPager);
		// The comment page is the pager's second page.
		return (ContentFragment) ((FragmentListAdapter) pager.getAdapter()).getItem(1);
	}

	static JSONArray seeded(int id) {
		return NewsDetailTest.article(id).getJSONArray("comments");
	}

	static boolean has(ContentFragment list, String text) {
		for (Comment c : list.comments) if (text.equals(c.getContent())) return true;
		return false;
	}

	/** The comment page lists the stand-in's comments, hot ones first, a reply whole under the comment it answers; the comment count turns to it. */
	@Test
	public void listsTheComments() throws Exception {
		NewsDetailFragment page = NewsDetailTest.open(DetailsActivity.class, 1001);
		final ContentFragment list = comments(page);
		Ui.until(() -> list.comments.size() > 0);
		// One comment counts as hot and is listed first.
		assertEquals(1, list.adapter.hotCount);
		// Three entries in all: the reply is listed as its own comment.
		assertEquals(3, list.comments.size());
		assertEquals("国产发动机终于争气了！", list.comments.get(0).getContent());
		final ListView rows = list.listView.getRefreshableView();
		// Selects the second comment, the reply, and waits until layout puts it as the first
		// child.
		rows.setSelection(rows.getHeaderViewsCount() + 1);
		View reply = Ui.until(() -> rows.getFirstVisiblePosition() == rows.getHeaderViewsCount() + 1 ? rows.getChildAt(0) : null);
		assertEquals("期待更多细节公开", ((TextView) reply.findViewById(R.id.textView_message)).getText().toString());
		// The reply row also quotes the comment it answers.
		assertEquals("国产发动机终于争气了！", ((TextView) reply.findViewById(R.id.tv_message_lou)).getText().toString());
		// Redraws the row with itself as the recycled view, checking that a reused row shows the
		// same reply.
		View redrawn = list.adapter.getView(rows.getPositionForView(reply) - rows.getHeaderViewsCount(), reply, rows);
		assertEquals("期待更多细节公开", ((TextView) redrawn.findViewById(R.id.textView_message)).getText().toString());
		// Tapping the comment count turns the pager to the comment page.
		page.activity.findViewById(R.id.newsDetail_comment_layout).performClick();
		Ui.until(() -> ((ViewPager) page.activity.findViewById(R.id.newsdetail_viewPager)).getCurrentItem() == 1);
	}

	/** A posted comment reaches the stand-in and shows on the comment page, also after a reload. */
	@Test
	public void postsAComment() throws Exception {
		NewsDetailFragment page = NewsDetailTest.open(DetailsActivity.class, 1003);
		final ContentFragment list = comments(page);
		page.activity.findViewById(R.id.detail_textview_comment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText("东风快递,使命必达");
		dialog.findViewById(R.id.textView_send).performClick();
		Ui.until(() -> has(list, "东风快递,使命必达"));
		// After posting, the pager stands on the comment page.
		assertEquals(1, ((ViewPager) page.activity.findViewById(R.id.newsdetail_viewPager)).getCurrentItem());
		// The new comment is stored first in the article's comment array.
		assertEquals("东风快递,使命必达", seeded(1003).getJSONObject(0).getString("content"));
		// Emptying the list and pulling down shows the comment again after a reload from the
		// Backend.
		list.comments.clear();
		list.onPullDownToRefresh(list.listView);
		Ui.until(() -> has(list, "东风快递,使命必达"));
	}

	/** On a comment row: like, report, copy and reply. */
	@Test
	public void handlesAComment() throws Exception {
		NewsDetailFragment page = NewsDetailTest.open(DetailsActivity.class, 1001);
		final ContentFragment list = comments(page);
		Ui.until(() -> list.comments.size() > 0);
		View row = list.adapter.getView(0, null, list.listView.getRefreshableView());
		final JSONObject seeded = seeded(1001).getJSONObject(0);

		row.findViewById(R.id.textView_zhan).performClick();
		// The like raises the stored laud count to 13, and its comment id is recorded in the local
		// laud table.
		Ui.until(() -> seeded.getIntValue("laud") == 13);
		Ui.until(() -> DbManager.getInstance().getSeeNews("select * from " + DbHelper.newsCommentLaudTable, page.activity).contains("5001"));

		row.findViewById(R.id.textView_report).performClick();
		// tv_ok1 confirms the report dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok1).performClick();
		Ui.until(() -> seeded.getIntValue("reports") == 1);
		Ui.until(() -> DbManager.getInstance().getSeeNews("select * from " + DbHelper.reportTable, page.activity).contains("5001"));

		row.findViewById(R.id.re_comment).performLongClick();
		// The long click opens a popup whose fuzhi item copies the comment text.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fuzhi).performClick();
		ClipboardManager clipboard = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("国产发动机终于争气了！", clipboard.getText().toString());

		row.findViewById(R.id.textView_reply).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) dialog.findViewById(R.id.editText1);
		// The reply box starts with the floor number and author of the comment answered.
		assertEquals("回复 1# 铁血战狼\n", edit.getText().toString());
		edit.append("同感");
		dialog.findViewById(R.id.textView_send).performClick();
		// The reply is appended to the article's comments with the first comment's id as its
		// parent.
		Ui.until(() -> seeded(1001).size() == 3);
		assertEquals(5001, seeded(1001).getJSONObject(2).getIntValue("parent"));
		// The reply shows as the first comment after the hot ones.
		Ui.until(() -> list.comments.get(list.adapter.hotCount).getContent().endsWith("同感"));
	}
}
