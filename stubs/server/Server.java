// Stand-in for the app's backend: a small HTTP server (the JDK's com.sun.net.httpserver) that
// answers the endpoints of com.vollery_http.Http_url_name with real state kept in Store.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * 服务器替身：路径 → 处理器表。每个请求合并成一个参数表（查询串、表单、multipart 文本、扁平 JSON），
 * 上传的文件，以及按 PHPSESSID 保存的会话。回答一律 HTTP 200，JSON，code 200/300。
 */
public class Server {

	/** 一个接口：返回要发送的 JSON（ok(...) 或 fail(...)） */
	public interface Handler {
		JSONObject handle(Req r) throws Exception;
	}

	/** 处理器里任何地方都可以抛出，回答 {"code":300,"info":info} */
	public static class Fail extends RuntimeException {
		public final int info;

		public Fail(int info) {
			super("info " + info);
			this.info = info;
		}
	}

	/** 上传的一个文件 */
	public static class Upload {
		public final String filename;
		public final byte[] bytes;

		Upload(String filename, byte[] bytes) {
			this.filename = filename;
			this.bytes = bytes;
		}
	}

	/** 一个请求 */
	public static class Req {
		public final Server server;
		public final Store store;
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
		public JSONObject session;

		Req(Server server, String path) {
			this.server = server;
			this.store = server.store;
			this.path = path;
		}

		/** 参数值，没有时为 "" */
		public String get(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		public boolean has(String key) {
			return !get(key).isEmpty();
		}

		/**
		 * 令牌规则：带了 token 就必须是该用户当前的 token（否则 2000）；没有 uid 时由 token 得出；
		 * 没带 token 时相信 uid。都没有时返回 null。
		 */
		public JSONObject user() {
			String token = get("token"), uid = get("uid");
			if (!token.isEmpty()) {
				JSONObject u = store.users.find("token", token);
				if (u == null || (!uid.isEmpty() && !uid.equals(u.getString("uid"))))
					throw new Fail(2000);
				return u;
			}
			return uid.isEmpty() ? null : store.users.find("uid", uid);
		}

		/** 同 user()，找不到用户时 2000 */
		public JSONObject login() {
			JSONObject u = user();
			if (u == null)
				throw new Fail(2000);
			return u;
		}

		/** 保存上传的文件，返回它的地址 http://host/upload/<dir>/<n>.<ext> */
		public String save(String dir, Upload f) {
			return store.saveFile(dir, f.filename, f.bytes);
		}
	}

	public static JSONObject ok() {
		JSONObject o = new JSONObject(true);
		o.put("code", 200);
		o.put("info", 0);
		return o;
	}

	public static JSONObject ok(Object res) {
		JSONObject o = ok();
		o.put("res", res);
		return o;
	}

	public static JSONObject fail(int info) {
		JSONObject o = new JSONObject(true);
		o.put("code", 300);
		o.put("info", info);
		return o;
	}

	public final Store store;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private HttpServer http;
	private ExecutorService pool;
	private final SecureRandom random = new SecureRandom();

	private Server() {
		store = new Store();
	}

	/** 登记一个接口，path 如 "login.php"、"user/userinforef.php" */
	public void on(String path, Handler h) {
		routes.put(path, h);
	}

