// Stands in for the app's servers (every host in ApiUrls, the image hosts, the SMS gateway, WeChat's sns API and Umeng's feedback server).
package com.teldero.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.*;

/**
 * One HTTP server on 127.0.0.1 that the JVM proxy settings point at. It dispatches on host and path of the absolute
 * URI; https (WeChat) arrives as CONNECT on a second port and is ended by an HttpsServer with a stand-in certificate.
 */
public final class Backend implements HttpHandler {
	private static final Charset UTF8 = StandardCharsets.UTF_8;
	private static final String SHARE = "http://oldapi.news-app.example/api/2.0.3/share_download.html";
	private static Backend instance;

	private final HttpServer http;
	private int connectPort;
	private HttpsServer https;
	private JSONObject db;
	private final Map<String, String> codes = new HashMap<String, String>(), sent = new HashMap<String, String>();
	private final Set<String> verified = new HashSet<String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private int seq = 8000;
	private String feedbackDevice; // the device whose feedback came last
	private final List<String> received = new java.util.concurrent.CopyOnWriteArrayList<String>(); // URI and body of each request

	// ---------------------------------------------------------------- helper API for tests and Launch

	/** Starts the stand-in once and points http.proxyHost/Port (and https.proxyHost/Port) at it. */
	public static synchronized void start() {
		if (instance == null) {
			try {
				instance = new Backend();
			} catch (Exception e) {
				throw new IllegalStateException("backend stand-in failed to start", e);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + instance.http.getAddress().getPort());
		if (instance.connectPort > 0) {
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", "" + instance.connectPort);
		}
	}

	/** Puts the state back to the seed of data.json. */
	public static synchronized void reset() {
		start();
		synchronized (instance) {
			instance.load();
		}
	}

	/** The last SMS code sent to a phone (null if none was sent). */
	public static String smsCode(String phone) {
		start();
		synchronized (instance) {
			return instance.sent.get(phone);
		}
	}

	/** A user's live record, found by id, phone, user name or nickname (null if none). */
	public static JSONObject user(String key) {
		start();
		synchronized (instance) {
			return instance.findUser(key);
		}
	}

	/** A user's score (军功 / integral). */
	public static int score(String key) {
		JSONObject u = user(key);
		return u == null ? -1 : u.getIntValue("integral");
	}

	/** The app's WeChat account receives a text message: a user's follow code (WX + id) completes his follow task once. */
	public static boolean wxMessage(String text) {
		start();
		synchronized (instance) {
			JSONObject u = text.startsWith("WX") ? instance.find("users", "id", text.substring(2)) : null;
			if (u == null || u.getJSONObject("task").getIntValue("wx") != 0) return false;
			u.getJSONObject("task").put("wx", 1);
			instance.award(u, 20, 10);
			return true;
		}
	}

	/** The developer answers the latest feedback in the Umeng feedback console: that device gets the reply at its next sync. */
	public static boolean feedbackReply(String text) {
		start();
		synchronized (instance) {
			JSONArray kept = instance.feedbackDevice == null ? null : instance.db.getJSONObject("feedback").getJSONArray(instance.feedbackDevice);
			if (kept == null) return false;
			JSONObject r = new JSONObject();
			r.put("reply_id", "D" + ++instance.seq);
			r.put("content", text);
			r.put("type", "dev_reply");
			r.put("created_at", System.currentTimeMillis());
			kept.add(r);
			return true;
		}
	}

	/** The requests the app sends from now on (URI and body), as the stand-in receives them. */
	public static List<String> requests() {
		start();
		instance.received.clear();
		return instance.received;
	}

	/** The whole live state, as seeded from data.json and changed by the requests since. */
	public static JSONObject state() {
		start();
		return instance.db;
	}

	// ---------------------------------------------------------------- server

	private Backend() throws Exception {
		load();
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		});
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this);
		http.setExecutor(pool);
		daemon(http::start);
		try {
			SSLContext ssl = tls();
			https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", this);
			https.setExecutor(pool);
			daemon(https::start);
			ServerSocket ss = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
			connectPort = ss.getLocalPort();
			Thread t = new Thread(() -> {
				while (true) {
					try {
						Socket c = ss.accept();
						pool.execute(() -> tunnel(c));
					} catch (IOException e) {
						return;
					}
				}
			}, "backend-connect");
			t.setDaemon(true);
			t.start();
		} catch (Exception e) {
			System.err.println("backend stand-in: no https (" + e + ")");
		}
	}

	private static void daemon(Runnable r) throws InterruptedException {
		Thread t = new Thread(r); // the servers' dispatcher threads inherit the daemon flag
		t.setDaemon(true);
		t.start();
		t.join();
	}

	/** A key pair for api.weixin.qq.com made once per JVM with keytool; the JVM's trust store gets its certificate. */
	private static SSLContext tls() throws Exception {
		char[] pw = "changeit".toCharArray();
		String path = System.getProperty("teldero.backend.keystore");
		if (path == null) {
			File dir = Files.createTempDirectory("backend").toFile();
			path = new File(dir, "standin.p12").getPath();
			String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
			Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
					"-validity", "3650", "-dname", "CN=api.weixin.qq.com", "-ext", "SAN=dns:api.weixin.qq.com",
					"-storetype", "PKCS12", "-keystore", path, "-storepass", "changeit", "-keypass", "changeit")
					.redirectErrorStream(true).start();
			p.getInputStream().transferTo(OutputStream.nullOutputStream());
			if (p.waitFor() != 0) throw new IOException("keytool failed");
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(path)) {
				ks.load(in, pw);
			}
			KeyStore ts = KeyStore.getInstance(KeyStore.getDefaultType());
			try (InputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
				ts.load(in, pw);
			} catch (IOException e) {
				ts.load(null, null);
			}
			ts.setCertificateEntry("backend-standin", ks.getCertificate("standin"));
			File trust = new File(dir, "trust.p12");
			try (OutputStream out = new FileOutputStream(trust)) {
				ts.store(out, pw);
			}
			System.setProperty("javax.net.ssl.trustStore", trust.getPath());
			System.setProperty("javax.net.ssl.trustStoreType", ts.getType());
			System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
			System.setProperty("teldero.backend.keystore", path);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(ts);
			SSLContext client = SSLContext.getInstance("TLS");
			client.init(null, tmf.getTrustManagers(), null);
			HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(path)) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		return ssl;
	}

	/** CONNECT host:port: every host goes to the local HttpsServer (nothing leaves this machine). */
	private void tunnel(Socket c) {
		try {
			InputStream in = c.getInputStream();
			String[] req = line(in).split(" ");
			while (!line(in).isEmpty()) ;
			Socket s = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF8));
			Thread t = new Thread(() -> pipe(s, c));
			t.setDaemon(true);
			t.start();
			pipe(c, s);
		} catch (Exception e) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException ignored) {
		}
		try {
			to.close();
			from.close();
		} catch (IOException ignored) {
		}
	}

	private static String line(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		for (int ch; (ch = in.read()) != '\n'; ) {
			if (ch < 0) throw new EOFException();
			if (ch != '\r') b.append((char) ch);
		}
		return b.toString();
	}

	@Override
	public void handle(HttpExchange x) throws IOException {
		try {
			URI uri = x.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
			String path = uri.getPath() == null ? "/" : uri.getPath();
			String low = path.toLowerCase(Locale.ROOT);
			byte[] body = x.getRequestBody().readAllBytes();
			received.add(uri + " " + new String(body, UTF8));
			byte[] up;
			synchronized (this) {
				up = uploads.get("http://" + host + path);
			}
			if (up != null) {
				send(x, "image/jpeg", up);
			} else if (low.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)$") || host.startsWith("img.") || host.startsWith("static.") || path.contains("/attachments/")) {
				send(x, "image/png", png(host + path));
			} else if (low.endsWith(".html") || low.endsWith(".htm") || low.endsWith("/draw/index.php")) {
				String page;
				synchronized (this) {
					page = db.getJSONObject("pages").getString(path.substring(path.lastIndexOf('/') + 1));
				}
				send(x, "text/html; charset=utf-8", (page != null ? page : "<html><body><h3>米彩军事</h3><p>" + host + path + "</p></body></html>").getBytes(UTF8));
			} else if (low.endsWith(".apk") || low.endsWith(".mp4")) {
				send(x, "application/octet-stream", new byte[]{'P', 'K', 3, 4});
			} else {
				Map<String, String> p = new HashMap<String, String>();
				Map<String, byte[]> files = new HashMap<String, byte[]>();
				form(uri.getRawQuery(), p);
				String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
				if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, files);
				else form(new String(body, UTF8), p);
				String key = path.replaceFirst("^/api(/2\\.0\\.3)?", "");
				Object r;
				synchronized (this) {
					r = api(key, host, x.getRequestMethod(), p, files);
				}
				Charset cs = key.startsWith("/lottery") ? Charset.forName("GBK") : UTF8;
				if (r == null) {
					System.err.println("backend stand-in: no endpoint " + x.getRequestMethod() + " " + host + path);
					x.sendResponseHeaders(404, -1);
					x.close();
				} else {
					send(x, "application/json; charset=" + cs.name(), JSON.toJSONString(r, SerializerFeature.DisableCircularReferenceDetect).getBytes(cs));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			x.sendResponseHeaders(500, -1);
			x.close();
		}
	}

	private static void send(HttpExchange x, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(b);
		}
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
			else if (!kv.isEmpty()) p.put(decode(kv), "");
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static void multipart(byte[] b, String boundary, Map<String, String> p, Map<String, byte[]> files) {
		byte[] d = ("--" + boundary).getBytes(UTF8);
		Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
		for (int i = indexOf(b, d, 0); i >= 0; ) {
			int s = i + d.length;
			if (s + 1 >= b.length || b[s] == '-') break;
			int h = indexOf(b, "\r\n\r\n".getBytes(UTF8), s);
			int e = indexOf(b, d, h + 4);
			if (h < 0 || e < 0) break;
			String head = new String(b, s, h - s, UTF8);
			byte[] v = Arrays.copyOfRange(b, h + 4, e - 2);
			Matcher m = name.matcher(head);
			if (m.find()) {
				if (head.contains("filename=")) files.put(m.group(1), v);
				else p.put(m.group(1), new String(v, UTF8));
			}
			i = e;
		}
	}

	private static int indexOf(byte[] b, byte[] d, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= b.length - d.length; i++) {
			for (int j = 0; j < d.length; j++) if (b[i + j] != d[j]) continue outer;
			return i;
		}
		return -1;
	}

	/** A small PNG whose colour follows the URL. */
	static byte[] png(String seed) throws IOException {
		int w = 160, h = 100, c = seed.hashCode() | 0x404040;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				int k = (x / 20 + y / 20) % 2 == 0 ? 0 : 24;
				raw.write((c >> 16 & 0xff) - k);
				raw.write((c >> 8 & 0xff) - k);
				raw.write((c & 0xff) - k);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) {
			raw.writeTo(dz);
		}
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
		chunk(o, "IDAT", z.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return o.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream o, String type, byte[] d) throws IOException {
		DataOutputStream out = new DataOutputStream(o);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(UTF8));
		crc.update(d);
		out.writeInt(d.length);
		out.write(type.getBytes(UTF8));
		out.write(d);
		out.writeInt((int) crc.getValue());
	}

	// ---------------------------------------------------------------- state

	private void load() {
		try (InputStream in = Backend.class.getResourceAsStream("/data.json")) {
			db = JSON.parseObject(new String(in.readAllBytes(), UTF8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		codes.clear();
		sent.clear();
		verified.clear();
		uploads.clear();
		long now = now();
		for (String k : new String[]{"articles", "pictures", "topics", "threads"}) {
			for (JSONObject o : list(k)) {
				o.put("time", now - o.getLongValue("age") * 60);
				JSONArray cs = o.getJSONArray("comments");
				if (cs != null) for (int i = 0; i < cs.size(); i++) cs.getJSONObject(i).put("time", now - cs.getJSONObject(i).getLongValue("age") * 60);
			}
		}
		for (JSONObject u : list("users")) fill(u);
		db.put("advice", new JSONArray());
		db.put("orders", new JSONArray());
		db.put("feedback", new JSONObject());
		feedbackDevice = null;
	}

	private void fill(JSONObject u) {
		for (String k : new String[]{"follows", "signDates", "exchanges"}) if (u.get(k) == null) u.put(k, new JSONArray());
		for (String k : new String[]{"phone", "userName", "avatar", "account_binde", "openId", "lastSign"}) if (u.get(k) == null) u.put(k, "");
		if (u.get("task") == null) {
			JSONObject t = new JSONObject();
			for (String k : new String[]{"reply", "share", "wx", "mobile_stat", "yaoqing", "sendArticel"}) t.put(k, 0);
			t.put("mobile_stat", u.getString("phone").isEmpty() ? 0 : 1);
			u.put("task", t);
		}
	}

	private List<JSONObject> list(String k) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		JSONArray a = db.getJSONArray(k);
		for (int i = 0; i < a.size(); i++) r.add(a.getJSONObject(i));
		return r;
	}

	private JSONObject find(String k, String field, Object v) {
		for (JSONObject o : list(k)) if (String.valueOf(v).equals(o.getString(field))) return o;
		return null;
	}

	private JSONObject findUser(String key) {
		if (key == null || key.isEmpty()) return null;
		for (String f : new String[]{"id", "phone", "userName", "nickname"}) {
			JSONObject u = find("users", f, key);
			if (u != null) return u;
		}
		return null;
	}

	private static long now() {
		return Instant.now().getEpochSecond();
	}

	private static String today() {
		return LocalDate.now().toString();
	}

	private static String ago(long t) {
		long m = (now() - t) / 60;
		return m < 1 ? "刚刚" : m < 60 ? m + "分钟前" : m < 1440 ? m / 60 + "小时前" : m / 1440 + "天前";
	}

	private static String date(long t) {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(t * 1000));
	}

	private int level(JSONObject u) {
		JSONArray s = db.getJSONArray("rankScores");
		int lv = 0;
		while (lv < s.size() && s.getIntValue(lv) <= u.getIntValue("integral")) lv++;
		return Math.max(lv, 1);
	}

	private String rank(int lv) {
		return db.getJSONArray("ranks").getString(lv - 1);
	}

	/** Starts a new day for the daily tasks and counters. */
	private void touch(JSONObject u) {
		if (today().equals(u.getString("day"))) return;
		u.put("day", today());
		u.getJSONObject("task").put("reply", 0);
		u.getJSONObject("task").put("share", 0);
		u.put("dayCredit", 0);
		u.put("dayPay", 0);
	}

	private boolean signed(JSONObject u) {
		return today().equals(u.getString("lastSign"));
	}

	private int keepDays(JSONObject u) {
		return signed(u) || LocalDate.now().minusDays(1).toString().equals(u.getString("lastSign")) ? u.getIntValue("keepDays") : 0;
	}

	/** Adds score and gold and answers the fields ShareResult, CommentResult and SignInfo read. */
	private JSONObject award(JSONObject u, int score, int gold) {
		touch(u);
		int before = level(u);
		u.put("integral", u.getIntValue("integral") + score);
		u.put("gold", u.getIntValue("gold") + gold);
		u.put("dayCredit", u.getIntValue("dayCredit") + score);
		u.put("dayPay", u.getIntValue("dayPay") + gold);
		int lv = level(u);
		JSONObject r = ok("");
		r.put("score", score == 0 ? "" : "" + score);
		r.put("gold", "" + gold);
		r.put("score_count", u.getString("integral"));
		r.put("gold_count", u.getString("gold"));
		r.put("level", "" + lv);
		r.put("militaryRank", rank(lv));
		r.put("is_upgrade", lv > before ? "1" : "0");
		r.put("dayCredit", u.getString("dayCredit"));
		r.put("dayPay", u.getString("dayPay"));
		return r;
	}

	private JSONObject task(JSONObject u) {
		touch(u);
		JSONObject t = (JSONObject) u.getJSONObject("task").clone();
		t.put("error", "0");
		t.put("login_score", 0);
		t.put("level", level(u));
		t.put("score", u.getString("integral"));
		t.put("gold", u.getIntValue("gold"));
		t.put("unFinishTask", (signed(u) ? 0 : 1) + (t.getIntValue("reply") < 5 ? 1 : 0) + (t.getIntValue("share") < 5 ? 1 : 0)
				+ 1 - t.getIntValue("wx") + 1 - t.getIntValue("mobile_stat"));
		return t;
	}

	private JSONObject userInfo(JSONObject u, String message) {
		touch(u);
		JSONObject r = ok(message);
		String id = u.getString("id"), phone = u.getString("phone");
		int lv = level(u);
		r.put("id", id);
		r.put("old_uid", id);
		r.put("userName", u.getString("userName"));
		r.put("nickname", u.getString("nickname"));
		r.put("userImg", u.getString("avatar"));
		r.put("avatar", u.getString("avatar"));
		r.put("level", "" + lv);
		r.put("militaryRank", rank(lv));
		r.put("militaryExploit", u.getString("integral"));
		r.put("integral", u.getString("integral"));
		r.put("gold", u.getString("gold"));
		r.put("is_upgrade", "0");
		r.put("fans", "" + fans(id).size());
		r.put("original", "" + threadsBy(id).size());
		r.put("glamour", "0");
		r.put("respectability", "0");
		r.put("contribution", u.getString("account_binde"));
		r.put("account_binde", u.getString("account_binde"));
		r.put("walletMoney", u.getString("wallet"));
		r.put("keepDays", "" + (keepDays(u) - (signed(u) ? 1 : 0))); // the streak before today: the app shows it + 1
		r.put("signIn", "" + signed(u));
		JSONArray month = new JSONArray();
		String ym = today().substring(0, 7);
		for (Object d : u.getJSONArray("signDates")) {
			if (Instant.ofEpochSecond(Long.parseLong(d.toString())).atZone(ZoneId.systemDefault()).toLocalDate().toString().startsWith(ym)) month.add(d);
		}
		r.put("signDate", month);
		r.put("type", u.getIntValue("type"));
		r.put("openId", u.getString("openId"));
		r.put("phone", phone);
		r.put("jiamiphone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
		r.put("dayCredit", "" + u.getIntValue("dayCredit"));
		r.put("dayPay", "" + u.getIntValue("dayPay"));
		r.put("military_time", "");
		r.put("myTask", task(u));
		return r;
	}

	/** A login answer; the first login of a day earns 5 points, shown as myTask.login_score. */
	private JSONObject login(JSONObject u) {
		touch(u);
		boolean first = !today().equals(u.getString("loginDay"));
		if (first) {
			u.put("loginDay", today());
			award(u, 5, 0);
		}
		JSONObject r = userInfo(u, "登录成功");
		r.getJSONObject("myTask").put("login_score", first ? 5 : 0);
		return r;
	}

	private JSONObject newUser(String phone, String password, String nickname, String userName) {
		JSONObject u = new JSONObject();
		u.put("id", "" + (10100 + db.getJSONArray("users").size()));
		u.put("phone", phone);
		u.put("password", password);
		u.put("nickname", nickname);
		u.put("userName", userName);
		u.put("avatar", "http://img.news-app.example/avatar/default.png");
		u.put("integral", 0);
		u.put("gold", 0);
		u.put("wallet", 0);
		fill(u);
		db.getJSONArray("users").add(u);
		return u;
	}

	private List<JSONObject> fans(String id) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (JSONObject u : list("users")) if (u.getJSONArray("follows").contains(id)) r.add(u);
		return r;
	}

	private List<JSONObject> threadsBy(String uid) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (JSONObject t : list("threads")) if (uid.equals(t.getString("uid"))) r.add(t);
		return r;
	}

	private static JSONObject ok(String message) {
		JSONObject r = new JSONObject();
		r.put("error", "0");
		r.put("message", message);
		return r;
	}

	private static JSONObject err(String message) {
		JSONObject r = new JSONObject();
		r.put("error", "1");
		r.put("message", message);
		r.put("msg", message);
		r.put("data", message);
		return r;
	}

	private static <T> List<T> page(List<T> all, String page, int size) {
		int p = page == null || page.isEmpty() ? 1 : Math.max(Integer.parseInt(page), 1);
		return all.subList(Math.min((p - 1) * size, all.size()), Math.min(p * size, all.size()));
	}

	private static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	// ---------------------------------------------------------------- news

	private static String pic(JSONArray pics, int i) {
		return pics != null && pics.size() > i ? pics.getString(i) : "";
	}

	private JSONObject entity(JSONObject o) {
		JSONObject r = new JSONObject();
		boolean set = o.containsKey("imgurls"), topic = o.containsKey("subtitle");
		JSONArray pics = set ? new JSONArray(o.getJSONArray("imgurls").subList(0, Math.min(3, o.getJSONArray("imgurls").size())))
				: topic ? new JSONArray(Collections.<Object>singletonList(o.getString("picOne"))) : o.getJSONArray("pics");
		r.put("id", o.getIntValue("id"));
		r.put("aid", o.getIntValue("id"));
		r.put("title", o.getString("title"));
		r.put("summary", str(o.get("summary")));
		r.put("timeAgo", ago(o.getLongValue("time")));
		r.put("commentNum", o.containsKey("comments") ? o.getJSONArray("comments").size() : 0);
		r.put("comment", "");
		r.put("local", "");
		r.put("mark", o.getIntValue("mark"));
		r.put("collectStatus", false);
		r.put("isLarge", o.getBooleanValue("isLarge"));
		r.put("newsCategoryId", o.getIntValue("cat"));
		r.put("pic_type", set ? ("1".equals(o.getString("imageType")) ? "4" : "1") : "0");
		r.put("picList", pics);
		r.put("picOne", pic(pics, 0));
		r.put("picTwo", pic(pics, 1));
		r.put("picThr", pic(pics, 2));
		r.put("topic", topic);
		r.put("guideSoft", false);
		r.put("source", str(o.get("source")));
		r.put("source_url", "");
		return r;
	}

	private JSONObject post(String id) {
		JSONObject o = find("articles", "id", id);
		return o != null ? o : find("pictures", "id", id);
	}

	private JSONObject newsList(Map<String, String> p) {
		int c = Integer.parseInt(p.get("list"));
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (String k : new String[]{"articles", "pictures", "topics"})
			for (JSONObject o : list(k)) if (o.getIntValue("channel") == c || c == 7 && k.equals("pictures")) all.add(o);
		all.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
		int from = 0;
		String last = p.get("last_aid");
		if (last != null) {
			for (int i = 0; i < all.size(); i++) if (all.get(i).getString("id").equals(last)) from = i + 1;
		} else {
			from = Math.min(Math.max(Integer.parseInt(p.getOrDefault("page", "0")) - 1, 0) * 10, all.size());
		}
		JSONObject r = ok("");
		JSONArray items = new JSONArray(), banners = new JSONArray();
		for (JSONObject o : all.subList(from, Math.min(from + 10, all.size()))) items.add(entity(o));
		if (from == 0) {
			for (JSONObject o : all) {
				if (o.getBooleanValue("banner")) {
					JSONObject b = new JSONObject();
					b.put("id", o.getString("id"));
					b.put("title", o.getString("title"));
					b.put("img", pic(o.getJSONArray("pics"), 0));
					b.put("timeAgo", ago(o.getLongValue("time")));
					banners.add(b);
				}
			}
		}
		r.put("newsList", items);
		r.put("picsList", banners);
		return r;
	}

	private JSONObject article(String id) {
		JSONObject a = find("articles", "id", id);
		if (a == null) return err("文章不存在");
		JSONObject r = ok("");
		r.put("msg", "");
		r.put("id", a.getIntValue("id"));
		r.put("title", a.getString("title"));
		r.put("publishTime", a.getLongValue("time"));
		r.put("commentSum", "" + a.getJSONArray("comments").size());
		r.put("laud", a.getString("laud"));
		r.put("stamp", a.getString("stamp"));
		r.put("newsCategoryId", a.getIntValue("cat"));
		r.put("webContent", a.getString("body"));
		r.put("copyrightUrl", "http://m.news-app.example/copyright.html");
		r.put("videoUrl", str(a.get("videoUrl")));
		JSONObject au = findUser(a.getString("author"));
		r.put("authorUserId", au == null ? "" : au.getString("id"));
		r.put("authorNickName", au == null ? "" : au.getString("nickname"));
		r.put("authorIconUrl", au == null ? "" : au.getString("avatar"));
		r.put("authorJunxianLevel", au == null ? "1" : "" + level(au));
		JSONArray about = new JSONArray();
		for (JSONObject o : list("articles"))
			if (about.size() < 3 && o != a && o.getIntValue("channel") == a.getIntValue("channel")) about.add(entity(o));
		r.put("aboutNews", about);
		share(r, a.getString("summary"), pic(a.getJSONArray("pics"), 0));
		return r;
	}

	private static void share(JSONObject r, String summary, String img) {
		r.put("shareAbstract", summary);
		r.put("shareImg", img.isEmpty() ? "http://static.example/api/images/icon.png" : img);
		r.put("shareUrl", SHARE);
		r.put("shareUrl_share", SHARE);
		r.put("shareUrl_wx", SHARE);
	}

	private JSONObject imgList(JSONObject s) {
		JSONObject r = new JSONObject();
		r.put("id", s.getString("id"));
		r.put("title", s.getString("title"));
		r.put("commentNum", "" + s.getJSONArray("comments").size());
		r.put("imageType", s.getString("imageType"));
		r.put("imgSum", "" + s.getJSONArray("imgurls").size());
		r.put("imgurls", s.getJSONArray("imgurls"));
		r.put("type", 1);
		return r;
	}

	// ---------------------------------------------------------------- comments (news, picture sets, threads)

	private JSONObject comment(JSONObject c, JSONArray all, String target) {
		JSONObject u = findUser(c.getString("uid"));
		JSONObject r = new JSONObject();
		int lv = u == null ? 1 : level(u);
		r.put("commentId", c.getIntValue("commentId"));
		r.put("userId", c.getString("uid"));
		r.put("newsId", target);
		r.put("userName", u == null ? "" : u.getString("nickname"));
		r.put("userImg", u == null ? "" : u.getString("avatar"));
		r.put("publishTime", ago(c.getLongValue("time")));
		r.put("loushu", "" + (all.indexOf(c) + 1));
		r.put("content", c.getString("content"));
		r.put("laud", c.getString("laud"));
		r.put("level", "" + lv);
		r.put("militaryRank", rank(lv));
		JSONArray replys = new JSONArray();
		for (Object o : all) {
			JSONObject q = (JSONObject) o;
			if (q.getIntValue("commentId") == c.getIntValue("parent") && c.getIntValue("parent") != 0) replys.add(comment(q, all, target));
		}
		r.put("replys", replys);
		return r;
	}

	private JSONObject comments(JSONObject target, String id, String page) {
		if (target == null) return err("内容不存在");
		JSONArray all = target.getJSONArray("comments");
		List<JSONObject> newest = new ArrayList<JSONObject>();
		for (int i = all.size() - 1; i >= 0; i--) newest.add(all.getJSONObject(i));
		newest.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
		JSONObject r = ok("");
		JSONArray list = new JSONArray(), hot = new JSONArray();
		for (JSONObject c : page(newest, page, 10)) list.add(comment(c, all, id));
		if (page == null || page.isEmpty() || Integer.parseInt(page) <= 1) hot = hot(all, id);
		r.put("commentList", list);
		r.put("hotcommentList", hot);
		return r;
	}

	private JSONArray hot(JSONArray all, String id) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < all.size(); i++) if (all.getJSONObject(i).getIntValue("laud") > 0) l.add(all.getJSONObject(i));
		l.sort((a, b) -> b.getIntValue("laud") - a.getIntValue("laud"));
		JSONArray r = new JSONArray();
		for (JSONObject c : l.subList(0, Math.min(3, l.size()))) r.add(comment(c, all, id));
		return r;
	}

	/** Adds a comment; the first 5 comments of a day earn 10 points and 2 gold (CommentResult). */
	private JSONObject addComment(JSONObject target, String uid, String parent, String text, int min) {
		JSONObject u = findUser(uid);
		if (u == null) return err("请先登录");
		if (target == null) return err("内容不存在");
		if (text == null || text.trim().length() < min) return err(min > 1 ? "回复内容不能少于" + min + "个字" : "评论内容不能为空");
		JSONObject c = new JSONObject();
		c.put("commentId", ++seq);
		c.put("uid", u.getString("id"));
		c.put("content", text.trim());
		c.put("time", now());
		c.put("laud", 0);
		c.put("parent", parent == null || parent.isEmpty() ? 0 : Integer.parseInt(parent));
		JSONArray all = target.getJSONArray("comments");
		all.add(c);
		touch(u);
		JSONObject task = u.getJSONObject("task");
		boolean reward = task.getIntValue("reply") < 5;
		if (reward) task.put("reply", task.getIntValue("reply") + 1);
		JSONObject r = award(u, reward ? 10 : 0, reward ? 2 : 0);
		r.put("data", "评论成功");
		r.put("commentId", c.getString("commentId"));
		r.put("loushu", "" + all.size());
		r.put("score_status", reward ? 10 : 0);
		r.put("gold_status", reward ? 2 : 0);
		return r;
	}

	private JSONObject findComment(String id) {
		for (String k : new String[]{"articles", "pictures", "threads"})
			for (JSONObject o : list(k)) {
				JSONArray cs = o.getJSONArray("comments");
				for (int i = 0; i < cs.size(); i++) if (cs.getJSONObject(i).getString("commentId").equals(id)) return cs.getJSONObject(i);
			}
		return null;
	}

	private JSONObject bump(JSONObject o, String field, String msg) {
		if (o == null) return err("内容不存在");
		o.put(field, o.getIntValue(field) + 1);
		JSONObject r = ok(msg);
		r.put("data", msg);
		r.put(field, o.getString(field));
		return r;
	}

	// ---------------------------------------------------------------- forum and circles

	private JSONObject circle(String fid) {
		JSONObject c = find("circles", "id", fid);
		if (c == null) return null;
		JSONObject r = (JSONObject) c.clone();
		int n = 0;
		for (JSONObject t : list("threads")) if (fid.equals(t.getString("fid"))) n++;
		r.put("cardSum", "" + n);
		return r;
	}

	private JSONObject forumEntity(JSONObject t) {
		JSONObject u = findUser(t.getString("uid")), c = find("circles", "id", t.getString("fid"));
		JSONObject r = new JSONObject();
		String m = t.getString("message");
		r.put("tid", t.getString("tid"));
		r.put("fid", t.getString("fid"));
		r.put("title", t.getString("title"));
		r.put("newsAbstract", m.length() > 40 ? m.substring(0, 40) : m);
		r.put("circleName", c == null ? "" : c.getString("name"));
		r.put("timeAgo", ago(t.getLongValue("time")));
		r.put("replies", "" + t.getJSONArray("comments").size());
		r.put("author", u == null ? "" : u.getString("nickname"));
		r.put("authorHead", u == null ? "" : u.getString("avatar"));
		r.put("level", u == null ? 1 : level(u));
		r.put("picList", t.getJSONArray("pics"));
		return r;
	}

	private JSONObject forumContent(JSONObject t) {
		if (t == null) return err("帖子不存在");
		JSONObject u = findUser(t.getString("uid"));
		JSONObject r = ok("");
		StringBuilder html = new StringBuilder("<p>" + t.getString("message") + "</p>");
		for (Object p : t.getJSONArray("pics")) html.append("<img src=\"").append(p).append("\"/>");
		r.put("id", t.getString("tid"));
		r.put("tid", t.getString("tid"));
		r.put("fid", t.getString("fid"));
		r.put("userId", t.getString("uid"));
		r.put("author", u == null ? "" : u.getString("nickname"));
		r.put("userImg", u == null ? "" : u.getString("avatar"));
		r.put("level", u == null ? 1 : level(u));
		r.put("title", t.getString("title"));
		r.put("publishTime", t.getLongValue("time"));
		r.put("commentSum", "" + t.getJSONArray("comments").size());
		r.put("laud", t.getString("laud"));
		r.put("stamp", t.getString("stamp"));
		r.put("laudList", String.join(",", t.getJSONArray("laudList").toJavaList(String.class)));
		r.put("imgArr", t.getJSONArray("pics"));
		r.put("content", t.getString("message"));
		r.put("webContent", html.toString());
		r.put("circle", circle(t.getString("fid")));
		JSONArray notes = new JSONArray();
		for (JSONObject o : list("threads")) if (o != t && notes.size() < 3 && o.getString("fid").equals(t.getString("fid"))) notes.add(forumEntity(o));
		r.put("notes", notes);
		share(r, t.getString("message"), pic(t.getJSONArray("pics"), 0));
		return r;
	}

	private JSONObject forumList(List<JSONObject> threads, String page) {
		JSONObject r = ok("");
		JSONArray a = new JSONArray();
		for (JSONObject t : page(threads, page, 10)) a.add(forumEntity(t));
		r.put("newsList", a);
		return r;
	}

	private static long lastReply(JSONObject t) {
		long m = t.getLongValue("time");
		for (Object c : t.getJSONArray("comments")) m = Math.max(m, ((JSONObject) c).getLongValue("time"));
		return m;
	}

	private JSONObject postThread(Map<String, String> p, Map<String, byte[]> files, String host) {
		JSONObject u = findUser(p.get("uid"));
		if (u == null) return err("请先登录");
		String fid = p.getOrDefault("fid", "671");
		if (find("circles", "id", fid) == null) return err("圈子不存在");
		if (str(p.get("subject")).trim().isEmpty()) return err("标题不能为空");
		JSONObject t = new JSONObject();
		int tid = ++seq;
		t.put("tid", tid);
		t.put("fid", fid);
		t.put("uid", u.getString("id"));
		t.put("title", p.get("subject").trim());
		t.put("message", str(p.get("message")));
		t.put("time", now());
		JSONArray pics = new JSONArray();
		for (int i = 1; files.containsKey("pic" + i); i++) {
			String url = "http://bbs.forum-site.example/attachments/forum/" + tid + "_" + i + ".jpg";
			uploads.put(url, files.get("pic" + i));
			pics.add(url);
		}
		t.put("pics", pics);
		t.put("laud", 0);
		t.put("stamp", 0);
		t.put("laudList", new JSONArray());
		t.put("comments", new JSONArray());
		db.getJSONArray("threads").add(0, t);
		JSONObject task = u.getJSONObject("task");
		task.put("sendArticel", task.getIntValue("sendArticel") + 1);
		JSONObject r = ok("发帖成功");
		r.put("msg", "发帖成功");
		r.put("thread", forumEntity(t));
		return r;
	}

	// ---------------------------------------------------------------- account

	private static boolean isPhone(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	/** Sends (or sends again) the pending SMS code of a phone: the stand-in is also the SMS gateway. */
	private String sms(String phone) {
		String c = codes.get(phone);
		if (c == null) codes.put(phone, c = String.format("%06d", new Random().nextInt(1000000)));
		sent.put(phone, c);
		return c;
	}

	private boolean checkCode(String phone, String code) {
		if (code == null || !code.equals(codes.get(phone))) return false;
		codes.remove(phone);
		return true;
	}

	/** Checks that a phone fits the flow of a captcha type: 0 register, 2 bind, 3 new phone: free; 1, 4: registered. */
	private String phoneCheck(String phone, String type) {
		if (!isPhone(phone)) return "手机号格式不正确";
		boolean used = find("users", "phone", phone) != null;
		if (("0".equals(type) || "2".equals(type) || "3".equals(type)) && used) return "该手机号已被注册";
		if (("1".equals(type) || "4".equals(type)) && !used) return "该手机号未注册";
		return null;
	}

	private static JSONObject coded(JSONObject r) {
		r.put("code", "0".equals(r.getString("error")) ? 0 : 1);
		r.put("des", r.getString("message"));
		return r;
	}

	private JSONObject checkMobile(Map<String, String> p) {
		String type = p.get("type"), mobile = p.get("mobile");
		JSONObject u = findUser(p.get("uid"));
		if ("3".equals(type)) {
			if (u == null || !u.getString("phone").equals(mobile)) return err("原手机号不正确");
			String e = phoneCheck(p.get("new_mobile"), type);
			if (e != null) return err(e);
			sms(p.get("new_mobile"));
			return ok("验证码已发送");
		}
		String e = phoneCheck(mobile, type);
		if (e != null) return err(e);
		if ("4".equals(type) && (u == null || !u.getString("phone").equals(mobile))) return err("手机号与账号不符");
		sms(mobile);
		return ok("验证码已发送");
	}

	private JSONObject wechat(String path, Map<String, String> p) {
		JSONObject w = db.getJSONObject("wechat");
		JSONObject r = new JSONObject();
		if (path.endsWith("access_token")) {
			// Any non-empty code gets a token here and the request's appid and secret are not
			// read, while WeChat's own endpoint checks the code against the app's credentials.
			if (str(p.get("code")).isEmpty()) {
				r.put("errcode", 40029);
				r.put("errmsg", "invalid code");
				return r;
			}
			r.put("access_token", "wx_token_" + p.get("code"));
			r.put("expires_in", 7200);
			r.put("refresh_token", "wx_refresh_" + p.get("code"));
			r.put("openid", w.getString("openid"));
			r.put("scope", "snsapi_userinfo");
			r.put("unionid", w.getString("unionid"));
			return r;
		}
		// A token is accepted only by its prefix and never runs out, although expires_in says 7200
		// s; WeChat refuses a token once that time has passed.
		if (!str(p.get("access_token")).startsWith("wx_token_") || !w.getString("openid").equals(p.get("openid"))) {
			r.put("errcode", 40001);
			r.put("errmsg", "invalid credential");
			return r;
		}
		return w;
	}

	// ---------------------------------------------------------------- social

	private int followStatus(String me, JSONObject other) {
		JSONObject u = findUser(me);
		boolean a = u != null && u.getJSONArray("follows").contains(other.getString("id"));
		boolean b = other.getJSONArray("follows").contains(me);
		return a && b ? 3 : a ? 1 : b ? 2 : 0;
	}

	private JSONArray people(List<JSONObject> us, String me, String page) {
		JSONArray r = new JSONArray();
		for (JSONObject u : page(us, page, 20)) {
			JSONObject o = new JSONObject();
			o.put("userId", u.getString("id"));
			o.put("nickName", u.getString("nickname"));
			o.put("fans", "" + fans(u.getString("id")).size());
			o.put("headIconUrl", u.getString("avatar"));
			o.put("followStatus", followStatus(me, u));
			r.add(o);
		}
		return r;
	}

	private List<JSONObject> follows(JSONObject u) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (Object id : u.getJSONArray("follows")) r.add(findUser(id.toString()));
		return r;
	}

	/** A user's comments on articles and picture sets, newest first. */
	private JSONArray updates(JSONObject u, String page) {
		List<JSONObject[]> l = new ArrayList<JSONObject[]>();
		for (String k : new String[]{"articles", "pictures"})
			for (JSONObject o : list(k))
				for (Object c : o.getJSONArray("comments"))
					if (u.getString("id").equals(((JSONObject) c).getString("uid"))) l.add(new JSONObject[]{(JSONObject) c, o});
		l.sort((a, b) -> Long.compare(b[0].getLongValue("time"), a[0].getLongValue("time")));
		JSONArray r = new JSONArray();
		for (JSONObject[] c : page(l, page, 20)) {
			JSONObject e = entity(c[1]), o = new JSONObject(), parent = c[0].getIntValue("parent") == 0 ? null : findComment(c[0].getString("parent"));
			JSONObject to = parent == null ? null : findUser(parent.getString("uid"));
			o.put("userId", u.getString("id"));
			// the one commented on (我评论了…): the author of the comment answered, else the article's publisher
			o.put("nickname", to != null ? to.getString("nickname") : str(c[1].get("source")).isEmpty() ? "米彩军事" : c[1].getString("source"));
			o.put("comment", c[0].getString("content"));
			o.put("publishTime", date(c[0].getLongValue("time")));
			o.put("arcId", e.getString("id"));
			o.put("arctitle", e.getString("title"));
			o.put("articleThumb", e.getString("picOne"));
			o.put("pic_type", e.getString("pic_type"));
			r.add(o);
		}
		return r;
	}

	/** Likes on a user's comments, as push messages: type 4 on news and picture sets, 8 in the circles (a like names no liker). */
	private JSONArray likesTo(String uid, String page) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (String k : new String[]{"articles", "pictures", "threads"})
			for (JSONObject t : list(k))
				for (Object x : t.getJSONArray("comments")) {
					JSONObject c = (JSONObject) x, o = new JSONObject(), m = new JSONObject();
					if (!uid.equals(c.getString("uid")) || c.getIntValue("laud") == 0) continue;
					o.put("my_user_id", uid);
					o.put("comment_content", c.getString("content"));
					o.put("comment_content_id", c.getString("commentId"));
					o.put("article_title", t.getString("title"));
					o.put("article_tid", t.getString(k.equals("threads") ? "tid" : "id"));
					if (k.equals("threads")) o.put("article_fid", t.getString("fid"));
					m.put("push_msg_id", c.getString("commentId"));
					m.put("push_msg_notify", "你的评论收到" + c.getIntValue("laud") + "个赞");
					m.put("push_msg_timestamp", c.getLongValue("time"));
					m.put("push_msg_type", k.equals("threads") ? 8 : 4);
					m.put("push_msg_obj", o);
					r.add(m);
				}
		r.sort((x, y) -> Long.compare(y.getLongValue("push_msg_timestamp"), x.getLongValue("push_msg_timestamp")));
		return new JSONArray(new ArrayList<Object>(page(r, page, 20)));
	}

	/** Replies by others on a user's circle threads (push type 5) and to his comments there (type 6), as push messages. */
	private JSONArray circleRepliesTo(String uid, String page) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (JSONObject t : list("threads")) {
			JSONObject a = findUser(t.getString("uid"));
			JSONArray cs = t.getJSONArray("comments");
			for (int i = 0; i < cs.size(); i++) {
				JSONObject c = cs.getJSONObject(i), parent = c.getIntValue("parent") == 0 ? null : findComment(c.getString("parent"));
				if (!uid.equals(parent == null ? t.getString("uid") : parent.getString("uid")) || uid.equals(c.getString("uid"))) continue;
				JSONObject u = findUser(c.getString("uid")), o = new JSONObject(), m = new JSONObject();
				o.put("my_user_id", uid);
				o.put("comment_user_id", u.getString("id"));
				o.put("comment_user_nick_name", u.getString("nickname"));
				o.put("comment_user_icon", u.getString("avatar"));
				o.put("comment_user_rank", level(u));
				o.put("comment_content", c.getString("content"));
				o.put("comment_content_id", c.getString("commentId"));
				o.put("article_title", t.getString("title"));
				o.put("article_fid", t.getString("fid"));
				o.put("article_tid", t.getString("tid"));
				o.put("article_user_id", a.getString("id"));
				o.put("article_user_nick", a.getString("nickname"));
				o.put("article_user_icon", a.getString("avatar"));
				o.put("ori_comment_user_id", uid);
				if (parent != null) {
					o.put("ori_comment_id", parent.getString("commentId"));
					o.put("ori_comment_content", parent.getString("content"));
				}
				m.put("push_msg_id", c.getString("commentId"));
				m.put("push_msg_notify", u.getString("nickname") + "回复了你");
				m.put("push_msg_timestamp", c.getLongValue("time"));
				m.put("push_msg_type", parent == null ? 5 : 6);
				m.put("push_msg_obj", o);
				r.add(m);
			}
		}
		r.sort((x, y) -> Long.compare(y.getLongValue("push_msg_timestamp"), x.getLongValue("push_msg_timestamp")));
		return new JSONArray(new ArrayList<Object>(page(r, page, 20)));
	}

	/** Replies by others to a user's comments on articles and picture sets. */
	private JSONArray repliesTo(String uid) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (String k : new String[]{"articles", "pictures"})
			for (JSONObject o : list(k)) {
				JSONArray cs = o.getJSONArray("comments");
				for (int i = 0; i < cs.size(); i++) {
					JSONObject c = cs.getJSONObject(i), parent = c.getIntValue("parent") == 0 ? null : findComment(c.getString("parent"));
					if (parent == null || !uid.equals(parent.getString("uid")) || uid.equals(c.getString("uid"))) continue;
					JSONObject u = findUser(c.getString("uid")), e = entity(o), cd = new JSONObject(), pd = new JSONObject(), re = new JSONObject(), item = new JSONObject();
					re.put("comment", parent.getString("content"));
					cd.put("comment", c.getString("content"));
					cd.put("comment_createtime", date(c.getLongValue("time")));
					cd.put("comment_id", c.getString("commentId"));
					cd.put("fid", parent.getString("commentId"));
					cd.put("from_uid", u.getString("id"));
					cd.put("from_user_avatar", u.getString("avatar"));
					cd.put("from_username", u.getString("nickname"));
					cd.put("is_recomment", "1");
					cd.put("recomment_data", re);
					cd.put("user_group", "");
					cd.put("user_group_logo", "");
					cd.put("user_level", "" + level(u));
					pd.put("post_id", e.getString("id"));
					pd.put("post_title", e.getString("title"));
					pd.put("post_image", e.getString("picOne"));
					pd.put("post_type", "0".equals(e.getString("pic_type")) ? "1" : e.getString("pic_type"));
					pd.put("cate_id", e.getString("title"));
					item.put("comment_data", cd);
					item.put("post_data", pd);
					item.put("time", c.getLongValue("time"));
					r.add(item);
				}
			}
		r.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
		JSONArray a = new JSONArray();
		for (JSONObject o : r) {
			o.remove("time");
			a.add(o);
		}
		return a;
	}

	// ---------------------------------------------------------------- mall and wallet

	private JSONObject goodsShow(JSONObject g) {
		JSONObject s = new JSONObject();
		for (String k : new String[]{"id", "title", "image", "content", "rule", "integral", "price", "money", "time", "pay", "notice", "name_list"}) s.put(k, g.get(k));
		s.put("count", g.getString("count"));
		s.put("state", "已有" + g.getIntValue("exchanged") + "人");
		JSONObject r = ok("");
		r.put("goodsShow", new JSONArray(Collections.<Object>singletonList(s)));
		return r;
	}

	/** Exchanges goods for gold (FormBean): stock and gold are checked and taken. */
	private JSONObject exchange(Map<String, String> p, boolean cash) {
		JSONObject u = findUser(p.get("uid")), g = find("goods", "id", p.get("id"));
		String e = u == null ? "请先登录" : g == null ? "商品不存在" : g.getIntValue("count") <= 0 ? "商品已兑换完"
				: u.getIntValue("gold") < g.getIntValue("integral") ? "金币不足" : str(p.get("name")).isEmpty() || str(p.get("phone")).isEmpty() || str(p.get("address")).isEmpty() ? "请填写完整的收货信息" : null;
		if (e != null) {
			JSONObject r = err(e);
			JSONObject i = new JSONObject();
			i.put("data", e);
			r.put("integral", i);
			return r;
		}
		u.put("gold", u.getIntValue("gold") - g.getIntValue("integral"));
		g.put("count", g.getIntValue("count") - 1);
		g.put("exchanged", g.getIntValue("exchanged") + 1);
		JSONObject r = order(u, g, p, cash ? "兑换成功,我们会尽快为您发货,现金部分货到付款" : "兑换成功,我们会尽快为您发货");
		JSONObject ex = new JSONObject();
		ex.put("integral", g.getIntValue("integral"));
		ex.put("gold_count", u.getString("gold"));
		r.put("exchange", new JSONArray(Collections.<Object>singletonList(ex)));
		JSONObject i = new JSONObject();
		i.put("data", r.getString("msg"));
		r.put("integral", i);
		return r;
	}

	private JSONObject order(JSONObject u, JSONObject g, Map<String, String> p, String msg) {
		JSONObject o = new JSONObject();
		o.put("exchange_id", "" + ++seq);
		o.put("uid", u.getString("id"));
		o.put("goods", g.getString("id"));
		for (String k : new String[]{"name", "phone", "address"}) o.put(k, str(p.get(k)));
		db.getJSONArray("orders").add(o);
		JSONObject r = ok(msg);
		r.put("msg", msg);
		r.put("exchange_id", o.getString("exchange_id"));
		return r;
	}

	/** One lottery draw: it costs the goods' gold; every odds-th draw of a user (the 1st, 1+odds-th, ...) wins. */
	private JSONObject lottery(Map<String, String> p) {
		JSONObject u = findUser(p.get("uid")), g = find("goods", "id", p.get("id"));
		if (u == null) return err("请先登录");
		if (g == null) return err("商品不存在");
		if (u.getIntValue("gold") < g.getIntValue("integral")) return err("金币不足");
		u.put("gold", u.getIntValue("gold") - g.getIntValue("integral"));
		JSONObject draws = g.getJSONObject("draws");
		if (draws == null) g.put("draws", draws = new JSONObject());
		int n = draws.getIntValue(u.getString("id"));
		draws.put(u.getString("id"), n + 1);
		boolean win = g.getIntValue("count") > 0 && n % Math.max(g.getIntValue("odds"), 1) == 0;
		JSONObject r = ok(win ? "恭喜您中奖了" : "很遗憾,没有中奖");
		r.put("msg", r.getString("message"));
		r.put("succeed", "" + win);
		r.put("gold_count", u.getString("gold"));
		if (win) {
			g.put("count", g.getIntValue("count") - 1);
			g.getJSONArray("name_list").add(u.getString("nickname"));
			String id = "" + ++seq;
			r.put("exchange_id", id);
			JSONArray prizes = u.getJSONArray("prizes");
			if (prizes == null) u.put("prizes", prizes = new JSONArray());
			prizes.add(id);
		}
		return r;
	}

	private JSONObject wallet(String key, Map<String, String> p) {
		JSONObject u = findUser(p.get("userid"));
		if (u == null) return err("请先登录");
		int balance = u.getIntValue("wallet");
		JSONObject r;
		switch (key) {
			case "/bonus/walletbalance.php": {
				JSONObject res = new JSONObject();
				res.put("wallet_balance", "" + balance);
				res.put("account_binde", u.getString("account_binde"));
				res.put("present_condition", db.getString("presentCondition"));
				r = ok("");
				r.put("res", res);
				return r;
			}
			case "/bonus/balancepropose.php": {
				int m;
				try {
					m = Integer.parseInt(str(p.get("propose_money")).trim());
				} catch (NumberFormatException e) {
					return err("请输入正确的金额");
				}
				if (u.getString("account_binde").isEmpty()) return err("请先绑定支付宝账号");
				if (m < db.getIntValue("presentCondition")) return err("满" + db.getString("presentCondition") + "元才可以提现");
				if (m > balance) return err("余额不足");
				return walletDone(u, balance - m, "提现到支付宝", "" + m, "1", "提现申请已提交,将在3个工作日内到账");
			}
			case "/bonus/redenvelope.php": {
				String code = str(p.get("red_envelope")).trim();
				Integer m = db.getJSONObject("redPackets").getInteger(code);
				if (m == null) return err("红包码无效或已被使用");
				db.getJSONObject("redPackets").remove(code);
				return walletDone(u, balance + m, "红包兑换", "" + m, "0", "兑换成功," + m + "元已存入钱包");
			}
			case "/bonus/accountbinde.php": {
				String a = str(p.get("account_binde")).trim();
				if (a.isEmpty()) return err("请输入支付宝账号");
				u.put("account_binde", a);
				u.put("binde_type", str(p.get("binde_type")));
				r = ok("绑定成功");
				r.put("res", "绑定成功");
				return r;
			}
			case "/bonus/exchangedetails.php": {
				List<JSONObject> l = new ArrayList<JSONObject>();
				JSONArray ex = u.getJSONArray("exchanges");
				for (int i = ex.size() - 1; i >= 0; i--) l.add(ex.getJSONObject(i));
				r = ok("");
				r.put("msg", l.isEmpty() ? "暂无兑换记录" : "");
				r.put("res", new JSONArray(new ArrayList<Object>(page(l, p.get("page"), 20))));
				return r;
			}
		}
		return null;
	}

	private JSONObject walletDone(JSONObject u, int balance, String title, String money, String type, String msg) {
		u.put("wallet", balance);
		JSONObject e = new JSONObject();
		e.put("exchange_title", title);
		e.put("exchange_money", money);
		e.put("exchange_type", type);
		e.put("exchange_timestamp", "" + now());
		u.getJSONArray("exchanges").add(e);
		JSONObject r = ok(msg);
		r.put("res", msg);
		r.put("wallet_balance", "" + balance);
		return r;
	}

	// ---------------------------------------------------------------- dispatch

	private Object api(String key, String host, String method, Map<String, String> p, Map<String, byte[]> files) {
		JSONObject r, u;
		switch (key) {
			// start-up
			case "/start_img_ad.php":
			case "/app_json.php":
				r = ok("");
				r.putAll(db.getJSONObject("start"));
				r.put("data", db.getJSONArray("apps"));
				return r;
			case "/newschannelist.php":
				r = ok("");
				r.put("channelList", db.getJSONArray("channels"));
				r.put("control", true);
				return r;
			case "/upgrade.php":
				r = ok("");
				r.putAll(db.getJSONObject("version"));
				return r;
			// news
			case "/newlist.php":
				return newsList(p);
			case "/article_json.php":
				return article(p.get("id"));
			case "/article_share.php": {
				JSONObject a = "2".equals(p.get("web")) ? find("threads", "tid", p.get("aid")) : post(p.get("aid")); // web=2: a forum thread
				if (a == null) return err("文章不存在");
				r = ok("");
				JSONArray hot = hot(a.getJSONArray("comments"), a.getString("id"));
				r.put("aid", a.getString("id"));
				r.put("comment_type", hot.isEmpty() ? "2" : "1");
				r.put("share_num", "" + a.getIntValue("shares"));
				r.put("hotcommentList", hot.isEmpty() ? comments(a, a.getString("id"), "1").getJSONArray("commentList") : hot);
				return r;
			}
			case "/laud_stamp.php":
				return bump(find("articles", "id", p.get("tid")), "stamp".equals(p.get("act")) ? "stamp" : "laud", "操作成功");
			case "/pic_list.php": {
				List<JSONObject> l = list("pictures");
				l.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
				JSONArray a = new JSONArray();
				for (JSONObject s : page(l, p.get("page"), 10)) a.add(imgList(s));
				r = ok("");
				r.put("imglist", a);
				return r;
			}
			case "/pic_arc.php": {
				JSONObject s = find("pictures", "id", p.get("id"));
				if (s == null) return err("图集不存在");
				r = ok("");
				r.put("imgurls", s.getJSONArray("imgurls"));
				r.put("desc", s.getJSONArray("desc"));
				r.put("shareUrl", SHARE);
				r.put("comment_num", "" + s.getJSONArray("comments").size());
				return r;
			}
			case "/spec_list.php": {
				JSONObject t = find("topics", "id", p.get("sid"));
				if (t == null) return err("专题不存在");
				r = ok("");
				r.put("code", 0);
				JSONObject s = new JSONObject();
				for (String k : new String[]{"title", "subtitle", "summary", "picOne"}) s.put(k, t.getString(k));
				s.put("publishTime", t.getString("time"));
				r.put("sepec", s);
				JSONArray a = new JSONArray();
				if (p.get("page") == null || Integer.parseInt(p.get("page")) <= 1)
					for (Object id : t.getJSONArray("articles")) a.add(entity(post(id.toString())));
				r.put("articles", a);
				return r;
			}
			case "/App_tag.php":
			case "/keywords.php":
				r = ok("");
				r.put("data", db.getJSONArray("hotTags"));
				r.put("newsList", db.getJSONArray("hotTags"));
				return r;
			case "/searchlist.php": {
				String q = str(p.get("search")).trim();
				JSONArray a = new JSONArray();
				for (JSONObject o : list("articles")) // the app opens every result in DetailsActivity, which reads article_json.php
					if (!q.isEmpty() && (o.getString("title").contains(q) || str(o.get("summary")).contains(q))) a.add(entity(o));
				r = ok("");
				r.put("newsList", a);
				return r;
			}
			// comments
			case "/feedback.php":
				if ("get_list".equals(p.get("act"))) return comments(post(p.get("aid")), p.get("aid"), p.get("page"));
				if ("feedback".equals(p.get("act"))) return addComment(post(p.get("aid")), p.get("uid"), p.get("fid"), p.get("msg"), 1);
				return comments(find("threads", "tid", p.get("tid")), p.get("tid"), p.get("page"));
			case "/reply_laud.php":
			case "/quanzi/reply_laud.php":
				return bump(findComment(p.containsKey("commentId") ? p.get("commentId") : p.get("fid")), "laud", "点赞成功");
			case "/tip_off.php":
			case "/quanzi/reportComment.php":
				return bump(findComment(p.containsKey("commentId") ? p.get("commentId") : p.get("fid")), "reports", "举报成功,我们会尽快处理");
			// forum
			case "/viewthread_json.php":
			case "/quanzi/viewthread_json.php":
				return forumContent(find("threads", "tid", p.get("tid")));
			case "/thread_laud_stamp.php":
				return bump(find("threads", "tid", p.get("tid")), "true".equals(p.get("stamp")) ? "stamp" : "laud", "操作成功");
			case "/post_reply.php":
				return addComment(find("threads", "tid", p.get("tid")), p.get("uid"), p.get("mid"), p.get("message"), 4);
			case "/quanzi/post_reply.php":
				return addComment(find("threads", "tid", p.get("tid")), p.get("uid"), "2".equals(p.get("act")) ? p.get("pid") : null, p.get("message"), 1);
			case "/mythread_json.php":
				return forumList(threadsBy(str(p.get("uid"))), p.get("page"));
			case "/quanzi/boardCount.php": {
				JSONArray a = new JSONArray();
				for (JSONObject c : list("circles")) a.add(circle(c.getString("id")));
				r = ok("");
				r.put("list", a);
				return r;
			}
			case "/quanzi/thread_json.php": {
				List<JSONObject> l = new ArrayList<JSONObject>();
				for (JSONObject t : list("threads")) if (t.getString("fid").equals(p.get("fid"))) l.add(t);
				boolean byReply = !"1".equals(p.get("order")); // "2" last reply (default), "1" newest
				l.sort((a, b) -> Long.compare(byReply ? lastReply(b) : b.getLongValue("time"), byReply ? lastReply(a) : a.getLongValue("time")));
				return forumList(l, p.get("page"));
			}
			case "/quanzi/feedback.php":
				return comments(find("threads", "tid", p.get("tid")), p.get("tid"), p.get("page"));
			case "/quanzi/thread_laud.php": {
				JSONObject t = find("threads", "tid", p.get("tid"));
				u = findUser(p.get("uid"));
				if (t == null || u == null) return err(u == null ? "请先登录" : "帖子不存在");
				if (t.getJSONArray("laudList").contains(u.getString("nickname"))) return err("您已经赞过了");
				t.getJSONArray("laudList").add(u.getString("nickname"));
				return bump(t, "laud", "点赞成功");
			}
			case "/quanzi/post_thread.php":
				return postThread(p, files, host);
			// account
			case "/logreg_json.php":
				if ("reg".equals(p.get("act"))) {
					String name = str(p.get("uid")).trim(), pwd = str(p.get("pwd"));
					if (name.isEmpty()) return err("用户名不能为空");
					if (findUser(name) != null) return err("用户名已存在");
					if (pwd.length() < 6 || pwd.length() > 16) return err("密码长度为6-16位");
					JSONObject inviter = str(p.get("code")).startsWith("YQ") ? find("users", "id", p.get("code").substring(2)) : null;
					if (inviter != null) award(inviter, 0, 10);
					return login(newUser("", pwd, name, name));
				}
				u = findUser(p.get("uid"));
				if (u == null || !u.getString("password").equals(p.get("pwd"))) return err("用户名或密码错误");
				return login(u);
			case "/user/mobile_login":
				u = find("users", "phone", p.get("mobile"));
				if (u == null) return err("该手机号未注册");
				if (!u.getString("password").equals(p.get("password"))) return err("密码错误");
				return login(u);
			case "/mobile/check_mobile":
				return checkMobile(p);
			case "/captcha/send": {
				String e = phoneCheck(p.get("mobile"), p.get("type"));
				if (e != null) return coded(err(e));
				sms(p.get("mobile"));
				return coded(ok("验证码已发送"));
			}
			case "/register/captcha_check":
				if (!checkCode(p.get("mobile"), p.get("captcha"))) return err("验证码错误");
				verified.add(p.get("mobile"));
				return ok("验证成功");
			case "/register/submit_finish": {
				String mobile = p.get("mobile"), pwd = str(p.get("password")), nick = str(p.get("nickname")).trim();
				if (!verified.contains(mobile)) return err("请先验证手机号");
				if (find("users", "phone", mobile) != null) return err("该手机号已被注册");
				if (pwd.length() < 6 || pwd.length() > 20) return err("密码长度为6-20位");
				if (nick.isEmpty()) return err("昵称不能为空");
				if (find("users", "nickname", nick) != null) return err("昵称已被使用");
				verified.remove(mobile);
				return login(newUser(mobile, pwd, nick, mobile));
			}
			case "/password/reset": {
				u = find("users", "phone", p.get("mobile"));
				String pwd = str(p.get("password"));
				if (u == null) return coded(err("该手机号未注册"));
				if (pwd.length() < 6 || pwd.length() > 20) return coded(err("密码长度为6-20位"));
				if (!checkCode(p.get("mobile"), p.get("captcha"))) return coded(err("验证码错误"));
				u.put("password", pwd);
				return coded(ok("密码修改成功"));
			}
			case "/user/mobile_edit":
			case "/user/mobile_binding": {
				u = findUser(p.get("uid"));
				String mobile = p.get("mobile"), code = p.containsKey("captcha") ? p.get("captcha") : p.get("code");
				if (u == null) return err("请先登录");
				String e = phoneCheck(mobile, "3");
				if (e != null) return err(e);
				if (!checkCode(mobile, code)) return err("验证码错误");
				u.put("phone", mobile);
				if (key.endsWith("mobile_edit")) return ok("手机号修改成功");
				JSONObject task = u.getJSONObject("task");
				boolean first = task.getIntValue("mobile_stat") == 0;
				task.put("mobile_stat", 1);
				r = award(u, first ? 20 : 0, first ? 10 : 0);
				r.put("data", "绑定手机成功");
				return r;
			}
			case "/user/quick_login":
			case "/quick_login.php":
			case "/user/wei_login": {
				String openid = key.equals("/user/wei_login") ? p.get("type") == null ? null : p.get("uid") : p.get("openid");
				if (openid == null) {
					u = find("users", "id", p.get("uid"));
					return u == null ? err("用户不存在") : login(u);
				}
				if (openid.isEmpty()) return err("登录失败");
				String platform = key.equals("/user/wei_login") ? p.get("type") : "2".equals(p.get("from_type")) ? "1" : "0"; // 1 QQ, 2 Weibo, 4 WeChat
				u = null;
				for (JSONObject o : list("users")) if (openid.equals(o.getString("openId")) && platform.equals(o.getString("type"))) u = o;
				if (u == null) {
					String nick = str(p.containsKey("username") ? p.get("username") : p.get("nickname"));
					u = newUser("", "", find("users", "nickname", nick) == null && !nick.isEmpty() ? nick : "军迷" + Math.floorMod(openid.hashCode(), 10000), "");
					u.put("openId", openid);
					u.put("type", Integer.parseInt(platform));
					String img = str(p.containsKey("image") ? p.get("image") : p.get("avatar"));
					if (!img.isEmpty()) u.put("avatar", img);
				}
				return login(u);
			}
			case "/user/edit_avatar": {
				u = findUser(p.get("uid"));
				if (u == null) return err("请先登录");
				if (!files.containsKey("avatar")) return err("请选择头像");
				String url = "http://img.news-app.example/avatar/" + u.getString("id") + "_" + ++seq + ".jpg";
				uploads.put(url, files.get("avatar"));
				u.put("avatar", url);
				r = ok("头像修改成功");
				r.put("img", url);
				return r;
			}
			case "/user/edit_nickname": {
				u = findUser(p.get("uid"));
				String nick = str(p.get("nick_name")).trim();
				if (u == null) return err("请先登录");
				if (nick.isEmpty()) return err("昵称不能为空");
				JSONObject other = find("users", "nickname", nick);
				if (other != null && other != u) return err("昵称已被使用");
				u.put("nickname", nick);
				return ok("昵称修改成功");
			}
			// sign-in, tasks, score
			case "/user/sign": {
				u = findUser(p.get("uid"));
				if (u == null) return err("请先登录");
				if (signed(u)) return err("今天已经签到过了");
				int days = keepDays(u) + 1;
				u.put("keepDays", days);
				u.put("lastSign", today());
				String t = "" + now();
				u.getJSONArray("signDates").add(t);
				r = award(u, Math.min(days, 10), 2);
				r.put("message", "签到成功");
				r.put("nextDays_score", "" + Math.min(days + 1, 10));
				r.put("keepDays", "" + (days - 1));
				r.put("nowTime", t);
				return r;
			}
			case "/adjutant_new.php": {
				r = ok("");
				String[] tips = {"今天也要坚持签到哦！", "多评论多分享，军功涨得快！", "金币攒够了就去商城换好礼吧！"};
				int n = Math.floorMod(Integer.parseInt(p.getOrDefault("p", "1")) - 1, tips.length);
				r.put("justantPrompt", "报告" + str(p.get("military")) + "，您现有" + str(p.get("gold")) + "金币，" + tips[n]);
				r.put("renwuPrompt", "您还有" + str(p.get("mission")) + "个任务未完成");
				r.put("choujiangPrompt", "您有" + str(p.get("gold")) + "金币，可以去抽奖了");
				r.put("shangchenPrompt", "商城上新了，快去看看吧");
				return r;
			}
			case "/mission.php":
			case "/mission_more.php":
				u = findUser(p.get("uid"));
				return u == null ? err("请先登录") : task(u);
			case "/score.php":
				u = findUser(p.get("uid"));
				if ("9".equals(p.get("type"))) {
					if (u == null) return err("请先登录");
					JSONObject task = u.getJSONObject("task");
					if (task.getIntValue("yaoqing") != 0) {
						r = award(u, 0, 0);
						r.put("data", "已经领取过邀请奖励");
						return r;
					}
					task.put("yaoqing", 1);
					r = award(u, 0, 10);
					r.put("data", "邀请奖励已发放");
					return r;
				} else {
					JSONObject a = post(p.get("aid"));
					if (a == null) a = find("threads", "tid", p.get("aid"));
					if (a != null) a.put("shares", a.getIntValue("shares") + 1);
					if (u == null) return ok("分享成功");
					touch(u);
					JSONObject task = u.getJSONObject("task");
					boolean reward = task.getIntValue("share") < 5;
					if (reward) task.put("share", task.getIntValue("share") + 1);
					r = award(u, reward ? 5 : 0, reward ? 1 : 0);
					r.put("data", reward ? "分享成功" : "今日分享任务已完成");
					return r;
				}
			case "/verify_code.php":
				u = findUser(p.get("uid"));
				if (u == null) return err("请先登录");
				if ("get_wx_verify".equals(p.get("act")) && u.getJSONObject("task").getIntValue("wx") != 0) return err("已完成关注任务");
				r = ok("");
				r.put("verify_code", ("get_wx_verify".equals(p.get("act")) ? "WX" : "YQ") + u.getString("id"));
				return r;
			// mall
			case "/app_goods_show.php": {
				JSONObject g = find("goods", "id", p.get("id"));
				return g == null ? err("商品不存在") : goodsShow(g);
			}
			case "/app_integral_exchange.php":
				return exchange(p, false);
			case "/cash_exchange.php":
				return exchange(p, true);
			case "/lottery.php":
				return lottery(p);
			case "/lottery_exchange.php": {
				u = findUser(p.get("uid"));
				JSONArray prizes = u == null ? null : u.getJSONArray("prizes");
				if (prizes == null || !prizes.remove(p.get("exchange_id"))) return err("没有可领取的奖品");
				if (str(p.get("name")).isEmpty() || str(p.get("phone")).isEmpty() || str(p.get("address")).isEmpty()) {
					prizes.add(p.get("exchange_id"));
					return err("请填写完整的收货信息");
				}
				JSONObject o = new JSONObject();
				o.putAll(p);
				db.getJSONArray("orders").add(o);
				r = ok("领奖信息已提交,我们会尽快为您发货");
				r.put("msg", r.getString("message"));
				return r;
			}
			// wallet
			case "/bonus/walletbalance.php":
			case "/bonus/balancepropose.php":
			case "/bonus/redenvelope.php":
			case "/bonus/accountbinde.php":
			case "/bonus/exchangedetails.php":
				return wallet(key, p);
			case "/bonus/helpful.php":
				r = ok("");
				r.put("res", db.getJSONArray("walletHelp"));
				return r;
			// social
			case "/follow_data.php": {
				String act = str(p.get("act"));
				String me = act.equals("getUpdate") ? p.get("userId") : p.get("from_uid");
				u = act.equals("getUpdate") ? findUser(p.get("userId")) : findUser(p.get("to_uid"));
				if (u == null && act.equals("userHomepage")) u = find("users", "nickname", p.get("nick_name"));
				if (u == null) return err("用户不存在");
				r = ok("");
				if (act.equals("userHomepage") || act.equals("getFollow")) r.put("followList", people(follows(u), me, p.get("page")));
				if (act.equals("userHomepage") || act.equals("getFans")) r.put("fansList", people(fans(u.getString("id")), me, p.get("page")));
				if (act.equals("userHomepage") || act.equals("getUpdate")) r.put("newsUpdate", updates(u, p.get("page")));
				if (act.equals("userHomepage")) {
					JSONObject i = new JSONObject();
					i.put("userId", u.getString("id"));
					i.put("nickName", u.getString("nickname"));
					i.put("level", level(u));
					i.put("militaryRank", rank(level(u)));
					i.put("headIconUrl", u.getString("avatar"));
					i.put("mFollowersCount", u.getJSONArray("follows").size());
					i.put("mFunsCount", fans(u.getString("id")).size());
					i.put("followStatus", followStatus(me, u));
					r.put("userInfo", i);
				}
				return r;
			}
			case "/user_follow.php": {
				u = findUser(p.get("user_id"));
				JSONObject o = findUser(p.get("follow_id"));
				if (u == null) return err("请先登录");
				if (o == null || o == u) return err("用户不存在");
				JSONArray f = u.getJSONArray("follows");
				if ("cancel".equals(p.get("act"))) {
					f.remove(o.getString("id"));
					return ok("已取消关注");
				}
				if (!f.contains(o.getString("id"))) f.add(o.getString("id"));
				return ok("关注成功");
			}
			case "/message/index.php": {
				u = findUser(p.get("user_id"));
				if (u == null) return err("请先登录");
				r = ok("");
				r.put("code", "0");
				r.put("code_desc", "");
				r.put("is_login", "1");
				r.put("last_msgid", "0");
				r.put("data", repliesTo(u.getString("id")));
				return r;
			}
			case "/get_my_comment.php":
			case "/user_like.php":
				r = ok("");
				r.put("data", key.equals("/get_my_comment.php") ? circleRepliesTo(str(p.get("uid")), p.get("page")) : likesTo(str(p.get("uid")), p.get("page")));
				return r;
			// feedback and help
			case "/advice_new.php": {
				if (str(p.get("message")).trim().isEmpty()) {
					r = err("反馈内容不能为空");
					r.put("erro", "1");
					return r;
				}
				JSONObject o = new JSONObject();
				o.putAll(p);
				db.getJSONArray("advice").add(o);
				r = ok("感谢您的反馈");
				r.put("erro", "0");
				return r;
			}
			case "/help.php":
				r = ok("");
				r.put("data", db.getJSONArray("help"));
				return r;
			case "/help_arc.php": {
				JSONObject h = find("help", "id", p.get("id"));
				if (h == null) return err("内容不存在");
				r = ok("");
				r.put("content", "<h4>" + h.getString("title") + "</h4><p>" + h.getString("answer") + "</p>");
				return r;
			}
			// Umeng feedback: the device's new replies in, the developer's replies for that device out
			case "/feedback/sync": {
				String device = str(p.get("device"));
				if (!host.startsWith("fb.") || device.isEmpty()) return null;
				JSONArray kept = db.getJSONObject("feedback").getJSONArray(device), dev = new JSONArray();
				if (kept == null) db.getJSONObject("feedback").put(device, kept = new JSONArray());
				for (Object o : JSON.parseArray(p.getOrDefault("replies", "[]"))) {
					JSONObject q = (JSONObject) o;
					boolean known = false;
					for (Object k : kept) known |= q.getString("reply_id").equals(((JSONObject) k).getString("reply_id"));
					if (known) continue;
					q.put("type", "user_reply");
					kept.add(q);
					feedbackDevice = device;
				}
				for (Object o : kept) if ("dev_reply".equals(((JSONObject) o).getString("type"))) dev.add(o);
				r = ok("");
				r.put("replies", dev);
				return r;
			}
			// WeChat sign-in
			case "/sns/oauth2/access_token":
			case "/sns/userinfo":
				return host.endsWith("weixin.qq.com") ? wechat(key, p) : null;
		}
		return null;
	}
}
