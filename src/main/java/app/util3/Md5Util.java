/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters by
 * zero-padding every byte. If MD5 is unavailable, it returns an empty string.
 */
package app.util3;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具
 */
public class Md5Util {

    /**
     * 计算字符串的 MD5 十六进制摘要
     */
    public static String md5(String content) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            byte[] result = digest.digest(content.getBytes());
            //把每一个byte 做一个与运算 0xff;
            for (byte b : result) {
                // Masking turns a negative byte such as -1 into 255 ("ff"); a small value such as
                // 10 yields "a", which the padding makes "0a".
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                if (str.length() == 1) {
                    sb.append("0");
                }
                sb.append(str);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }



}
