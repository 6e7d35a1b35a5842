/*
 * Builds TLS pieces from platform defaults. The socket factory comes from a context set up with
 * the default trust managers and a new SecureRandom. The hostname verifier is the one
 * HttpsURLConnection uses by default.
 */
package app.util3;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslUtils {

    // Trust managers backed by the platform's default trust store
    private static TrustManager[] createDefaultTrustManagers() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Passing a null KeyStore makes the factory load the platform's default trusted
        // certificates.
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }

    public static SSLSocketFactory createSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("SSL");
            // A null key-manager array means the context offers no client certificate.
            context.init(null, createDefaultTrustManagers(),
                    new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            // Any setup failure is rethrown unchecked, so callers get a RuntimeException instead
            // of a checked exception.
            throw new RuntimeException(e);
        }
    }

    public static HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
