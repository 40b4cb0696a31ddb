/*
 * Takes the MD5 digest of a string's bytes in the given charset, or the default one when the
 * charset is null or empty, and turns it into text with MD5.convertByteTohexString. Any exception,
 * such as an unknown charset, returns null.
 */
package net.sourceforge.simcpux;

import com.Syvelix.MD5;

import java.security.MessageDigest;

/**
 * MD5 摘要，32 位小写十六进制
 */
public class MD5Util {

	/**
	 * origin 按 charsetname 编码后取摘要；charsetname 为空时用默认编码
	 */
	public static String MD5Encode(String origin, String charsetname) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = (charsetname == null || "".equals(charsetname)) ? origin.getBytes()
					: origin.getBytes(charsetname);
			return MD5.convertByteTohexString(md.digest(bytes));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
