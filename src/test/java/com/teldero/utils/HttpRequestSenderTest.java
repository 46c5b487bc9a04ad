package com.teldero.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.teldero.Ui;
import com.teldero.backend.Backend;
import com.teldero.config.ApiUrls;
import com.teldero.listener.ProgressListenerAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestSenderTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	/**
	 * Keeps whichever callback arrives. waitFor stops at the first, so a test sees exactly one of
	 * the two set.
	 */
	static class Result extends ProgressListenerAdapter {
		String success;
		String error;

		@Override
		public void onSuccess(String info) {
			success = info;
		}

		@Override
		public void onError(String msg) {
			error = msg;
		}
	}

	private static void waitFor(Result result) throws Exception {
		Ui.until(() -> result.success != null || result.error != null);
	}

	@Test
	public void deliversTheServersAnswerToTheAppsListener() throws Exception {
		Result result = new Result();
		// The no-cache variant, so the answer comes from the server and not from a stored GET.
		new HttpRequestSender().sendGetNoCache(ApiUrls.newsChannelListUrl, result);
		waitFor(result);
		assertNotNull(result.success);
		assertTrue(result.success.contains("军情"));
	}

	@Test
	public void aFailingAnswerReachesOnError() throws Exception {
		Result result = new Result();
		// The server has no endpoint for this path and answers 404, which must reach onError with
		// success left null.
		new HttpRequestSender().sendPostNoCache(ApiUrls.baseUrl + "/no_such_page.php", new com.lidroid.xutils.http.RequestParams(), result);
		waitFor(result);
		assertEquals(null, result.success);
		assertNotNull(result.error);
	}
}
