/*
 * Builds an SSLSocketFactory whose trust manager accepts server chains anchored in certificates
 * loaded from the given raw resources, in place of the system default trust store. A null context
 * throws at once. Any other failure, including a missing resource, a bad certificate or a null
 * array, is printed and yields null, so callers must handle a null result.
 */
package app.net.api;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * 自签名证书相关的工作类
 */
public class SslFactory {
    public static SSLSocketFactory createSslSocketFactory(Context context, int[] rawCerRes) {

        if (context == null) {
            throw new NullPointerException("context == null");
        }

        try {
            InputStream certificates;

            // 初始化CA证书
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            // 初始化KeyStore并导入CA证书
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty in-memory store to fill.
            keyStore.load(null, null);
            for (int i = 0; i < rawCerRes.length; i++) {
                certificates = context.getResources().openRawResource(rawCerRes[i]);
                try {
                    // Each certificate is stored under its array index as alias, e.g. "0", "1".
                    keyStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(certificates));
                } finally {
                    if (null != certificates) certificates.close();
                }
            }

            // 初始化TrustManager
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            // 初始化一个SSL Context环境来创建Socket
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are given, so the client presents no certificate of its own.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

            // 返回创建的SSLSocketFactory
            return sslContext.getSocketFactory();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
