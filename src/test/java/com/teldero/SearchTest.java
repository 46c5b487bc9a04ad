/*
 * Robolectric tests for SearchActivity: hot tags, searching news, the result list and the history
 * of past words. Each test starts from reset Backend data with the history file deleted, so hints
 * start empty and only searches made inside the test fill them. open() launches the screen and
 * waits for the hot tags, searchFor() types a word, taps search and waits for the progress dialog
 * to close, and toast() reads the latest toast text. The history is checked by opening a fresh
 * screen, which reads back what the previous one saved.
 */
package com.teldero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.backend.Backend;
import com.teldero.bean.NewsEntity;
import com.teldero.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void standIn() {
		Backend.reset();
		// The history lives in a file named "search" under Constants.searchHistoryDir; deleting it
		// makes every test begin with no hints.
		new File(Constants.searchHistoryDir, "search").delete();
	}

	/** The search screen as the settings screen opens it, once the hot tags are in. */
	static SearchActivity open() throws Exception {
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
		// history holds the hot tags loaded in the background, so a non-empty list means the
		// screen is ready.
		Ui.until(() -> search.history.size() > 0);
		return search;
	}

	static void searchFor(final SearchActivity search, String word) throws Exception {
		search.searchEditText.setText(word);
		search.findViewById(R.id.imageView_search).performClick();
		// Done means the main looper is idle and a progress dialog was created and then closed;
		// progressDialog stays null until the first real search, so a refused search would never
		// satisfy this wait.
		Ui.until(() -> shadowOf(Looper.getMainLooper()).isIdle() && search.progressDialog != null && !search.progressDialog.isShowing());
	}

	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.text1)).getText().toString();
	}

	/** Hot tags; a word lists the news that have it (what the result screen can open), keeps it in the history offered next time; a result opens. */
	@Test
	public void searchesNews() throws Exception {
		SearchActivity search = open();
		// The tags shown equal the hotTags array of the Backend data, in the same order.
		assertEquals(Backend.state().getJSONArray("hotTags").toJavaList(String.class), search.history);
		searchFor(search, "航母");
		List<String> titles = new ArrayList<String>();
		for (NewsEntity e : search.results) titles.add(e.getTitle());
		assertEquals(Arrays.asList("国产航母编队完成远海训练返回母港", "视频：歼-15舰载机起降全过程"), titles);
		assertEquals(View.VISIBLE, search.findViewById(R.id.listView_search).getVisibility());
		android.widget.ListView list = (android.widget.ListView) search.findViewById(R.id.listView_search);
		// Clicking the first row must start a screen with that NewsEntity under "news"; id 1002
		// belongs to the first title listed above.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(1002, ((NewsEntity) shadowOf(search).getNextStartedActivity().getSerializableExtra("news")).getId());

		final SearchActivity again = open();
		assertEquals(Arrays.asList("航母"), again.hints);
		assertEquals(View.VISIBLE, again.hintListView.getVisibility());
		// Tapping a hint reruns the search for that word, bringing back the same two results.
		again.hintListView.performItemClick(null, 0, 0);
		Ui.until(() -> again.results.size() == 2);
	}

	/** An empty search is refused without a request; a word nothing has says so; the history offers the five latest distinct words. */
	@Test
	public void refusesEmptySearchesAndKeepsFiveWords() throws Exception {
		SearchActivity search = open();
		search.findViewById(R.id.imageView_search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// An empty field is refused before any request, so no progress dialog was ever made.
		assertNull(search.progressDialog);
		assertEquals("搜索内容不能为空", toast());
		searchFor(search, "无人问津的词");
		assertEquals("没有搜索到相关内容", toast());
		assertEquals(View.GONE, search.findViewById(R.id.listView_search).getVisibility());

		GridView tags = (GridView) search.findViewById(R.id.gridView1);
		// Six tag searches with tag 1 repeated: the repeat moves that word ahead of tag 2 rather
		// than adding it twice, and with the earlier word that found nothing there are six
		// distinct words, so the oldest drops out. Newest first this gives tags 4, 3, 1, 2, 0, the
		// list asserted below.
		for (int i : new int[] { 0, 1, 2, 1, 3, 4 }) {
			tags.performItemClick(null, i, i);
			Ui.until(() -> shadowOf(Looper.getMainLooper()).isIdle() && !search.progressDialog.isShowing());
		}
		assertEquals(Arrays.asList("南海", "核潜艇", "航母", "东风-41", "歼-20"), open().hints);
	}
}
