package com.teldero.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.teldero.AboutDetailActivity;
import com.teldero.DetailsActivity;
import com.teldero.MainActivity;
import com.teldero.PushDetailsActivity;
import com.teldero.Ui;
import com.teldero.adapter.FragmentListAdapter;
import com.teldero.backend.Backend;
import com.teldero.bean.Comment;
import com.teldero.bean.NewsEntity;
import com.teldero.config.Constants;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.utils.ScreenUtils;
import com.teldero.view.SlideSelectView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

	@BeforeClass
	public static void backend() {
		Backend.start();
	}

	@Before
	public void standIn() {
		// Reloads data.json, so an article's laud count in likesAnArticle starts from the seed and
		// not from an earlier test's clicks.
		Backend.reset();
	}

	/** Opens an article screen the way the app does (extra "news") and waits for its body. */
	static <A extends Activity> NewsDetailFragment open(Class<A> screen, int id) throws Exception {
		NewsEntity news = new NewsEntity();
		news.setId(id);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("news", news);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Item 0 of the pager's FragmentListAdapter is the NewsDetailFragment for the article
		// passed in the intent.
		final NewsDetailFragment page = (NewsDetailFragment) ((FragmentListAdapter) ((ViewPager) activity
				.findViewById(R.id.newsdetail_viewPager)).getAdapter()).getItem(0);
		// Both conditions are needed: newsContent shows that the answer was parsed, and the
		// recorded loadDataWithBaseURL shows that the body was handed to the WebView.
		Ui.until(() -> page.newsContent != null && shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
		// The shadow WebView records loaded data but runs no WebViewClient callbacks, so the test
		// calls onPageFinished itself for the page to react as after a real load.
		shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, null);
		// Runs the work the page posted to the main looper, such as work started from
		// onPageFinished, before the page is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	/**
	 * Returns the live JSON object, so counters changed by requests, such as laud, are seen; null
	 * if no article has this id.
	 */
	static JSONObject article(int id) {
		for (Object o : Backend.state().getJSONArray("articles")) {
			if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
		}
		return null;
	}

	/** The article shows its title, body, related news and, at the end, the hot comments. */
	@Test
	public void readsAnArticle() throws Exception {
		final NewsDetailFragment page = open(DetailsActivity.class, 1001);
		assertEquals(article(1001).getString("title"), page.titleText.getText().toString());
		assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("新一批歼-20战斗机在本届航展上完成了飞行展示"));
		assertEquals(View.VISIBLE, page.recommendLayout.getVisibility());
		assertEquals("国产航母编队完成远海训练返回母港", ((NewsEntity) page.aboutListView.getAdapter().getItem(0)).getTitle());
		// Calls the scroll view's onScrollTop listener directly; the hot comments list gets its
		// adapter only after this callback.
		page.scrollView.getScrollListener().onScrollTop();
		Ui.until(() -> page.relatedListView.getAdapter() != null);
		assertEquals("国产发动机终于争气了！", ((Comment) page.relatedListView.getAdapter().getItem(0)).getContent());
	}

	/** A related article opens in AboutDetailActivity and loads there. */
	@Test
	public void readsARelatedArticle() throws Exception {
		NewsDetailFragment page = open(DetailsActivity.class, 1001);
		ListView related = page.aboutListView;
		// performItemClick needs a row view, so one is built from the adapter for position 0.
		related.performItemClick(related.getAdapter().getView(0, null, related), 0, 0);
		Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
		assertEquals(AboutDetailActivity.class.getName(), next.getComponent().getClassName());
		NewsEntity news = (NewsEntity) next.getSerializableExtra("news");
		// The id from the started intent opens a second screen through the same path, so the title
		// check covers AboutDetailActivity's own loading.
		NewsDetailFragment about = open(AboutDetailActivity.class, news.getId());
		assertEquals(news.getTitle(), about.titleText.getText().toString());
	}

	/** A pushed article opens in PushDetailsActivity; back leads to the main screen. */
	@Test
	public void readsAPushedArticle() throws Exception {
		NewsDetailFragment page = open(PushDetailsActivity.class, 1101);
		assertEquals(article(1101).getString("title"), page.titleText.getText().toString());
		// open() does not set isPush, so this passes only if PushDetailsActivity adds that flag to
		// its intent itself.
		assertTrue(page.getActivity().getIntent().getBooleanExtra("isPush", false));
		page.getActivity().onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
	}

	/** A like reaches the stand-in, shows on the counter and is remembered. */
	@Test
	public void likesAnArticle() throws Exception {
		final NewsDetailFragment page = open(DetailsActivity.class, 1002);
		final int before = article(1002).getIntValue("laud");
		page.laudText.performClick();
		Ui.until(() -> DbManager.getInstance().getSeeNews("select * from " + DbHelper.newsLaudTable, page.activity).contains("1002"));
		assertEquals("" + (before + 1), page.laudText.getText().toString());
		assertEquals(before + 1, article(1002).getIntValue("laud"));
		page.laudText.performClick();
		assertEquals(before + 1, article(1002).getIntValue("laud"));
	}

	/** The star adds the article to the save table, and takes it out again. */
	@Test
	public void keepsAFavourite() throws Exception {
		NewsDetailFragment page = open(DetailsActivity.class, 1003);
		String saved = "select * from " + DbHelper.saveTable;
		// The first click adds the row for 1003 to the save table and the second removes it, so
		// the two asserts check both directions of the toggle.
		page.favButton.performClick();
		assertTrue(DbManager.getInstance().getSeeNews(saved, page.activity).contains("1003"));
		page.favButton.performClick();
		assertTrue(!DbManager.getInstance().getSeeNews(saved, page.activity).contains("1003"));
	}

	/** Sliding the font size in the share panel stores it and lays the body out again in that size. */
	@Test
	public void changesTheFontSize() throws Exception {
		NewsDetailFragment page = open(DetailsActivity.class, 1001);
		// Starts from size 1 so that the slide to the last stop is a real change that gets stored.
		Constants.fontSize = 1;
		page.activity.findViewById(R.id.more_share_and_options).performClick();
		Ui.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		final SlideSelectView slider = (SlideSelectView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.share_textsize_slider);
		Ui.until(() -> slider.getWidth() > 0);
		// The slider's track is inset by 16 dp on each side and split into four steps between five
		// stops; for a 400 px slider with a 32 px inset, step is (400 - 64) / 4 = 84, so the press
		// lands at 116 and the release at 367.
		float pad = ScreenUtils.Dp2Px(page.activity, 16), step = (slider.getWidth() - 2 * pad) / 4, y = slider.getHeight() / 2f;
		touch(slider, MotionEvent.ACTION_DOWN, pad + step, y);
		// The end point stays one pixel short of the last stop so that it still lies inside the
		// track.
		touch(slider, MotionEvent.ACTION_MOVE, pad + 4 * step - 1, y);
		touch(slider, MotionEvent.ACTION_UP, pad + 4 * step - 1, y);
		assertEquals(4, Constants.fontSize);
		assertEquals(4, page.activity.getSharedPreferences(Constants.configFileName, 0).getInt(Constants.textSizeKey, 0));
		// The body is loaded again with the new size; size 4 is expected to appear as
		// font-size:25px in the HTML.
		Ui.until(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("font-size:25px"));
	}

	/**
	 * Down time and event time are the same instant and meta state is 0; each event is dispatched
	 * to the view at once.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
