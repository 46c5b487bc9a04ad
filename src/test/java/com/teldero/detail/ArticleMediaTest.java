/*
 * Exercises media inside article screens: the full-screen image viewer, the web video page, the
 * native video player and the advertorial body. Articles are opened through NewsDetailTest.open
 * and the main screen through CityChannelTest.start, so these tests share those helpers' flow and
 * waits. The Backend is reset before each test, and the channels stored in the app database are
 * deleted after it, so the next start stores them again. Image taps are driven by calling
 * ImageJsInterface.openImage directly, the call the page's script makes, since Robolectric's
 * WebView runs no JavaScript.
 */
package com.teldero.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.AdvertorialDetailsActivity;
import com.teldero.DetailsActivity;
import com.teldero.ImageShowActivity;
import com.teldero.MainActivity;
import com.teldero.Ui;
import com.teldero.VideoActivity;
import com.teldero.VideoWebActivity;
import com.teldero.backend.Backend;
import com.teldero.bean.ChannelManage;
import com.teldero.bean.NewsEntity;
import com.teldero.config.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ArticleMediaTest {

	@Before
	public void standIn() {
		Backend.reset();
	}

	@After
	public void defaultChannels() {
		ChannelManage.getManage(AppApplication.getApp().getSQLHelper()).deleteAllChannel();
	}

	/** An image tapped in an article shows full screen at that image; the download button saves it. */
	@Test
	public void showsAnImageFullScreen() throws Exception {
		NewsDetailFragment page = NewsDetailTest.open(DetailsActivity.class, 1001);
		// The comma-joined URL list with index "1" selects the second of two images, so the viewer
		// shows "2/2".
		page.new ImageJsInterface(page.activity).openImage("http://img.news-app.example/news/1001a.jpg,http://img.news-app.example/news/1001b.jpg", "1");
		Intent intent = shadowOf(page.activity).getNextStartedActivity();
		ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
		assertEquals("2/2", ((TextView) show.findViewById(R.id.page_number)).getText().toString());
		show.findViewById(R.id.download).performClick();
		// The download is saved under Constants.imgDir by the file name at the end of the image
		// URL.
		final File saved = new File(Constants.imgDir, "1001b.jpg");
		// Saving runs asynchronously, so this waits until the file has content.
		Ui.until(() -> saved.length() > 0);
	}

	/** After the start the 视频 tab lists the videos; in a video article a tap on the poster opens its web video page, whose bars and progress go once the page is up. */
	@Test
	public void opensTheWebVideo() throws Exception {
		MainActivity main = CityChannelTest.start();
		final NewsFragment videos = CityChannelTest.tab(main, "视频");
		// The video tab's list fills after its request answers.
		Ui.until(() -> videos.adapter != null && videos.adapter.getCount() > 0);
		ListView list = videos.refreshListView.getRefreshableView();
		// The first position after the header views is the first real row.
		int position = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// The row click starts the detail screen with the NewsEntity in extra "news", whose id
		// opens the same article here.
		NewsEntity news = (NewsEntity) shadowOf(main).getNextStartedActivity().getSerializableExtra("news");
		NewsDetailFragment page = NewsDetailTest.open(DetailsActivity.class, news.getId());
		// Pulls the poster's data-original value out of the HTML the page loaded into its WebView.
		Matcher poster = Pattern.compile("<img [^>]*data-original=(\\S+)").matcher(shadowOf(page.webView).getLastLoadDataWithBaseURL().data);
		assertTrue(poster.find());
		for (String asset : new String[] {"js/zepto.min.js", "js/jquery.lazyload.min.js", "loadpic_mier.png"}) page.activity.getAssets().open(asset).close(); // what the body loads from file:///android_asset/
		page.new ImageJsInterface(page.activity).openImage(poster.group(1) + ",", "0"); // what the page's image script passes on a tap
		Intent intent = shadowOf(page.activity).getNextStartedActivity();
		// For a video article the poster leads to the web video page, not to the image viewer.
		assertEquals(VideoWebActivity.class.getName(), intent.getComponent().getClassName());
		final VideoWebActivity video = Robolectric.buildActivity(VideoWebActivity.class, intent).setup().get();
		WebView web = (WebView) video.findViewById(R.id.video_webview);
		assertEquals("http://v.news-app.example/video/1301.mp4", shadowOf(web).getLastLoadedUrl());
		// Robolectric's WebView does not report page loads itself, so the test calls
		// onPageFinished on the screen's client.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		Ui.until(() -> video.findViewById(R.id.video_web_progress).getVisibility() == View.GONE
				&& video.findViewById(R.id.video_web_top).getVisibility() == View.GONE);
	}

	/** The player plays the stream once it is prepared, shows its length, hides its controls after a while, offers a retry on an error. */
	@Test
	public void playsAVideo() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("videoUrl", "http://v.news-app.example/video/1302.mp4");
		final VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		final VideoView view = (VideoView) player.findViewById(R.id.videoView);
		ShadowVideoView video = shadowOf(view);
		assertEquals("http://v.news-app.example/video/1302.mp4", video.getVideoPath());
		// 65000 ms is 65 s, which the player should show as "01:05" once prepared.
		video.setDuration(65000);
		// The shadow never prepares on its own; calling the listener starts playback.
		video.getOnPreparedListener().onPrepared(null);
		Ui.until(() -> "01:05".equals(((TextView) player.findViewById(R.id.text_all_time)).getText().toString()));
		assertTrue(view.isPlaying());
		// Idling the looper moves the clock, so the controls hide after their delay.
		Ui.until(() -> player.findViewById(R.id.re_video).getVisibility() == View.GONE);
		// An error with what 1 and extra 0 must switch the loading text to the retry prompt.
		video.getOnErrorListener().onError(null, 1, 0);
		assertEquals("加载失败,点击刷新", ((TextView) player.findViewById(R.id.text_loading)).getText().toString());
	}

	/** An advertorial (extra "id") shows the article's body. */
	@Test
	public void readsAnAdvertorial() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertorialDetailsActivity.class).putExtra("id", "1003");
		final AdvertorialDetailsActivity ad = Robolectric.buildActivity(AdvertorialDetailsActivity.class, intent).setup().get();
		final WebView web = (WebView) ad.findViewById(R.id.webview);
		// The body is fetched asynchronously; this waits until HTML was loaded into the WebView.
		Ui.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// Checks that the loaded HTML contains the first ten characters of the article body the
		// Backend holds.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(NewsDetailTest.article(1003).getString("body").substring(0, 10)));
		assertEquals(View.GONE, ad.findViewById(R.id.layout_nodata).getVisibility());
	}
}
