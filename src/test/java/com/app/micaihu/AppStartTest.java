/*
 * A Robolectric test that calls onCreate directly on the test application after writing
 * earlier-run state, so the assertions see how start-up treats that state. The Backend is started
 * once for the class and reset before the test.
 */
package com.app.micaihu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldero.Ui;
import com.teldero.backend.Backend;
import com.teldero.config.ApiUrls;
import com.teldero.config.Constants;
import com.teldero.db.DbHelper;
import com.umeng.analytics.AnalyticsConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@BeforeClass
	public static void backend() {
		Backend.start();
	}

	/** The Application's start work, run again over what an earlier run left: settings, domains, a full read-mark table. */
	@Test
	public void startsTheApp() throws Exception {
		Backend.reset();
		final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
		final SharedPreferences config = app.getAppConfigFile();
		config.edit().putInt(Constants.textSizeKey, 3).putString("domainname1", "http://oldapi.news-app.example")
				.putBoolean("versionStatistics", true).commit();
		final SQLiteDatabase data = new DbHelper(app).getWritableDatabase();
		// Writes 101 rows, with values 0 to 100, that start-up is expected to delete.
		for (int i = 0; i < 101; i++) {
			data.execSQL("insert into " + DbHelper.seeTable + " values('" + i + "')");
		}

		app.onCreate();

		assertEquals("micaihu_official", AnalyticsConfig.getChannel(app));
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		assertTrue(ImageLoader.getInstance().isInited());
		assertEquals(3, Constants.fontSize);
		// The stored domainname1 replaces the default host, and the API path is appended to it.
		assertEquals("http://oldapi.news-app.example/api/2.0.3", ApiUrls.baseUrl);
		// These two checks poll with Ui.until instead of asserting at once, because the table and
		// the versionStatistics flag are cleared after onCreate returns.
		Ui.until(() -> DatabaseUtils.queryNumEntries(data, DbHelper.seeTable) == 0);
		Ui.until(() -> !config.getBoolean("versionStatistics", true));
	}
}
