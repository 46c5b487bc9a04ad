/*
 * Drives the app start and the 本地 channel: the start screen, the city list and the articles under
 * the channel's banner. start() waits until the start screen has launched the next screen and
 * until the database holds every channel the Backend serves, and only then builds the main screen
 * from that intent, so the tabs are made from stored channels. tab() clicks the tab with a given
 * label and returns the page the pager then shows. The @After step deletes the stored channels so
 * each start stores them again; these helpers are also used by the other detail tests.
 */
package com.teldero.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.CityListActivity;
import com.teldero.DetailsActivity;
import com.teldero.LunchActivity;
import com.teldero.MainActivity;
import com.teldero.Ui;
import com.teldero.adapter.FragmentListAdapter;
import com.teldero.backend.Backend;
import com.teldero.bean.ChannelManage;
import com.teldero.bean.NewsEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CityChannelTest {

	@After
	public void defaultChannels() {
		ChannelManage.getManage(AppApplication.getApp().getSQLHelper()).deleteAllChannel();
	}

	/** The start as the launcher runs it: the start screen stores the stand-in's channels, then opens the main screen. */
	static MainActivity start() throws Exception {
		final LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class).setup().get();
		// Ui.until returns the intent as soon as the start screen has started one.
		Intent next = Ui.until(() -> shadowOf(lunch).getNextStartedActivity());
		final ChannelManage channels = ChannelManage.getManage(AppApplication.getApp().getSQLHelper());
		final int served = Backend.state().getJSONArray("channels").size();
		// User and other channels together must equal the count the Backend serves before the main
		// screen is built.
		Ui.until(() -> channels.getUserChannel().size() + channels.getOtherChannel().size() == served);
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Taps the channel tab with that name and gives its page. */
	static NewsFragment tab(MainActivity main, String name) {
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.mRadioGroup_content);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// Every matching tab is clicked; with no match nothing is clicked and the page already
			// shown is returned.
			if (name.equals(((TextView) tabs.getChildAt(i).findViewById(R.id.text_channel)).getText().toString())) tabs.getChildAt(i).performClick();
		}
		ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		return (NewsFragment) ((FragmentListAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
	}

	/** After the start, the 本地 channel heads its list with the city tip; it opens the city list, grouped by letter; a city opens an article screen. */
	@Test
	public void picksACity() throws Exception {
		Backend.reset();
		MainActivity main = start();
		NewsFragment local = tab(main, "本地");
		assertEquals("本地", local.title);
		final ListView news = local.refreshListView.getRefreshableView();
		Ui.until(() -> news.getAdapter() != null);
		View tip = null;
		// The city tip may sit in any header row, so each header view is built until one holds it.
		for (int i = 0; tip == null && i < news.getHeaderViewsCount(); i++) {
			tip = news.getAdapter().getView(i, null, news).findViewById(R.id.chose_city_tip);
		}
		tip.performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(CityListActivity.class.getName(), opened.getComponent().getClassName());

		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, opened).setup().get();
		ListView list = (ListView) cities.findViewById(R.id.cityListView);
		// The 13 rows hold the letter headings as well as the cities.
		assertEquals(13, list.getAdapter().getCount());
		// The first eight texts on screen: the title, then each letter heading followed by its
		// cities in order.
		assertEquals(Arrays.asList("选择城市", "A", "安吉", "B", "北京", "C", "长春", "长沙"), Ui.texts(cities.getWindow().getDecorView()).subList(0, 8));
		// Position 1 is the first city row, under the A heading.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(DetailsActivity.class.getName(), shadowOf(cities).getNextStartedActivity().getComponent().getClassName());
	}

	/** With a banner the 本地 list has three head rows (pull header, banner, city tip); the row under them opens its own article. */
	@Test
	public void opensALocalArticleUnderTheBanner() throws Exception {
		Backend.reset();
		// Marks article 1401 as a banner in the Backend's state before anything is requested.
		for (Object article : Backend.state().getJSONArray("articles")) {
			if (((JSONObject) article).getIntValue("id") == 1401) ((JSONObject) article).put("banner", true);
		}
		// Clears the cached GET answers so the start's requests see the changed article.
		Ui.forgetAnswers();
		MainActivity main = start();
		NewsFragment local = tab(main, "本地");
		final ListView news = local.refreshListView.getRefreshableView();
		// Three header rows plus one article row makes 4, so the article is at position 3.
		Ui.until(() -> news.getAdapter() != null && news.getHeaderViewsCount() == 3 && news.getCount() == 4);
		news.performItemClick(news.getAdapter().getView(3, null, news), 3, 3);
		assertEquals(1401, ((NewsEntity) shadowOf(main).getNextStartedActivity().getSerializableExtra("news")).getId());
	}
}
