/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, building the key from the
 * keySeed constant on every call. encrypt turns UTF-8 text into Base64 ciphertext, and decrypt
 * reverses the steps. hexToBytes, together with hexDigitValue, is a separate decoder from hex
 * strings to bytes.
 */
package app.util2;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCrypto {
    /**
     * 定义 算法/模式/补码方式
     */
    public static final String transformationDesEcb = "DES/ECB/PKCS5Padding";
    /**
     * 定义 加密算法
     */
    public static final String algorithmDes = "DES";

    /**
     * 密钥
     */
    public static final String keySeed = "PLACEHOLDER_DES_KEY";

    /**
     * 从十六进制字符串到字节数组转换
     *
     * @return byte[]
     */
    public static byte[] hexToBytes(String hexString) {
        // Two hex characters make one byte, so an odd-length input drops its last character. For
        // example, "1F" gives (1 << 4) | 15 = 31.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        int i = 0;
        int j = 0;
        char c1;
        char c2;
        while (i < result.length) {
            c1 = hexString.charAt(j++);
            c2 = hexString.charAt(j++);
            result[i] = (byte) ((hexDigitValue(c1) << 4) | (hexDigitValue(c2) & 15));
            i++;
        }
        return result;
    }

    public static String encrypt(String plaintext) throws Exception {
        SecretKey secretKey = buildDesKey(keySeed);
        Cipher cipher = Cipher.getInstance(transformationDesEcb);
        // ECB uses no IV, so the same plaintext and key give the same ciphertext on every call.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new SecureRandom());
        //加密处理
        byte[] inputBytes = plaintext.getBytes("utf-8");
        byte[] encryptBytes = cipher.doFinal(inputBytes);
        //Base64编码
        String encryptText = Base64.encodeToString(encryptBytes, Base64.DEFAULT);
        return encryptText;

    }

    /**
     * 先Base64解码 再解密
     *
     * @return java.lang.String
     */
    public static String decrypt(String encryptText) throws Exception {
        SecretKey secretKey = buildDesKey(keySeed);
        Cipher cipher = Cipher.getInstance(transformationDesEcb);
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        //解码
        byte[] decodeBytes = Base64.decode(encryptText, Base64.DEFAULT);
        //解密处理
        byte[] plainBuffer = cipher.doFinal(decodeBytes);
        String plaketext = new String(plainBuffer);
        return plaketext;
    }


    /**
     * 十六进制'0-9 a-f A-F'到int值的转换映射
     *
     * @return int
     */
    private static int hexDigitValue(char c) {
        // Lowercase letters count from 'a', uppercase letters from 'A', and every other character
        // is treated as a digit. The & 0xF keeps each result in 0..15; for example, 'f' gives 15
        // and 'B' gives 11.
        return (c >= 'a' ? c - 'a' + 10 : (c >= 'A' ? c - 'A' + 10 : c - '0')) & 0xF;
    }

    /**
     * 生成密钥
     *
     * @throws Exception
     * @return javax.crypto.SecretKey
     */
    private static SecretKey buildDesKey(String keySeed) throws Exception {
        //将密钥形成byte[]
        byte[] key = keySeed.getBytes();
        // DESKeySpec uses the first 8 bytes of the key and throws InvalidKeyException if there are
        // fewer than 8.
        DESKeySpec desKeySpec = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithmDes);
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        return secretKey;
    }

}
