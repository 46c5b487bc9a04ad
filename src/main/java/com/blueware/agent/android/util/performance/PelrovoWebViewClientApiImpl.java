/*
 * All scripts are posted to mainHandler, so they are evaluated on the main thread whichever thread
 * asks. Messages Java sends before the first page finishes wait in startupMessageQueue. From
 * onPageFinished on, they go out at once. The page signals its own messages by loading a
 * wvjbscheme URL, which shouldOverrideUrlLoading swallows. The fetched queue is then parsed by
 * handleMessageQueue and routed to a waiting response callback or to a handler. The static methods
 * take the instance as an argument and reach its private state.
 */
package com.blueware.agent.android.util.performance;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blueware.agent.android.util.WebViewScripts;
import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The Java half of the WebView bridge (after WebViewJavascriptBridge): on page finished it puts the bridge in the
 * page and registers the WebView's id, then runs the hook scripts, whose ajax timings, JS errors, image metrics
 * and log lines come back as messages to the handlers.
 */
public class PelrovoWebViewClientApiImpl implements PelrovoWebViewClientApi {

	/**
	 * The page's iframe loads URLs with this scheme; a URL that also contains the marker below
	 * means the queue has content.
	 */
	private static final String SCHEME = "wvjbscheme";
	private static final String QUEUE_HAS_MESSAGE = "__WVJB_QUEUE_MESSAGE__";

	final WebViewMetricsCollector metricsCollector = new WebViewMetricsCollector();
	WebViewAdapter webViewAdapter;
	boolean webViewIdRegistered = false;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final BridgeJavascriptInterface javascriptInterface = new BridgeJavascriptInterface();
	/**
	 * Java callbacks waiting for the page's answer, keyed by the java_cb_ id sent as callbackId;
	 * each is removed when its answer comes back.
	 */
	private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<String, WVJBResponseCallback>();
	private final Map<String, WVJBHandler> messageHandlers = new HashMap<String, WVJBHandler>();
	private final WVJBHandler defaultHandler = new DefaultBridgeHandler(this);
	/**
	 * Holds outgoing messages until the first onPageFinished, then becomes null, which switches
	 * sendData to immediate dispatch.
	 */
	private ArrayList<BridgeMessage> startupMessageQueue = new ArrayList<BridgeMessage>();
	private long uniqueId = 0;
	private long scriptCallbackId = 0;

	/**
	 * The javascript interface is added as window.WVJBInterface before any page loads. The four
	 * handler names registered here are the ones the hook script reports under.
	 */
	public PelrovoWebViewClientApiImpl(WebViewAdapter webViewAdapter) {
		this.webViewAdapter = webViewAdapter;
		webViewAdapter.initSetting();
		webViewAdapter.initJavascript(javascriptInterface, "WVJBInterface");
		messageHandlers.put("log", new LogBridgeHandler(this));
		messageHandlers.put("ajax", new AjaxBridgeHandler(this));
		messageHandlers.put("error", new ErrorBridgeHandler(this));
		messageHandlers.put("imageMetric", new ImageMetricBridgeHandler(this));
	}

	@Override
	public void onPageFinished(String url) {
		// Injected on every finished page, because a new document has no bridge. The script
		// returns early if the bridge is already there. It is posted before the flushed messages,
		// and the handler runs posts in order, so the bridge exists when they arrive.
		executeJavascript(WebViewScripts.getBridgeString());
		if (startupMessageQueue != null) {
			for (BridgeMessage message : startupMessageQueue) {
				dispatchMessage(this, message);
			}
			startupMessageQueue = null;
		}
		// Posted after the flush, so registering the WebView id follows any queued messages.
		mainHandler.post(new InitHandlerTask(this));
	}

	@Override
	public boolean shouldOverrideUrlLoading(String url) {
		if (url != null && url.startsWith(SCHEME)) {
			if (url.indexOf(QUEUE_HAS_MESSAGE) > 0) {
				executeJavascript("WebViewJavascriptBridge._fetchQueue()", new MessageQueueCallback(this));
			}
			return true;
		}
		return false;
	}

