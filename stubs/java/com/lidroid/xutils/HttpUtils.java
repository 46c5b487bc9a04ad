// Stands in for xUtils 2's HttpUtils: HttpURLConnection on a thread pool, every callback posted on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.f;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "xutils-http");
			thread.setDaemon(true);
			return thread;
		}
	});
	/** GET url -> {expiry time, answer}, shared like xUtils' HttpCache. */
	private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<String, Object[]>();
	private int timeout = 15 * 1000;
	private String charset = "UTF-8";
	private long cacheExpiry = 60 * 1000;

	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	public HttpUtils configResponseTextCharset(String charset) {
		this.charset = charset;
		return this;
	}

	public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
		this.cacheExpiry = expiry;
		return this;
	}

	public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * send and download return nothing here, so a started request cannot be cancelled, where
	 * xUtils returns an HttpHandler for that.
	 */
	public <T> void send(final HttpMethod method, final String url, final RequestParams params, RequestCallBack<T> callBack) {
		final Call call = new Call(callBack);
		POOL.execute(new Runnable() {
			public void run() {
				call.text(method, url, params);
			}
		});
	}

	public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
			RequestCallBack<File> callBack) {
		final Call call = new Call(callBack);
		POOL.execute(new Runnable() {
			public void run() {
				call.file(url, target, autoResume, autoRename);
			}
		});
	}

	/** One request: its callback, and the upload progress the multipart writer reports. */
	private class Call extends f.a {
		private final Handler main = new Handler(Looper.getMainLooper());
		private final RequestCallBack<Object> callBack;
		private long lastProgress;

		@SuppressWarnings("unchecked")
		Call(RequestCallBack<?> callBack) {
			this.callBack = (RequestCallBack<Object>) callBack;
			main.post(new Runnable() {
				public void run() {
					Call.this.callBack.onStart();
				}
			});
		}

		void text(HttpMethod method, String url, RequestParams params) {
			try {
				boolean cached = method == HttpMethod.GET && cacheExpiry > 0;
				Object[] hit = cached ? CACHE.get(url) : null;
				if (hit != null && (Long) hit[0] > System.currentTimeMillis()) {
					success(hit[1]);
					return;
				}
				HttpURLConnection conn = open(url);
				conn.setRequestMethod(method.name());
				if (params != null) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", params.getContentType());
					OutputStream out = conn.getOutputStream();
					params.writeTo(out, this);
					out.close();
				}
				if (failed(conn)) {
					return;
				}
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				copy(conn, body, 0);
				String text = new String(body.toByteArray(), charset);
				if (cached) {
					// Entries are never evicted here, unlike xUtils' HttpCache, whose LRU store
					// has a size limit; an expired entry stays until the same URL is fetched
					// again.
					CACHE.put(url, new Object[] { System.currentTimeMillis() + cacheExpiry, text });
				}
				success(text);
			} catch (Exception e) {
				failure(new HttpException(e), e.getMessage());
			}
		}

		void file(String url, String target, boolean autoResume, boolean autoRename) {
			try {
				File file = new File(target);
				long have = autoResume && file.isFile() ? file.length() : 0;
				HttpURLConnection conn = open(url);
				if (have > 0) {
					conn.setRequestProperty("Range", "bytes=" + have + "-");
				}
				if (conn.getResponseCode() == 416 && autoResume) {
					success(file);
					return;
				}
				if (failed(conn)) {
					return;
				}
				boolean append = conn.getResponseCode() == 206;
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file, append);
				try {
					copy(conn, out, append ? have : 0);
				} finally {
					out.close();
				}
				Matcher name = Pattern.compile("filename=\"?([^\";]+)").matcher(String.valueOf(conn.getHeaderField("Content-Disposition")));
				if (autoRename && name.find()) {
					File renamed = new File(file.getParent(), name.group(1));
					if (renamed.exists()) {
						renamed = new File(file.getParent(), System.currentTimeMillis() + name.group(1));
					}
					if (file.renameTo(renamed)) {
						file = renamed;
					}
				}
				success(file);
			} catch (Exception e) {
				failure(new HttpException(e), e.getMessage());
			}
		}

		private HttpURLConnection open(String url) throws Exception {
			HttpURLConnection conn = (HttpURLConnection) new URL(encode(url)).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			return conn;
		}

		/** Characters outside ASCII are sent percent-encoded, as xUtils does. */
		private String encode(String url) throws Exception {
			StringBuilder b = new StringBuilder();
			for (char ch : url.toCharArray()) {
				b.append(ch == ' ' ? "%20" : ch < 128 ? String.valueOf(ch) : java.net.URLEncoder.encode(String.valueOf(ch), "UTF-8"));
			}
			return b.toString();
		}

		/** A status of 300 or more goes to onFailure, as in xUtils. */
		private boolean failed(HttpURLConnection conn) throws Exception {
			if (conn.getResponseCode() < 300) {
				return false;
			}
			// The error holds only the reason phrase, where xUtils' HttpException also carries the
			// status code.
			failure(new HttpException(conn.getResponseMessage()), conn.getResponseMessage());
			return true;
		}

		private void copy(HttpURLConnection conn, OutputStream out, long current) throws Exception {
			long total = current + conn.getContentLengthLong();
			loading(total, current, false, true);
			InputStream in = conn.getInputStream();
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					current += n;
					loading(total, current, false, false);
				}
			} finally {
				in.close();
			}
			loading(total, current, false, true);
		}

		@Override
		public void doCallBack(boolean forceUpdateUI) {
			loading(total, pos, true, forceUpdateUI);
		}

		/** onLoading at most once a second, like xUtils' default rate, and always at the start and the end. */
		private void loading(final long total, final long current, final boolean uploading, boolean force) {
			long now = System.currentTimeMillis();
			if (!force && now - lastProgress < 1000) {
				return;
			}
			lastProgress = now;
			main.post(new Runnable() {
				public void run() {
					callBack.onLoading(total, current, uploading);
				}
			});
		}

		private void success(final Object result) {
			main.post(new Runnable() {
				public void run() {
					callBack.onSuccess(new ResponseInfo<Object>(result));
				}
			});
		}

		private void failure(final HttpException error, final String msg) {
			main.post(new Runnable() {
				public void run() {
					callBack.onFailure(error, msg);
				}
			});
		}
	}
}
