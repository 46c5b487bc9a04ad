package com.teldero.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.CityListActivity;
import com.teldero.DetailsActivity;
import com.teldero.MainActivity;
import com.teldero.Ui;
import com.teldero.adapter.FragmentListAdapter;
import com.teldero.backend.Backend;
import com.teldero.bean.ChannelItem;
import com.teldero.bean.ChannelManage;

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

	/** Job 18: the 本地 channel heads its list with the city tip; it opens the city list, grouped by letter; a city opens an article screen. */
	@Test
	public void picksACity() throws Exception {
		Backend.reset();
		NewsDetailTest.article(1003).put("channel", 9);
		ChannelManage channels = ChannelManage.getManage(AppApplication.getApp().getSQLHelper());
		channels.deleteAllChannel();
		channels.saveUserChannel(Arrays.asList(new ChannelItem(9, "本地", 0, 1), new ChannelItem(1, "聚焦", 1, 1)));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		NewsFragment local = (NewsFragment) ((FragmentListAdapter) pager.getAdapter()).getItem(1);
		assertEquals("本地", local.title);
		final ListView news = local.refreshListView.getRefreshableView();
		Ui.until(() -> news.getAdapter() != null);
		View tip = null;
		for (int i = 0; tip == null && i < news.getHeaderViewsCount(); i++) {
			tip = news.getAdapter().getView(i, null, news).findViewById(R.id.chose_city_tip);
		}
		tip.performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(CityListActivity.class.getName(), opened.getComponent().getClassName());

		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, opened).setup().get();
		ListView list = (ListView) cities.findViewById(R.id.cityListView);
		assertEquals(13, list.getAdapter().getCount());
		assertEquals(Arrays.asList("选择城市", "A", "安吉", "B", "北京", "C", "长春", "长沙"), Ui.texts(cities.getWindow().getDecorView()).subList(0, 8));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(DetailsActivity.class.getName(), shadowOf(cities).getNextStartedActivity().getComponent().getClassName());
	}
}
