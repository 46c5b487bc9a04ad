package com.teldero.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.teldero.DetailsActivity;
import com.teldero.MainActivity;
import com.teldero.Ui;
import com.teldero.adapter.FragmentListAdapter;
import com.teldero.backend.Backend;
import com.teldero.bean.NewsEntity;
import com.teldero.config.ApiUrls;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.utils.FileUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

	@BeforeClass
	public static void backend() {
		Backend.start();
	}

	@Before
	public void standIn() throws Exception {
		Backend.reset();
		Ui.forgetAnswers(); // xUtils' GET cache would answer a list as an earlier test left it,
		for (File f : FileUtils.getOffLineFile().listFiles()) f.delete(); // and its offline copy would show first
	}

	/** The first channel lists the stand-in's news with its banner, keeps page 1 offline, other tabs load, a read item gets marked. */
	@Test
	public void browsesTheChannels() throws Exception {
		// setup() runs the activity through create, start and resume, which starts the channel
		// lists loading.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		// Pager item 1 is the first news channel; the tab checks further down show that tab i
		// opens pager item i + 1.
		final NewsFragment first = (NewsFragment) ((FragmentListAdapter) pager.getAdapter()).getItem(1);
		Ui.until(() -> first.adapter != null && first.adapter.getCount() > 0);

		List<JSONObject> seeded = new ArrayList<JSONObject>();
		for (String kind : new String[] { "articles", "pictures", "topics" }) {
			for (Object o : Backend.state().getJSONArray(kind)) {
				if (((JSONObject) o).getIntValue("channel") == 1) seeded.add((JSONObject) o);
			}
		}
		seeded.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
		List<String> expected = new ArrayList<String>(), shown = new ArrayList<String>();
		for (JSONObject o : seeded) expected.add(o.getString("title"));
		for (NewsEntity e : first.newsEntities) shown.add(e.getTitle());
		assertEquals(expected, shown);
		assertEquals("歼-20换装国产发动机后首次公开亮相", ((TextView) first.headerView.findViewById(android.R.id.text1)).getText().toString());
		// Page 1 of channel 1 is stored offline under the list URL with now_page=0; the newest
		// title must be in that copy.
		String offline = FileUtils.file2String(FileUtils.getOffFileByUrl(ApiUrls.newsListFormat + "&appnavId=1&now_page=0"), null);
		assertTrue(offline.contains(expected.get(0)));

		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.mRadioGroup_content);
		tabs.getChildAt(1).performClick();
		assertEquals(2, pager.getCurrentItem());
		final NewsFragment second = (NewsFragment) ((FragmentListAdapter) pager.getAdapter()).getItem(2);
		Ui.until(() -> second.adapter != null && second.adapter.getCount() > 0);
		assertEquals("南海海域举行多兵种联合演习", second.newsEntities.get(0).getTitle());

		tabs.getChildAt(0).performClick();
		ListView list = first.refreshListView.getRefreshableView();
		int index = first.newsEntities.indexOf(findByTitle(first.newsEntities, "国产航母编队完成远海训练返回母港"));
		// Positions in the ListView count the header views, such as the banner, ahead of the news
		// rows.
		int position = index + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1002, ((NewsEntity) opened.getSerializableExtra("news")).getId());
		// Opening the item records its id in the seen table, which the list uses to mark read
		// items.
		assertTrue(DbManager.getInstance().getSeeNews("select * from " + DbHelper.seeTable, main).contains("1002"));
	}

	/** At the top of the 聚焦 list, under its banner, a pull-down refreshes it and shows what was published since. */
	@Test
	public void pullsDownToRefresh() throws Exception {
		new Instrumentation().setInTouchMode(true); // as on a device the user touches
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final NewsFragment first = (NewsFragment) ((FragmentListAdapter) ((ViewPager) main.findViewById(R.id.mViewPager)).getAdapter()).getItem(1);
		Ui.until(() -> first.adapter != null && first.adapter.getCount() > 0 && first.refreshListView.getRefreshableView().getChildCount() > 0);
		// No time field is set here; the next line gives it one 60 s in the future, so the sort
		// puts it first.
		JSONObject fresh = JSONObject.parseObject("{\"id\":1006,\"channel\":1,\"title\":\"新型预警机列装\",\"pics\":[],\"comments\":[]}");
		fresh.put("time", System.currentTimeMillis() / 1000 + 60);
		Backend.state().getJSONArray("articles").add(fresh);
		// Without this the cached list answer from the first load would come back and the new
		// article would not show.
		Ui.forgetAnswers();
		long t = SystemClock.uptimeMillis();
		// A press at y = 10 dragged to 400 pulls the list down by 390 px before release, enough
		// for the refresh to start.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 60 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			first.refreshListView.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
		Ui.until(() -> "新型预警机列装".equals(first.newsEntities.get(0).getTitle()));

		// the refresh icon, with the list scrolled down, brings it back to its top with the newest article first
		ListView list = first.refreshListView.getRefreshableView();
		// Scrolls to the last row, so the check at the end proves the refresh icon scrolls the
		// list back to its top.
		list.setSelection(list.getCount() - 1);
		Ui.until(() -> list.getFirstVisiblePosition() > 1);
		JSONObject newer = JSONObject.parseObject("{\"id\":1007,\"channel\":1,\"title\":\"两栖攻击舰海试\",\"pics\":[],\"comments\":[]}");
		// Two minutes ahead, newer than the article added by the pull-down, so it must become the
		// first item.
		newer.put("time", System.currentTimeMillis() / 1000 + 120);
		Backend.state().getJSONArray("articles").add(newer);
		Ui.forgetAnswers();
		main.findViewById(R.id.title_recent).performClick();
		// Also waits until the refresh has ended, so the scroll position is checked once the list
		// has settled.
		Ui.until(() -> "两栖攻击舰海试".equals(first.newsEntities.get(0).getTitle()) && !first.refreshListView.isRefreshing());
		Ui.until(() -> list.getFirstVisiblePosition() == 0);
	}

	/**
	 * Returns null when no title matches; indexOf(null) then gives -1 and the click lands on a
	 * header row.
	 */
	private static NewsEntity findByTitle(List<NewsEntity> list, String title) {
		for (NewsEntity e : list) if (title.equals(e.getTitle())) return e;
		return null;
	}
}
