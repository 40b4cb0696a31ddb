// Stand-in for ASimpleCache (org.afinal.simplecache), written from its callers in this app.
package org.afinal.simplecache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;

/** 字符串缓存：每个键一个文件，放在应用的缓存目录，首行是到期时间（毫秒）。 */
public class ACache {

	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	/**
	 * A new instance on each call, with no size or count cap; ASimpleCache reuses one instance per
	 * directory and evicts old files past its limits.
	 */
	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	/** saveTime 以秒计。 */
	public void put(String key, String value, int saveTime) {
		long deadline = System.currentTimeMillis() + saveTime * 1000L;
		try {
			OutputStream out = new FileOutputStream(file(key));
			try {
				out.write((deadline + "\n" + value).getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 没有或已过期时为 null。 */
	public String getAsString(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		String data;
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					bytes.write(buf, 0, n);
				}
				data = bytes.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		int line = data.indexOf('\n');
		if (System.currentTimeMillis() > Long.parseLong(data.substring(0, line))) {
			file.delete();
			return null;
		}
		return data.substring(line + 1);
	}

	private File file(String key) {
		return new File(dir, String.valueOf(key.hashCode()));
	}
}
