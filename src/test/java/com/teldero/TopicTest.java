/*
 * Robolectric tests open the topic screen with a topic id and check its header, its article list,
 * paging, and the login prompt for a members-only article. Before each test Backend is reset and
 * the app is marked logged out. open waits until the adapter holds articles. click turns a data
 * index into a list position by adding the header count, then performs the item click.
 */
package com.teldero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.backend.Backend;
import com.teldero.bean.NewsEntity;
import com.teldero.bean.TopicArticles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {

	@Before
	public void standIn() {
		Backend.reset();
		// Being logged out matters to the members-only test, which expects a prompt instead of the
		// article.
		AppApplication.getApp().setLogin(false);
	}

	/** The topic screen as a topic item of the news list opens it (extra "sid"), once its articles are in. */
	static TopicListActivity open(String sid) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class).putExtra("sid", sid);
		final TopicListActivity topic = Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
		Ui.until(() -> topic.adapter.getCount() > 0);
		return topic;
	}

	static void click(TopicListActivity topic, int index) {
		ListView list = topic.listView.getRefreshableView();
		// Header views take the first positions, so with one header, data index 1 becomes position
		// 2.
		int position = index + list.getHeaderViewsCount();
		// A fresh item view is built from the adapter for performItemClick, and the position
		// doubles as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The topic's head and its articles; an article opens the article screen. */
	@Test
	public void readsATopic() throws Exception {
		TopicListActivity topic = open("3001");
		View head = topic.findViewById(R.id.text_topic_title).getRootView();
		assertEquals("专题：人民海军的航母时代", ((TextView) head.findViewById(R.id.text_topic_title)).getText().toString());
		assertEquals("回顾中国航母发展历程。", ((TextView) head.findViewById(R.id.text_topic_content)).getText().toString());
		List<String> titles = new ArrayList<String>();
		// The titles are read from the adapter's data in order, so the assertion also fixes their
		// order.
		for (TopicArticles a : topic.adapter.data) titles.add(a.getTitle());
		assertEquals(Arrays.asList("国产航母编队完成远海训练返回母港", "新型驱逐舰海试画面曝光", "二战中的传奇战舰"), titles);
		// Index 1 is the second article, whose news id must be 1105.
		click(topic, 1);
		Intent opened = shadowOf(topic).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1105, ((NewsEntity) opened.getSerializableExtra("news")).getId());
	}

	/** A pull down asks for the first page again, so the next pull up asks for the second and adds no article twice. */
	@Test
	public void pullsDownThenUp() throws Exception {
		TopicListActivity topic = open("3001");
		Ui.forgetAnswers();
		// The request list is taken after the first page has loaded. The wait expects two
		// spec_list.php entries, and exactly one of them must ask sid=3001 for page 2; the full
		// list serves as the failure message.
		List<String> sent = Backend.requests();
		topic.listView.setRefreshing();
		Ui.until(() -> !topic.listView.isRefreshing());
		topic.onPullUpToRefresh(topic.listView);
		Ui.until(() -> sent.stream().filter(r -> r.contains("spec_list.php")).count() == 2);
		assertEquals(sent.toString(), 1, sent.stream().filter(r -> r.contains("sid=3001&page=2")).count());
	}

	/** A members-only article of a topic asks a signed-out reader to log in instead of opening. */
	@Test
	public void asksToLogInForAMembersOnlyArticle() throws Exception {
		// Topic 3002 is added to Backend's state before the screen opens and lists articles 1004
		// then 1003, so index 0 is 1004.
		Backend.state().getJSONArray("topics").add(JSON.parseObject("{\"id\":3002,\"title\":\"专题：两栖作战\",\"subtitle\":\"\",\"summary\":\"\","
				+ "\"picOne\":\"http://img.news-app.example/topic/3002.jpg\",\"age\":10,\"articles\":[1004,1003]}"));
		TopicListActivity topic = open("3002");
		click(topic, 0);
		// The tap starts no screen. The latest dialog offers login instead, and its button must
		// start LoginActivity.
		assertNull(shadowOf(topic).getNextStartedActivity());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_btn_login_now).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
	}
}
