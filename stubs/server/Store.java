// Stand-in for the app's backend: the in-memory state of the server stand-in, reloaded from
// seed.json by reset().
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 所有状态：每张表是 JSONObject 行的列表，主键是字符串的序号。值一律存字符串，和接口发出去的一样。
 */
public class Store {

	/** 一张表；key 是主键字段，没有 "id" 的行也得到同值的 "id" */
	public static class Table extends ArrayList<JSONObject> {
		public final String key;
		private int seq;

		Table(String key) {
			this.key = key;
		}

		/** 加一行，没有主键时分配下一个序号 */
		public JSONObject insert(JSONObject row) {
			String id = row.getString(key);
			if (id == null || id.isEmpty()) {
				id = String.valueOf(++seq);
				row.put(key, id);
			} else if (id.matches("\\d{1,9}")) {
				seq = Math.max(seq, Integer.parseInt(id));
			}
			if (!row.containsKey("id"))
				row.put("id", id);
			add(row);
			return row;
		}

		/** 主键为 id 的行，或 null */
		public JSONObject get(String id) {
			return find(key, id);
		}

		/** 第一行 field 等于 value（按字符串比较）的，或 null */
		public JSONObject find(String field, Object value) {
			for (JSONObject row : this)
				if (String.valueOf(value).equals(row.getString(field)))
					return row;
			return null;
		}

		/** 所有 field 等于 value 的行 */
		public List<JSONObject> all(String field, Object value) {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject row : this)
				if (String.valueOf(value).equals(row.getString(field)))
					out.add(row);
			return out;
		}

