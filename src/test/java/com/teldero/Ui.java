package com.teldero;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs the main looper while the backend stand-in answers, and reads what a screen shows. */
public final class Ui {
	private Ui() {
	}

	/** Empties xUtils' 60 s GET cache, so the next GET sees the stand-in's current answer (as a minute later). */
	public static void forgetAnswers() throws Exception {
		java.lang.reflect.Field cache = com.lidroid.xutils.HttpUtils.class.getDeclaredField("CACHE");
		cache.setAccessible(true);
		((java.util.Map<?, ?>) cache.get(null)).clear();
	}

	/** Idles the main looper until the check gives a value (not null, not false). */
	public static <T> T until(Callable<T> check) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			T value = check.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("nothing came within 20 s");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/**
	 * Points the proxy at a server that is down: it answers 503 to each request up to the first whose text holds the
	 * word, and then points the proxy back at the stand-in before it answers that one. Closing it does so in any case.
	 */
	public static AutoCloseable failOnce(final String word) throws Exception {
		final String port = System.getProperty("http.proxyPort");
		final ServerSocket down = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		System.setProperty("http.proxyPort", "" + down.getLocalPort());
		new Thread(() -> {
			try {
				for (boolean hit = false; !hit; ) {
					try (Socket s = down.accept()) {
						s.setSoTimeout(300);
						ByteArrayOutputStream request = new ByteArrayOutputStream();
						InputStream in = s.getInputStream();
						try {
							byte[] b = new byte[8192];
							for (int n; (n = in.read(b)) >= 0; ) request.write(b, 0, n);
						} catch (SocketTimeoutException e) {
							// the whole request has come
						}
						hit = new String(request.toByteArray(), StandardCharsets.ISO_8859_1).contains(word);
						if (hit) System.setProperty("http.proxyPort", port);
						s.getOutputStream().write("HTTP/1.1 503 Service Unavailable\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
					}
				}
			} catch (Exception closed) {
				// closed by the test
			}
		}, "server-down").start();
		return () -> {
			System.setProperty("http.proxyPort", port);
			down.close();
		};
	}

	/** The first shown view of a class under root, or null. */
	public static <V extends View> V find(View root, Class<V> type) {
		if (!root.isShown()) {
			return null;
		}
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				V found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of the TextViews under root that are on screen, in drawing order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