	/** 在 127.0.0.1:port 启动（0 = 空闲端口） */
	public static Server start(int port) throws IOException {
		Server s = new Server();
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		s.pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "server");
			t.setDaemon(true);
			return t;
		});
		s.http.setExecutor(s.pool);
		s.http.createContext("/", s::serve);
		s.store.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
		AccountApi.register(s);
		ShopApi.register(s);
		OrderApi.register(s);
		MeApi.register(s);
		WalletApi.register(s);
		RentApi.register(s);
		MerchantApi.register(s);
		MiscApi.register(s);
		s.store.reset();
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		Server s = start(Integer.parseInt(System.getProperty("port", "8080")));
		System.out.println("backend stand-in listening on " + s.store.base + "/");
		Thread.currentThread().join();
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path.startsWith("/upload/") || path.startsWith("/bank/")) {
				byte[] f;
				synchronized (store) {
					f = store.file(URLDecoder.decode(path, "UTF-8"));
				}
				if (f == null) {
					ex.sendResponseHeaders(404, -1);
				} else {
					ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
					ex.sendResponseHeaders(200, f.length);
					ex.getResponseBody().write(f);
				}
				return;
			}
			Req r = new Req(this, path.substring(1));
			boolean bad = false;
			try {
				parse(ex, r);
			} catch (RuntimeException e) {
				System.err.println("server: bad request body for /" + r.path + ": " + e);
				bad = true;
			}
			JSONObject answer;
			byte[] b;
			synchronized (store) { // 在锁里序列化：回答里可能有表中的行
				session(ex, r);
				Handler h = routes.get(r.path);
				if (bad) {
					answer = fail(1);
				} else if (h == null) {
					System.err.println("server: no endpoint for /" + r.path + " " + r.params.keySet());
					answer = fail(1);
				} else {
					try {
						answer = h.handle(r);
					} catch (Fail f) {
						answer = fail(f.info);
					} catch (Exception e) {
						e.printStackTrace();
						answer = fail(5);
					}
				}
				b = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)
						.getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
		} finally {
			ex.close();
		}
	}

	/** PHPSESSID 会话：没有时发一个新的 */
	private void session(HttpExchange ex, Req r) {
		String id = null;
		List<String> cookies = ex.getRequestHeaders().get("Cookie");
		if (cookies != null)
			for (String c : cookies) {
				Matcher m = Pattern.compile("PHPSESSID=([^;\\s]+)").matcher(c);
				if (m.find())
					id = m.group(1);
			}
		if (id == null) {
			id = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
			ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + id + "; path=/");
		}
		r.session = store.sessions.get(id);
		if (r.session == null) {
			r.session = new JSONObject();
			store.sessions.put(id, r.session);
		}
	}

	/** 查询串 + 表单 / multipart / JSON 请求体 → 一个参数表 */
	private static void parse(HttpExchange ex, Req r) throws IOException {
		String q = ex.getRequestURI().getRawQuery();
		if (q != null)
			form(q, StandardCharsets.UTF_8, r.params);
		byte[] body = readAll(ex.getRequestBody());
		if (body.length == 0)
			return;
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		type = type == null ? "" : type;
		Charset cs = charset(type);
		if (type.toLowerCase().startsWith("multipart/")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
			if (m.find())
				multipart(body, m.group(1), r);
			return;
		}
		String text = new String(body, cs).trim();
		if (type.contains("json") || text.startsWith("{")) {
			JSONObject o = JSON.parseObject(text);
			for (Map.Entry<String, Object> e : o.entrySet())
				if (e.getValue() != null)
					r.params.put(e.getKey(), e.getValue() instanceof String ? (String) e.getValue()
							: JSON.toJSONString(e.getValue()));
		} else {
			form(text, cs, r.params);
		}
	}

	private static Charset charset(String type) {
		Matcher m = Pattern.compile("charset=\"?([\\w-]+)").matcher(type);
		try {
			return m.find() ? Charset.forName(m.group(1)) : StandardCharsets.UTF_8;
		} catch (Exception e) {
			return StandardCharsets.UTF_8;
		}
	}

	private static void form(String s, Charset cs, Map<String, String> out) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			out.put(URLDecoder.decode(k, cs), URLDecoder.decode(v, cs));
		}
	}

	private static void multipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, delim, start);
			if (headEnd < 0 || next < 0)
				break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int end = next - 2; // 去掉分隔符前的 \r\n
			byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(end, headEnd + 4));
			Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (name.find()) {
				if (file.find())
					r.files.put(name.group(1), new Upload(file.group(1), data));
				else
					r.params.put(name.group(1), new String(data, charset(head)));
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
