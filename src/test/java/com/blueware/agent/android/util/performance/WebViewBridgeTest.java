/*
 * Drives PelrovoWebViewClientApiImpl on a Robolectric WebView through one bridge round trip: the
 * page finishing, the queue signal, and the queue's contents being handed back. The main looper is
 * idled after each step so the scripts the bridge posts there run before the checks. The test acts
 * as the page by reading the shadow's last evaluated script and calling its result callback.
 */
package com.blueware.agent.android.util.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.blueware.agent.android.util.WebViewScripts;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewBridgeTest {

	@Test
	public void thePageRegistersItsIdAndReportsAjaxThroughTheBridge() {
		WebView webView = new WebView(RuntimeEnvironment.getApplication());
		PelrovoWebViewClientApiImpl bridge = new PelrovoWebViewClientApiImpl(WebViewAdapterFactory.newWebViewAdapter(webView));
		ShadowWebView page = shadowOf(webView);
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertNotNull(page.getJavascriptInterface("WVJBInterface"));

		bridge.onPageFinished("http://news.example/1.html");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.getLastEvaluatedJavascript().contains("registerWebViewId"));
		assertTrue(page.getLastEvaluatedJavascript().contains("WebView@Application"));

		// the page answers the registration and queues an ajax timing, then signals its queue
		assertTrue(bridge.shouldOverrideUrlLoading("wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("WebViewJavascriptBridge._fetchQueue()", page.getLastEvaluatedJavascript());
		// The queue comes back JSON-quoted, as an evaluateJavascript string result does. It holds
		// a response to callback java_cb_1 and an ajax message whose data is itself JSON text.
		page.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(
				"[{\"responseId\":\"java_cb_1\",\"responseData\":\"WebView@Application\"},"
				+ "{\"handlerName\":\"ajax\",\"data\":\"{\\\"url\\\":\\\"/api\\\",\\\"duration\\\":120}\"}]"));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(bridge.webViewIdRegistered);
		assertEquals(WebViewScripts.getPerformanceString(), page.getLastEvaluatedJavascript());
		// The collector stores the ajax data as the inner JSON text, unquoted once.
		assertEquals(Arrays.asList("{\"url\":\"/api\",\"duration\":120}"), bridge.metricsCollector.ajax);
	}
}
