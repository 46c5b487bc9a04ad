/*
 * Robolectric tests of the picture-set screens against the picture sets seeded in Backend. They
 * cover the pager screen with captions, favourite, save, share and its link to comments; the
 * single-image screen; a set Backend lacks; and the comment list with posting and paged loading.
 * Each test resets Backend. open builds, from a seeded set, the ImgList extra that the screens
 * read. detail waits until the pager screen's progress bar turns invisible, which is when its load
 * has ended.
 */
package com.teldero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.backend.Backend;
import com.teldero.bean.ImgList;
import com.teldero.bean.UserInfo;
import com.teldero.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PictureSetTest {

	@Before
	public void standIn() {
		Backend.reset();
	}

	static JSONObject seeded(String id) {
		// Linear search of Backend's pictures by id; returns null when no set has that id, so open
		// needs an id that exists.
		for (Object o : Backend.state().getJSONArray("pictures")) {
			if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
		}
		return null;
	}

	/** The intent the gallery sends for a picture set of the stand-in. */
	static Intent open(Class<?> screen, String id) {
		JSONObject s = seeded(id);
		ImgList set = new ImgList();
		set.setId(id);
		set.setTitle(s.getString("title"));
		set.setImageType(s.getString("imageType"));
		// Counts are passed as text: a set with 4 image URLs gives imgSum "4".
		set.setImgSum("" + s.getJSONArray("imgurls").size());
		set.setCommentNum("" + s.getJSONArray("comments").size());
		set.setImgurls(s.getJSONArray("imgurls").toJavaList(String.class));
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("imgList", set);
	}

	static ImagesDetail detail(String id) throws Exception {
		final ImagesDetail detail = Robolectric.buildActivity(ImagesDetail.class, open(ImagesDetail.class, id)).setup().get();
		Ui.until(() -> detail.progressBar.getVisibility() == View.INVISIBLE);
		return detail;
	}

	/** A set shows its pictures page by page with their captions; favourite (kept), save, share, and the way to its comments. */
	@Test
	public void viewsAPictureSet() throws Exception {
		final ImagesDetail detail = detail("2001");
		// Set 2001 has four pictures, and the counter is 1-based, so page index 1 shows 2/4 and
		// the second caption.
		assertEquals(4, detail.pagerAdapter.getCount());
		assertEquals("1/4", detail.countText.getText().toString());
		assertEquals("航母编队在远海航行", detail.demoInfo.getText().toString());
		detail.viewPager.setCurrentItem(1);
		assertEquals("2/4", detail.countText.getText().toString());
		assertEquals("舰载机准备起飞", detail.demoInfo.getText().toString());

		detail.findViewById(R.id.imageview_fav).performClick();
		assertTrue(detail.isFavorite);
		// The favourite outlives the screen: a new screen for the same set shows it once its load
		// is done.
		final ImagesDetail again = detail("2001");
		Ui.until(() -> again.isFavorite);

		detail.findViewById(R.id.imageView_menu).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.textView_save).performClick();
		// Saving from the popup menu writes the current picture to Constants.imgDir as 2001b.jpg;
		// the wait ends once the file has bytes.
		final File saved = new File(Constants.imgDir, "2001b.jpg");
		Ui.until(() -> saved.length() > 0);

		detail.findViewById(R.id.imageview_share).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// Sharing shows a popup and the grey overlay, and dismissing the popup hides the overlay
		// again.
		assertEquals(View.VISIBLE, detail.grayLayout.getVisibility());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		assertEquals(View.GONE, detail.grayLayout.getVisibility());

		detail.findViewById(R.id.newsDetail_comment_layout).performClick();
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImagesCommentActivity.class.getName(), comments.getComponent().getClassName());
		// The comment intent carries the set id and, as share_desc, the caption of the current
		// page.
		assertEquals("2001", comments.getStringExtra("id"));
		assertEquals("舰载机准备起飞", comments.getStringExtra("share_desc"));
	}

	/** An H5 set shows one picture with its caption and moves up to the next one. */
	@Test
	public void viewsAnH5PictureSet() throws Exception {
		final ImagesDetail_h5 detail = Robolectric.buildActivity(ImagesDetail_h5.class, open(ImagesDetail_h5.class, "2003")).setup().get();
		// Waits until the image has a tag and no slot in bitmaps is still null.
		Ui.until(() -> detail.contentImage.getTag() != null && detail.bitmaps.indexOf(null) < 0);
		assertEquals("1/3", detail.countText.getText().toString());
		assertEquals("步战车编队", detail.contentText.getText().toString());
		// image_up moves to the next picture, so the counter goes from 1/3 to 2/3.
		detail.findViewById(R.id.image_up).performClick();
		Ui.until(() -> "2/3".equals(detail.countText.getText().toString()));
		assertEquals("涉水试验", detail.contentText.getText().toString());
	}

	/** A set the stand-in no longer has: the screen says the load failed and offers no pages and no comments. */
	@Test
	public void failsOnAMissingSet() throws Exception {
		ImgList set = new ImgList();
		// Id 2999 is not among Backend's sets.
		set.setId("2999");
		set.setTitle("已删除的图集");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesDetail.class).putExtra("imgList", set);
		final ImagesDetail detail = Robolectric.buildActivity(ImagesDetail.class, intent).setup().get();
		Ui.until(() -> detail.progressBar.getVisibility() == View.INVISIBLE);
		// One more idle of the main looper after the load ends lets the failure toast appear.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("加载失败,请稍后再试", ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.text1)).getText().toString());
		assertEquals(0, detail.pagerAdapter.getCount());
		// With nothing loaded, the comment layout gets no click listener.
		assertFalse(detail.findViewById(R.id.newsDetail_comment_layout).hasOnClickListeners());
	}

	/** The comments of a set, and a new one that reaches the stand-in and heads the list. */
	@Test
	public void readsAndWritesComments() throws Exception {
		signIn();
		ImagesDetail detail = detail("2001");
		detail.findViewById(R.id.newsDetail_comment_layout).performClick();
		final ImagesCommentActivity page = Robolectric.buildActivity(ImagesCommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		Ui.until(() -> page.comments.size() > 0);
		assertEquals("太震撼了", page.comments.get(0).getContent());
		// Set 2001 starts with a single comment.
		assertEquals("1", page.commentSumText.getText().toString());

		page.findViewById(R.id.detail_textview_comment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText("壮观的航母编队");
		dialog.findViewById(R.id.textView_send).performClick();
		// The count becomes 2; the screen puts the new comment first, while Backend appends it
		// last.
		Ui.until(() -> "2".equals(page.commentSumText.getText().toString()));
		assertEquals("壮观的航母编队", page.comments.get(0).getContent());
		JSONArray kept = seeded("2001").getJSONArray("comments");
		assertEquals("壮观的航母编队", kept.getJSONObject(kept.size() - 1).getString("content"));

		ListView rows = page.listView.getRefreshableView();
		// First row 0 and a visible count equal to the total count tell the list that its last row
		// is on screen, so the next idle state loads the next page.
		page.listView.onScroll(rows, 0, rows.getCount(), rows.getCount()); // the last row is on screen
		page.listView.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		page.listView.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // again while page 2 loads
		Ui.until(() -> !page.requesting);
		// The second idle state came while page 2 was still loading and started no other load, so
		// the index is 2, not 3.
		assertEquals(2, page.pageIndex);
		try (AutoCloseable down = Ui.failOnce("page=3")) { // a failed page is asked for again on the next load
			page.listView.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			Ui.until(() -> !page.requesting);
		}
		// The page index stays 2 after the failed request for page 3.
		assertEquals(2, page.pageIndex);
	}

	/**
	 * Logs in without any screen by posting the phone login form with HttpURLConnection, parsing
	 * the reply into UserInfo and setting the login flag.
	 */
	static void signIn() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.news-app.example/user/mobile_login").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write("mobile=13800138000&password=123456".getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		// The \A delimiter makes the Scanner return the whole body as one token.
		AppApplication.getApp().setUserInfo(JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), UserInfo.class));
		in.close();
		AppApplication.getApp().setLogin(true);
	}
}
