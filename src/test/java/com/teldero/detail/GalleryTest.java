/*
 * Robolectric test that opens the main activity, switches to the gallery fragment and waits for
 * its first page of picture sets to load. It then checks the titles, layout types and offline
 * copy, and clicks rows to see which detail screen starts with which set. Last it drives paging
 * through a failed load and a repeated end-of-list call.
 */
package com.teldero.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldero.ImagesDetail;
import com.teldero.ImagesDetail_h5;
import com.teldero.MainActivity;
import com.teldero.Ui;
import com.teldero.adapter.FragmentListAdapter;
import com.teldero.backend.Backend;
import com.teldero.bean.ImgList;
import com.teldero.config.ApiUrls;
import com.teldero.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/**
	 * Runs before every test method, so Backend.reset applies to each test alike.
	 */
	@Before
	public void standIn() {
		Backend.reset();
	}

	/** The 图库 tab lists the stand-in's picture sets, newest first, in the layout each set gets; a set opens its screen. */
	@Test
	public void browsesTheGallery() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		((ViewGroup) main.findViewById(R.id.mRadioGroup_content)).getChildAt(3).performClick();
		final ImageListFragment gallery = (ImageListFragment) ((FragmentListAdapter) pager.getAdapter()).getItem(4);
		// The list fills asynchronously, so reading it earlier would see null or an empty list.
		Ui.until(() -> gallery.imageList != null && gallery.imageList.size() > 0);

		List<String> titles = new ArrayList<String>();
		List<Integer> types = new ArrayList<Integer>();
		for (ImgList set : gallery.imageList) {
			titles.add(set.getTitle());
			types.add(set.getType());
		}
		assertEquals(Arrays.asList("高清组图：航母编队海上巡航", "组图：空降兵跳伞训练", "图说：新型步战车列装部队", "老照片：开国大典阅兵"), titles);
		// sets of several pictures alternate left/right; an H5 set and a single picture take the big layout
		assertEquals(Arrays.asList(2, 3, 1, 1), types);
		// Page number 1 is appended to the list URL; the offline file for that URL must contain
		// the last set's text.
		assertTrue(FileUtils.file2String(FileUtils.getOffFileByUrl(ApiUrls.picListUrl + 1), null).contains("开国大典"));

		ListView list = ((PullToRefreshListView) gallery.getView().findViewById(R.id.img_listview)).getRefreshableView();
		// The adapter count includes the pull-to-refresh header rows, so subtracting them leaves
		// the four sets.
		assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount());
		// The position is in adapter terms, header rows included; the clicked set travels in the
		// imgList extra.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(ImagesDetail.class.getName(), opened.getComponent().getClassName());
		assertEquals("2001", ((ImgList) opened.getSerializableExtra("imgList")).getId());
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		opened = shadowOf(main).getNextStartedActivity();
		assertEquals(ImagesDetail_h5.class.getName(), opened.getComponent().getClassName());
		assertEquals("2003", ((ImgList) opened.getSerializableExtra("imgList")).getId());

		try (AutoCloseable down = Ui.failOnce("pic_list")) { // the next page fails, and the following load asks for it again
			gallery.onLastItemVisible();
			// Waiting here lets the failed request finish before the block closes and the failure
			// is lifted.
			Ui.until(() -> !gallery.requesting);
		}
		gallery.onLastItemVisible();
		gallery.onLastItemVisible(); // the end is reached again while that page loads
		Ui.until(() -> !gallery.requesting);
		// Expects 2: the failed load leaves the page count alone, and the call made while
		// requesting does not add a page.
		assertEquals(2, gallery.pageNumber);
	}
}
