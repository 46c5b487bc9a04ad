package com.teldero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.app.micaihu.wxapi.WXEntryActivity;
import com.teldero.backend.Backend;
import com.teldero.bean.NewsEntity;
import com.teldero.bean.UserInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Score of user 10001 just after logIn(); rewarded() waits for exactly this plus 5. Only
	 * logIn() sets it, so a test that skips logIn() would compare against 0.
	 */
	int before;

	@BeforeClass
	public static void backend() {
		Backend.start();
	}

	@Before
	public void standIn() {
		// Runs before every test, so scores, share counts and sign-ins made by one test do not
		// carry into the next.
		Backend.reset();
	}

	/** Logs 13800138000 (user 10001) in at the stand-in (its first login today earns 5) and keeps the answer as the app's login. */
	void logIn() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.news-app.example/user/mobile_login").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write("mobile=13800138000&password=123456".getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		// The "\\A" delimiter makes next() return the whole response body as one token. The parsed
		// user becomes the app's user, and rewarded() later reads its integral.
		AppApplication.getApp().setUserInfo(JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), UserInfo.class));
		in.close();
		AppApplication.getApp().setLogin(true);
		// Read after the login, so the 5 points for the first login of the day are already
		// included. rewarded() then counts only the share: 105 here means it waits for 110.
		before = Backend.score("10001");
	}

	static JSONObject article() {
		for (Object o : Backend.state().getJSONArray("articles")) {
			// Returns null if article 1001 is missing, and every caller would then throw on the
			// null.
			if (((JSONObject) o).getIntValue("id") == 1001) return (JSONObject) o;
		}
		return null;
	}

	/** Opens article 1001 as the news list does and waits for its title. */
	static Activity open() throws Exception {
		NewsEntity news = new NewsEntity();
		news.setId(1001);
		final Activity a = Robolectric.buildActivity(DetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("news", news)).setup().get();
		// The article loads in the background, so the screen is ready only once its title is on
		// it.
		Ui.until(() -> Ui.texts(a.getWindow().getDecorView()).contains(article().getString("title")));
		return a;
	}

	/** Opens the share panel and presses one of its buttons; returns the screen the app starts then, if any. */
	static Intent share(Activity a, int button) {
		a.findViewById(R.id.more_share_and_options).performClick();
		// The share panel is a popup window, so its buttons are looked up in the latest popup and
		// not in the activity.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
		// Null when the button starts no screen. getNextStartedActivity also consumes the intent,
		// so a second call returns the one after it.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String scores() {
		String all = "";
		// Every user's integral in list order. Comparing two of these strings shows that no user's
		// score changed, not just user 10001's.
		for (Object u : Backend.state().getJSONArray("users")) all += ((JSONObject) u).getString("integral") + " ";
		return all;
	}

	/** The score reaches the stand-in, and the app's user shows it. */
	void rewarded() throws Exception {
		// Both checks are needed: the backend total and the app's own copy of the user. The
		// integral is a string, so the expected value is built as text; before 105 expects "110".
		Ui.until(() -> Backend.score("10001") == before + 5
				&& ("" + (before + 5)).equals(AppApplication.getApp().getUserInfo().getIntegral()));
	}

	/** WeChat answers WXEntryActivity, which posts the share; the user earns 5. */
	@Test
	public void sharesToWeChat() throws Exception {
		logIn();
		final Activity a = open();
		share(a, R.id.imageView_wechat);
		// The answer screen is started after share() has returned, so this waits for it instead of
		// taking share()'s result.
		Intent answer = Ui.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Building WXEntryActivity with that intent is what delivers the answer and posts the
		// share.
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		rewarded();
	}

	/** A QQ share while logged out is counted on the article and raises no one's score; logged in it earns 5. */
	@Test
	public void sharesToQQ() throws Exception {
		// Taken while logged out, so the check below can show that the share credited no user.
		String scores = scores();
		int shares = article().getIntValue("shares");
		Activity a = open();
		share(a, R.id.imageView_qq);
		Ui.until(() -> article().getIntValue("shares") == shares + 1);
		assertEquals(scores, scores());
		// Logging in here resets before, so only the Qzone share on the same open screen is
		// counted.
		logIn();
		share(a, R.id.imageView_qzone);
		rewarded();
	}

	/** The panel opens the Sina Weibo screen; send signs in with Weibo, posts the status and earns 5. */
	@Test
	public void sharesToSinaWeibo() throws Exception {
		logIn();
		Intent screen = share(open(), R.id.imageView_sina);
		Activity sina = Robolectric.buildActivity(SinaWeiboShareActivity.class, screen).setup().get();
		assertEquals(article().getString("title"), ((EditText) sina.findViewById(android.R.id.edit)).getText().toString());
		sina.findViewById(R.id.page_head_function).performClick();
		rewarded();
	}

	/** The panel opens the Tencent Weibo screen; send shares through ShareSDK and earns 5. */
	@Test
	public void sharesToTencentWeibo() throws Exception {
		logIn();
		Intent screen = share(open(), R.id.imageView_tencentweibo);
		Activity tencent = Robolectric.buildActivity(TencentWeiboShareActivity.class, screen).setup().get();
		tencent.findViewById(R.id.page_head_function).performClick();
		rewarded();
	}
}