		void clearAll() {
			clear();
			seq = 0;
		}
	}

	/** 服务器地址 http://127.0.0.1:port，拼出文件的地址 */
	public String base = "";
	private final Map<String, Table> tables = new LinkedHashMap<String, Table>();

	public final Table users = table("users", "uid");
	public final Table codes = table("codes", "id");
	public final Table regions = table("regions", "id");
	public final Table areas = table("areas", "id");
	public final Table categories = table("categories", "id");
	public final Table shops = table("shops", "sid");
	public final Table goods = table("goods", "spid");
	public final Table shopbanners = table("shopbanners", "spbid");
	public final Table banners = table("banners", "adid");
	public final Table keywords = table("keywords", "id");
	public final Table favourites = table("favourites", "cid");
	public final Table orders = table("orders", "id");
	public final Table wallet = table("wallet", "id");
	public final Table transfers = table("transfers", "id");
	public final Table bankcards = table("bankcards", "yh_id");
	public final Table addresses = table("addresses", "id");
	public final Table houses = table("houses", "hid");
	public final Table leases = table("leases", "id");
	public final Table reviews = table("reviews", "id");
	public final Table messages = table("messages", "id");

	/** PHPSESSID → 会话 */
	public final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int fileSeq, gnumSeq;
	private String seedText;
	private final SecureRandom random = new SecureRandom();

	/** 取一张表，没有就新建（各接口文件要的别的表） */
	public synchronized Table table(String name, String key) {
		Table t = tables.get(name);
		if (t == null) {
			t = new Table(key);
			tables.put(name, t);
		}
		return t;
	}

	/** 清空一切，重新装入种子数据 */
	public synchronized void reset() {
		for (Table t : tables.values())
			t.clearAll();
		sessions.clear();
		files.clear();
		fileSeq = 0;
		gnumSeq = 0;
		JSONObject seed = JSON.parseObject(seed());
		for (String name : seed.keySet()) {
			Table t = tables.get(name);
			if (t == null)
				throw new IllegalStateException("seed.json: unknown table " + name);
			for (Object row : seed.getJSONArray(name))
				t.insert((JSONObject) images(row));
		}
	}

	private String seed() {
		if (seedText == null) {
			try {
				File f = new File("stubs/server/seed.json");
				if (f.isFile()) {
					seedText = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
				} else {
					InputStream in = Store.class.getResourceAsStream("/server/seed.json");
					if (in == null)
						throw new IllegalStateException("seed.json not found (run from the project root)");
					seedText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return seedText;
	}

	/** 种子里的 "/upload/..." 图片（也可 '#' 连接）变成完整地址，并生成一张纯色 PNG */
	private Object images(Object v) {
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v;
			for (String k : o.keySet())
				o.put(k, images(o.get(k)));
		} else if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			for (int i = 0; i < a.size(); i++)
				a.set(i, images(a.get(i)));
		} else if (v instanceof String && ((String) v).contains("/upload/")) {
			String[] parts = ((String) v).split("#");
			for (int i = 0; i < parts.length; i++)
				if (parts[i].startsWith("/upload/")) {
					files.put(parts[i], png(parts[i].hashCode()));
					parts[i] = base + parts[i];
				}
			return String.join("#", parts);
		}
		return v;
	}

	// ---- 用户 ----

	public JSONObject userByUid(String uid) {
		return users.find("uid", uid);
	}

	public JSONObject userByPhone(String phone) {
		return users.find("Uname", phone);
	}

	public JSONObject userByToken(String token) {
		return token == null || token.isEmpty() ? null : users.find("token", token);
	}

	/** 新用户：手机号和 md5 后的登录密码，其余资料为空 */
	public JSONObject newUser(String phone, String md5) {
		JSONObject u = new JSONObject();
		u.put("Uname", phone);
		u.put("uloginname", phone);
		u.put("uphone", phone);
		u.put("upassw", md5.toLowerCase());
		u.put("username", phone);
		for (String k : new String[] { "paypassw", "Usfz", "usex", "uimgurl", "address", "uadr", "utel",
				"upostcode", "Uemail", "uwords", "realname", "idcard", "idcardimg", "token", "lastloginip" })
			u.put(k, "");
		u.put("usmny", "0.00");
		u.put("utotalpay", "0.00");
		u.put("totalrebate", "0.00");
		u.put("upoint", "0");
		u.put("uvlev", "1");
		u.put("userstate", "1");
		u.put("cretime", now());
		return users.insert(u);
	}

	/** 登录：发新 token，旧的随之失效 */
	public String newToken(JSONObject u) {
		String token = hex(16);
		u.put("token", token);
		return token;
	}

	/** 接口发出的个人资料（My_Info）：不含登录密码，num 为银行卡数，uvlev 按积分 */
	public JSONObject profile(JSONObject u) {
		JSONObject p = (JSONObject) u.clone();
		p.remove("upassw");
		p.remove("device");
		p.put("num", String.valueOf(bankcards.all("yhuid", u.getString("uid")).size()));
		int point = (int) num(u.getString("upoint"));
		p.put("uvlev", point < 5000 ? "1" : point < 20000 ? "2" : point < 50000 ? "3" : point < 80000 ? "4" : "5");
		// 累计现金奖励：已付订单的奖励之和
		BigDecimal rebate = BigDecimal.ZERO;
		for (JSONObject r : MeApi.rewards(this, u.getString("uid")))
			rebate = rebate.add(new BigDecimal(r.getString("amount")));
		p.put("totalrebate", rebate.setScale(2).toPlainString());
		return p;
	}

	// ---- 短信验证码 ----

	/** 给手机发一个 6 位验证码（记在 codes 表）；当天已发 5 条时返回 null */
	public String sendCode(String phone, String action) {
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		int n = 0;
		for (JSONObject c : codes.all("phone", phone))
			if (day.equals(c.getString("day")))
				n++;
		if (n >= 5)
			return null;
		String code = String.valueOf(100000 + random.nextInt(900000));
		JSONObject c = new JSONObject();
		c.put("phone", phone);
		c.put("code", code);
		c.put("action", action);
		c.put("day", day);
		c.put("used", "0");
		codes.insert(c);
		return code;
	}

	/** 该手机最近一个验证码，没有时 null */
	public String code(String phone) {
		List<JSONObject> l = codes.all("phone", phone);
		return l.isEmpty() ? null : l.get(l.size() - 1).getString("code");
	}

	/** 验证码对（该手机最近一个、未用过的）时记为已用并返回 true */
	public boolean takeCode(String phone, String code) {
		List<JSONObject> l = codes.all("phone", phone);
		JSONObject c = l.isEmpty() ? null : l.get(l.size() - 1);
		if (c == null || "1".equals(c.getString("used")) || !c.getString("code").equals(code))
			return false;
		c.put("used", "1");
		return true;
	}

	// ---- 文件 ----

	/** 存一个上传的文件，返回地址；dir 用 "logo"（店铺 logo）或 "img"（其余图片），app 会改成 slogo/simg 取缩略图 */
	public String saveFile(String dir, String filename, byte[] bytes) {
		String ext = filename != null && filename.matches(".*\\.(?i)(png|jpe?g|gif)$")
				? filename.substring(filename.lastIndexOf('.')).toLowerCase() : ".jpg";
		String path = "/upload/" + dir + "/" + (++fileSeq) + ext;
		files.put(path, bytes);
		return base + path;
	}

	/** 路径对应的文件：也认 slogo/simg 缩略图名；/bank/ 下的银行图标是纯色 PNG */
	public byte[] file(String path) {
		byte[] b = files.get(path);
		if (b == null)
			b = files.get(path.replaceFirst("/slogo/", "/logo/").replaceFirst("/simg/", "/img/"));
		if (b == null && path.startsWith("/bank/") && path.length() > 6)
			b = png(path.hashCode());
		return b;
	}

	/** 48x48 纯色 PNG */
	static byte[] png(int seed) {
		try {
			int w = 48, rgb = 0x404040 | (seed & 0xbfbfbf);
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < w; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) {
					raw.write(rgb >> 16);
					raw.write(rgb >> 8);
					raw.write(rgb);
				}
			}
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
				d.write(raw.toByteArray());
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0 });
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(int4(data.length));
		out.write(t);
		out.write(data);
		out.write(int4((int) crc.getValue()));
	}

	private static byte[] int4(int v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	// ---- 小工具 ----

	/** "yyyy-MM-dd HH:mm" */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** 订单号：前缀 "LK"（付款）或 "LKZ"（转账）+ 时间 + 序号 */
	public String gnum(String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++gnumSeq % 1000);
	}

	/** 字符串转数，不是数时 0 */
	public static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 两点间的距离（米，取整） */
	public static int distance(String lat1, String lon1, String lat2, String lon2) {
		double a1 = Math.toRadians(num(lat1)), a2 = Math.toRadians(num(lat2));
		double dl = Math.toRadians(num(lon2) - num(lon1));
		double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dl / 2), 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}

	/** 小写十六进制 md5 */
	public static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x));
		return sb.toString();
	}
}
