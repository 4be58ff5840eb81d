/*
 * Holds two static helpers for configuring an OkHttp client. One hands back the platform's default
 * hostname check; the other replaces the client's TLS trust with a key store built from the
 * certificates it is given.
 */
package com.quarinor.speaker.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * TLS set-up of the app's HTTP client.
 */
public class SslHelper {

    /**
     * The platform's verifier: the host must match the server certificate.
     */
    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * Makes the client trust only the given PEM certificates. On a bad certificate the client
     * keeps the system trust store.
     */
    public static void setCertificates(OkHttpClient.Builder builder, InputStream... certificates) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // load(null) makes an empty store of the platform's default type, ready for entries.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Each certificate is stored under its position as alias, "0", "1" and so on, and
                // its stream is closed once read; errors while closing are ignored.
                keyStore.setCertificateEntry(Integer.toString(index++), factory.generateCertificate(certificate));
                try {
                    certificate.close();
                } catch (IOException ignored) {
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers are given, so the client presents no certificate of its own; a null
            // SecureRandom takes the default source.
            context.init(null, trustManagers, null);
            // sslSocketFactory is the last step, so any earlier failure leaves the builder as it
            // was.
            builder.sslSocketFactory(context.getSocketFactory(), (X509TrustManager) trustManagers[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