	void callInitHandler() {
		String webViewId = webViewAdapter.getWebViewId();
		// The page's registerWebViewId handler stores the id as window.pelrovoWebViewId and echoes
		// it back. The echo reaches RegisterWebViewIdCallback through handleMessageQueue.
		sendData(webViewId, new RegisterWebViewIdCallback(this, webViewId), "registerWebViewId");
	}

	public void executeJavascript(String script) {
		executeJavascript(script, null);
	}

	/**
	 * Posting happens even on the main thread, so the method returns before the script runs and
	 * any callback fires later.
	 */
	void executeJavascript(String script, JavascriptCallback callback) {
		mainHandler.post(new ExecuteJavascriptTask(this, script, callback));
	}

	void logError(String method, String message) {
		AgentLogFactory.getAgentLog().error("webview bridge " + method + ":" + message);
	}

	private void sendData(Object data, WVJBResponseCallback responseCallback, String handlerName) {
		BridgeMessage message = new BridgeMessage(this, data);
		if (responseCallback != null) {
			// Pre-increment makes the first id java_cb_1. The java_ prefix keeps these ids apart
			// from the page's js_cb_ ids.
			message.callbackId = "java_cb_" + (++uniqueId);
			responseCallbacks.put(message.callbackId, responseCallback);
		}
		message.handlerName = handlerName;
		if (startupMessageQueue != null) {
			startupMessageQueue.add(message);
		} else {
			dispatchMessage(this, message);
		}
	}

	/**
	 * A null or empty WebView id counts as destroyed.
	 */
	static boolean isDestroyed(PelrovoWebViewClientApiImpl impl) {
		return TextUtils.isEmpty(impl.webViewAdapter.getWebViewId());
	}

	static BridgeJavascriptInterface getJavascriptInterface(PelrovoWebViewClientApiImpl impl) {
		return impl.javascriptInterface;
	}

	/**
	 * Increments before returning, so ids start at 1; getScriptCallbackId reads the last id handed
	 * out without changing it.
	 */
	static long nextScriptCallbackId(PelrovoWebViewClientApiImpl impl) {
		return ++impl.scriptCallbackId;
	}

	static long getScriptCallbackId(PelrovoWebViewClientApiImpl impl) {
		return impl.scriptCallbackId;
	}

	static void dispatchMessage(PelrovoWebViewClientApiImpl impl, BridgeMessage message) {
		try {
			// The message JSON is quoted into a JS string literal, so _handleMessageFromJava
			// receives text and parses it itself.
			impl.executeJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(message.toJSONObject().toString()) + ");");
		} catch (JSONException e) {
			impl.logError("dispatchMessage", e.getMessage());
		}
	}

	static void handleMessageQueue(PelrovoWebViewClientApiImpl impl, String messageQueueString) {
		try {
			// A JSONException ends the loop, so entries after a malformed one in the same batch
			// are not handled.
			JSONArray messages = new JSONArray(messageQueueString);
			for (int i = 0; i < messages.length(); i++) {
				BridgeMessage message = BridgeMessage.fromJSONObject(impl, messages.getJSONObject(i));
				// Answers to Java's own sends carry a responseId; an unknown or already used id is
				// ignored.
				if (message.responseId != null) {
					WVJBResponseCallback callback = impl.responseCallbacks.remove(message.responseId);
					if (callback != null) {
						callback.callback(message.responseData);
					}
				} else {
					WVJBResponseCallback callback = message.callbackId != null ? new ResponseCallback(impl, message.callbackId) : null;
					// A message with no handlerName goes to the default handler, as the timing
					// script's send does; a name with no registered handler is dropped.
					WVJBHandler handler = message.handlerName != null ? impl.messageHandlers.get(message.handlerName) : impl.defaultHandler;
					if (handler != null) {
						handler.request(message.data, callback);
					}
				}
			}
		} catch (JSONException e) {
			impl.logError("handleMessageQueue", e.getMessage());
		}
	}

	public interface WVJBHandler {

		void request(Object data, WVJBResponseCallback callback);
	}

	public interface WVJBResponseCallback {

		void callback(Object data);
	}
}
