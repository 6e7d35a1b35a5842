/*
 * Computes MD5 digests as lowercase hex strings, for an asset file read in 1 KB chunks or for a
 * string's bytes; both methods return null instead of throwing on failure.
 */
package app.util;

import android.content.Context;

import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {
	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String md5OfAsset(Context context, String file) {
		String s = null;
		MessageDigest mdTemp;
		InputStream in = null;
		try {
			byte[] b = new byte[1024];
			in = context.getResources().getAssets().open(file);
			mdTemp = MessageDigest.getInstance("MD5");
			int len = 0;
			// Feeds only the len bytes actually read, so a short final chunk adds no stale buffer
			// bytes to the digest.
			while ((len = in.read(b)) > 0)
				mdTemp.update(b, 0, len);
			in.close();
			byte[] md = mdTemp.digest();
			s = toHex(md);
		} catch (Exception ex) {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
			// Any failure, such as a missing asset, closes the stream if it was opened and returns
			// null.
			return null;
		}
		return s;
	}

	/**
	 * Takes the raw bytes from the digest and formats them correct.
	 * 
	 * @param bytes
	 *            the raw bytes from the digest.
	 * @return the formatted bytes.
	 */
	public static String toHex(byte[] bytes) {
		StringBuilder buffer = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Masking before the shift keeps the sign bit out; for byte 0xAB, (0xAB & 0xf0) >>> 4
			// = 0xA, then 0xAB & 0x0f = 0xB, giving "ab".
			buffer.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
			buffer.append(HEX_DIGITS[bytes[i] & 0x0f]);
		}
		return buffer.toString();
	}

	public static final String md5(String s) {
		try {
			// getBytes() uses the platform default charset, so non-ASCII input hashes depend on
			// that setting.
			byte[] strTemp = s.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// >>> binds tighter than &, so this is (byte0 >>> 4) & 0xf; byte 0xAB widens to
				// 0xFFFFFFAB, shifts to 0x0FFFFFFA, and the mask leaves 0xA.
				str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
				str[k++] = HEX_DIGITS[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
